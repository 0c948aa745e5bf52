/*
 * Callback with no arguments, fired at the end of a stroke.
 */
package pub.browser;

public interface StrokeListener {
    /** Runs on the drawing thread once the stroke is stored. */
    void onStrokeEnd();
}
