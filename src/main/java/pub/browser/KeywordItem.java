/*
 * Immutable holder of one keyword row's text, set once in the constructor.
 */
package pub.browser;

/**
 * One keyword row under the search input: the text that a tap puts into the search.
 */
public class KeywordItem {
    private final String text;

    public KeywordItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
