/*
 * Callbacks for search field focus, text input, clearing and completion.
 */
package pub.browser;

public interface SearchCallback {
    void onSearchFocus();
    void onSearchText(String text);
    void onSearchClear();
    void onSearchDone();
}
