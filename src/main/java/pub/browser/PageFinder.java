/*
 * Adapts WebView's find callback to the app's simpler count listener.
 */
package pub.browser;

import android.webkit.WebView;

/**
 * Hands a web view's find-in-page results to a FindListener as a 1-based match and a count.
 */
public class PageFinder implements WebView.FindListener {

    private final FindListener listener;

    public PageFinder(FindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Interim results that arrive while the web view is still counting are dropped, so the
        // listener sees only final numbers.
        if (isDoneCounting) {
            // WebView's ordinal is 0-based. The third of five matches arrives as 2 and is passed
            // on as 3 of 5, and no matches gives 0 of 0.
            listener.updateCount(numberOfMatches == 0 ? 0 : activeMatchOrdinal + 1, numberOfMatches);
        }
    }

    public interface FindListener {
        void updateCount(int index, int count);
    }
}
