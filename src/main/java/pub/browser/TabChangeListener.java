/*
 * Reports a tab's index, its text and whether it is selected.
 */
package pub.browser;

public interface TabChangeListener {
    void onTabChanged(int index, String text, boolean selected);
}
