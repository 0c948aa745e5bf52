/*
 * Drives a Renderer on this handler's looper thread. Each RENDER_LOOP message calls renderLoop
 * once and then reposts itself, forming a chain that RENDER_PAUSE stops and RENDER_RESUME
 * restarts.
 */
package pub.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RenderHandler extends Handler {
    static final int RENDER_LOOP = 0x102;
    static final int RENDER_RESUME = 0x103;
    static final int RENDER_PAUSE = 0x104;

    private boolean paused;

    private Renderer renderer;

    public RenderHandler(Looper looper, Renderer renderer) {
        super(looper);
        this.renderer = renderer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RENDER_LOOP:
                // A pause takes effect at the next step: the queued message is consumed without
                // being reposted, which ends the chain.
                if (!paused) {
                    renderer.renderLoop();
                    sendEmptyMessage(RENDER_LOOP);
                }
                break;
            case RENDER_RESUME:
                paused = false;
                // A loop step still queued is dropped, so only one chain runs.
                removeMessages(RENDER_LOOP);
                sendEmptyMessage(RENDER_LOOP);
                break;
            case RENDER_PAUSE:
                paused = true;
                break;
        }
    }

}
