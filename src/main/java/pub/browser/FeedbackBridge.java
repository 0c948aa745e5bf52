/*
 * Exposes one method to JavaScript in a WebView: a page calling onFeedBack opens FeedbackActivity.
 */
package pub.browser;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dramenia.FeedbackActivity;

public class FeedbackBridge {
    private Context context;

    public FeedbackBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void onFeedBack() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // NEW_TASK lets the activity start from a context that is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
