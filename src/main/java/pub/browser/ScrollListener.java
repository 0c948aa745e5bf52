/*
 * Receives a keyed value change as boolean, int or string.
 */
package pub.browser;

public interface ScrollListener {
    void onValueChanged(String key, boolean value);

    void onValueChanged(String key, int value);

    void onValueChanged(String key, String value);
}
