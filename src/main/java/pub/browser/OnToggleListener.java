/*
 * Reports a toggle's new state, true meaning enabled.
 */
package pub.browser;

public interface OnToggleListener {
    void onToggled(boolean isEnable);
}
