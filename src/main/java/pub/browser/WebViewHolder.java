/*
 * Holds one tab's web view and its container, with a resize task and teardown. ResizeTask sets the
 * web view's height from a dp value and, when a scroll is pending in settings, waits one second,
 * scrolls the container past its header views and calls a page script. destroy cancels the queued
 * resize on the main handler and tears the view down. getHeight, getScale and getWebView read
 * through wrapper, which must be set first.
 */
package pub.browser;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.aidou.sber.bror.R;
import com.dialog.widget.HomeContainer;
import com.raltator.ScrollContainer;

public class WebViewHolder {
    // Resizes the web view and, when pending, scrolls below the header views
    class ResizeTask implements Runnable {
        WebViewHolder owner;

        /**
         * A height in dp, turned into pixels by the screen density; example: 600 at density 2.0
         * gives 1200 pixels.
         */
        private float heightRatio;

        @Override
        public void run() {
            if (owner.webView != null) {

                owner.webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int) (owner.context.getResources().getDisplayMetrics().density * heightRatio))));

                // The flag is cleared only when the delayed scroll runs, so another resize within
                // that second queues a second scroll.
                if (SettingsStore.getInstance().isWebScrollPending()) {
                    final ScrollContainer scroll = (ScrollContainer) owner.container.findViewById(R.id.ab8);
                    owner.webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomeContainer home = (HomeContainer) owner.container.findViewById(R.id.ab9);
                            int homeHeight = home.getHeight();
                            LinearLayout controller = (LinearLayout) owner.container.findViewById(R.id.aba);
                            int controllerHeight = controller.getHeight();
                            // The scroll target is offset plus the measured heights of the home
                            // container and controller; example: 40 + 300 + 120 scrolls to 460.
                            int offsetY = owner.offset + homeHeight + controllerHeight;
                            scroll.smoothScrollTo(0, offsetY);
                            // Builds "javascript:callHtmlAction('1');" and runs it in the page
                            // through loadUrl.
                            String invoke = String.format("javascript:callHtmlAction('%s');", "1");
                            owner.webView.loadUrl(invoke);
                            SettingsStore.getInstance().setWebScrollPending(false);
                        }
                    }, 1000);
                }
            }
        }
    }

    ;
    private ViewGroup container;
    private ResizeTask resizeTask;
    private WebView webView;

    private Context context;
    /**
     * Extra scroll distance added on top of the header heights.
     */
    private int offset;
    public static final String homeUrl = EncryptedStrings2.HOME_URL;
    /** The tab's web view; WebController sets it when it builds the view. */
    WebViewWrapper wrapper;

    public int getHeight() {
        return wrapper.getContentHeight();
    }

    public float getScale() {
        return wrapper.getScale();
    }

    public WebView getWebView() {
        return (WebView) wrapper.getView();
    }

    /**
     * The view is taken off its parent before destroy, and loading is stopped and JavaScript
     * disabled first; any throwable from destroy is swallowed.
     */
    public void destroy() {
        if (resizeTask != null) {
            ThreadUtil.getMainHandler().removeCallbacks(resizeTask);
        }

        // Falls back to the wrapper's view when the field was never set; with neither, only the
        // resize cancel happens.
        if (webView == null && wrapper != null) {
            webView = getWebView();
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
    }

}
