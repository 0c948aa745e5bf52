/*
 * Reports a new title for the item at the given index.
 */
package pub.browser;

public interface TitleListener {
    void onTitleChanged(int index, String title);
}
