/*
 * One method; each call is expected to draw one frame and return.
 */
package pub.browser;

/**
 * Draws one frame; RenderHandler calls it again and again on the renderer's looper.
 */
public interface Renderer {
    void renderLoop();
}
