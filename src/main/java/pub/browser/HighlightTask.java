/*
 * A Runnable that marks every case-insensitive match of a keyword in a text with HTML font and
 * bold tags, then hands the keyword and the marked-up text to a HighlightCallback. run does
 * nothing when the text, keyword or callback is empty or missing. It replaces the stored text with
 * the result, so running one instance twice wraps matches in the already marked-up text again.
 */
package pub.browser;

import android.annotation.SuppressLint;
import android.text.TextUtils;

@SuppressLint("DefaultLocale")
public class HighlightTask implements Runnable {

    private String text;
    private String keyword;
    private HighlightCallback callback;

    public HighlightTask(String text, String keyword, HighlightCallback callback) {
        this.text = text;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || callback == null) {
            return;
        }
        String pureKeyword = this.keyword;
        this.text = highlight();
        callback.onHighlighted(pureKeyword, text);
    }

    // Wraps every case-insensitive occurrence of the keyword in bold orange markup
    private String highlight() {
        StringBuilder out = new StringBuilder();
        // Lowercased copies are used only to find positions; the output copies the original casing
        // from text, so keyword "CAT" in "A Cat" wraps "Cat".
        String keywordToMatch = this.keyword.toLowerCase();
        String textToMatch = text.toLowerCase();
        int matchIndex;
        // Each search resumes just past the previous match, so matches never overlap: keyword "aa"
        // in "aaa" marks only the first two letters.
        for (int offset = 0; offset < textToMatch.length(); offset = matchIndex + keywordToMatch.length()) {
            matchIndex = textToMatch.indexOf(keywordToMatch, offset);
            if (matchIndex < 0) {
                // With no further match, the rest is copied unchanged. A text ending in a match
                // leaves the loop on the length check instead.
                out.append(text.substring(offset));
                break;
            } else {
                out.append(text.substring(offset, matchIndex));
                out.append("<font color=\"#FFA500\"><b>");
                out.append(text.substring(matchIndex, matchIndex + keywordToMatch.length()));
                out.append("</b></font>");
            }
        }

        return out.toString();
    }
}
