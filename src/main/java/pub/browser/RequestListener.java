/*
 * Reports a touch at the given x and y coordinates.
 */
package pub.browser;

public interface RequestListener {
    void onTouch(float x, float y);
}
