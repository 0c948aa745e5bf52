/*
 * Receives the search keyword and the text whose matches HighlightTask has marked up.
 */
package pub.browser;

public interface HighlightCallback {
    void onHighlighted(String keyword, String highlightedText);
}
