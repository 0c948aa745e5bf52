/*
 * Receives the size and colour values picked in a colour box.
 */
package pub.browser;

public interface ColorBoxChangeListener {
    void onSizeChanged(float value);

    void onColorChanged(int value);
}
