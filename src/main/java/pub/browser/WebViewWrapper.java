/*
 * Wraps one WebView behind ScriptCallback and adds swipe navigation, scroll-direction and
 * scroll-stop reports, and a guard that makes every call a no-op once the view is destroyed. Touch
 * events go through an anonymous WebView subclass. A down records the start point, a move chooses
 * between an edge swipe, a full-page swipe and ordinary scrolling, and an up schedules the
 * direction check and starts the scroll-stop poll. The Handler runs two self-posting loops,
 * MSG_CHECK and MSG_USER_INPUT, which read the live scroll position and the shared lastScrollY.
 * destroyView must be the last call: it stops both loops, destroys the view and drops the
 * listeners.
 */
package pub.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class WebViewWrapper implements ScriptCallback {

    /**
     * Stored so that loadUrl can reapply it after each load.
     */
    private int textZoom = 100;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after destroy are ignored here, as well as being removed in
            // destroyView.
            if (webView == null || destroyed) return;
            
            if (msg.what == MSG_CHECK) {
                // Example: scrollY 300, then 340 at the next tick, reposts; a tick that reads 340
                // again reports the stop. lastScrollY keeps the value from the previous poll, so a
                // first tick that matches an old value reports the stop at once.
                int scrollY = webView.getScrollY();
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK), 10);
                } else {
                    scrollCallback.onScrollStopped();
                }
            } else if (msg.what == MSG_USER_INPUT) {
                // This check repeats every 200 ms for the life of the view, so onScrolledToTop
                // fires again and again while the page sits at the top.
                if (webView.getScrollY() == 0) {
                    scrollCallback.onScrolledToTop();
                }
                // Reposting keeps the loop alive; only removeCallbacksAndMessages in destroyView
                // ends it.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_USER_INPUT), 200);
            }
        }
    };
    private ScrollStateListener scrollCallback;
    private View.OnLongClickListener longClickListener;
    private RequestListener touchListener;
    private PageController pageController;
    private SwipeCallback gestureListener;
    private WebView webView;
    private boolean destroyed = false;



    /**
     * Leaves webView null, so every guarded method does nothing.
     */
    public WebViewWrapper() {}

    public WebViewWrapper(
            Context context,
            ScrollStateListener scrollCallback,
            View.OnLongClickListener longClickListener,
            RequestListener touchListener,
            SwipeCallback gestureListener,
            PageController pageController
    ) {
        this.scrollCallback = scrollCallback;
        this.longClickListener = longClickListener;
        this.touchListener = touchListener;
        this.gestureListener = gestureListener;
        this.pageController = pageController;
        this.destroyed = false;

        // A subclass, so that touch handling can decide for each event whether WebView receives it
        // or a swipe takes it.
        webView = new WebView(context) {
            private float downX;
            private float lastX;
            private float downY;
            private float lastY;
            private long downTime;
            // Set on down and cleared once the finger moves 5 dp or lifts; a long hold that still
            // has it set is consumed on up.
            private boolean longPressPending;


            private boolean handleDownTouch(MotionEvent event) {
                WebViewWrapper.this.pageController.onPageTouched();
                lastX = event.getX();
                lastY = event.getY();
                longPressPending = true;
                downTime = System.currentTimeMillis();
                // The scroll position at touch down, which dispatchScrollDirection compares with
                // after the gesture.
                scrollReference = webView.getScrollY();

                int[] location = new int[2];
                webView.getLocationOnScreen(location);
                // touchListener gets y in screen terms, the view-relative y plus the view's top on
                // screen: y 100 in a view at 250 gives 350. x stays view-relative.
                WebViewWrapper.this.touchListener.onTouch(event.getX(), event.getY() + location[1]);
                downX = event.getX();
                downY = event.getY();

                WebViewWrapper.this.gestureListener.onSwipeStart(downX, downY);
                SettingsStore.getInstance().onUserTouch();
                // A down always reaches WebView, so presses and scrolls start normally.
                return super.onTouchEvent(event);
            }


            private boolean handleUpTouch(MotionEvent event){
                final long upTime = System.currentTimeMillis();
                // The 30 ms delay lets the gesture's scroll take effect before it is compared with
                // scrollReference.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatchScrollDirection();
                    }
                }, 30);

                // Starts the scroll-stop poll, which keeps running while scrolling continues after
                // the finger lifts.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK), 10);
                WebViewWrapper.this.gestureListener.onSwipeEnd(event.getX(), event.getY());
                // After this reset, a move with no fresh down measures dx from 0.
                downX = 0;

                // A press held for at least a second without moving is consumed here
                boolean result;
                if (longPressPending && upTime - downTime >= 1000) {
                    result = true;
                    longPressPending = false;
                } else {
                    result = super.onTouchEvent(event);
                    longPressPending = false;
                }

                return result;
            }

            private boolean handleMoveTouch(MotionEvent event){
                float currentX = event.getX();
                float currentY = event.getY();

                // Movement is compared with the previous move's point, not the down point, so a
                // drift of under 5 dp per event keeps the press pending.
                if (longPressPending && Math.abs(lastX - currentX) < DimenUtil.dpToPx(webView.getContext(), 5.0F) &&
                        Math.abs(lastY - currentY) < DimenUtil.dpToPx(webView.getContext(), 5.0F)) {
                } else {
                    longPressPending = false;
                }
                lastX = currentX;
                lastY = currentY;

                // Both are measured from the down point; a positive dx means the finger moved
                // right.
                float dx = currentX - downX;
                float dy = currentY - downY;
                boolean result;
                // Any mode other than 1 or 2 passes every move to WebView.
                int navMode = SettingsStore.getInstance().getSwipeMode();

                if (navMode == 2) {
                    // Horizontal swipe anywhere on the page
                    if (dx > 0 && Math.abs(dx) > AppFlags.swipeThreshold && Math.abs(dx) > Math.abs(dy)) {
                        dispatchBackSwipe(event);
                        result = true;
                    } else if (dx < 0 && Math.abs(dx) > AppFlags.swipeThreshold && Math.abs(dx) > Math.abs(dy)) {
                        // Forward is taken only when the current tab allows it; otherwise the move
                        // scrolls the page.
                        if (TabManager.getInstance().getCurrentTabView().canSwipeForward()) {
                            dispatchForwardSwipe(event);
                            result = true;
                        } else {
                            result = super.onTouchEvent(event);
                        }
                    } else {
                        result = super.onTouchEvent(event);
                    }
                } else if (navMode == 1) {
                    // Swipe starting at the left or right edge
                    if (downX < AppFlags.edgeSwipeWidth && Math.abs(dx) > AppFlags.swipeThreshold) {
                        dispatchBackSwipe(event);
                        result = true;
                    } else if (webView.getWidth() - downX < AppFlags.edgeSwipeWidth &&
                            Math.abs(dx) > AppFlags.swipeThreshold) {
                        if (TabManager.getInstance().getCurrentTabView().canSwipeForward()) {
                            dispatchForwardSwipe(event);
                            result = true;
                        } else {
                            result = super.onTouchEvent(event);
                        }
                    } else {
                        result = super.onTouchEvent(event);
                    }
                } else {
                    result = super.onTouchEvent(event);
                }
                return result;
            }

            private void dispatchForwardSwipe(MotionEvent event) {
                // Reports the distance from the down point. It then sends a cancel copied from
                // this event through this class's onTouchEvent, whose default branch hands it to
                // WebView, so the page drops the gesture it had begun.
                WebViewWrapper.this.gestureListener.onDragRight(Math.abs(event.getX() - downX));
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                onTouchEvent(cancelEvent);
                // The copy made by obtain is recycled once it has been delivered.
                cancelEvent.recycle();
            }

            private void dispatchBackSwipe(MotionEvent event) {
                WebViewWrapper.this.gestureListener.onDragLeft(Math.abs(event.getX() - downX));
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }

            @Override
            public void destroy() {
                super.destroy();
                // Set after the base destroy; every wrapper method, the handler and touch handling
                // check it before using the view.
                WebViewWrapper.this.destroyed = true;
            }


            @Override
            protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                // 20 px of tolerance: a page at scrollY 15 still counts as at the top.
                if (scrollY <= 20) {
                    TabManager.getInstance().getCurrentTabView().setScrolledToTop(true);
                } else if (scrollY > 20) {
                    TabManager.getInstance().getCurrentTabView().setScrolledToTop(false);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Events that arrive after destroy are refused, so the nulled listeners are never
                // reached.
                if (webView == null || destroyed) return false;
                
                boolean result;
                // Extra fingers have their own pointer-down and pointer-up action values, so they
                // take the default branch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        result = handleDownTouch(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        result = handleMoveTouch(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        result = handleUpTouch(event);
                        break;
                    default:
                        result = super.onTouchEvent(event);
                        break;
                }

                return result;
            }
        };
        
        webView.setOnLongClickListener(longClickListener);
        webView.setAlwaysDrawnWithCacheEnabled(true);
        webView.setAnimationCacheEnabled(true);
        webView.setScrollbarFadingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, third-party cookies are enabled per WebView through this call.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Starts the 200 ms top-of-page loop as soon as the view exists.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_USER_INPUT), 200);
    }

    /**
     * The scroll position at the last touch down.
     */
    private float scrollReference;

    /**
     * The scroll position read at the previous MSG_CHECK tick.
     */
    private int lastScrollY;

    // Polls the scroll position until it stops changing
    private static final int MSG_CHECK = 1000;
    // Periodically reports when the page is scrolled to the top
    private static final int MSG_USER_INPUT = 1001;

    private boolean dispatchScrollDirection() {
        if (webView == null || destroyed) return false;
        
        int currentScrollY = webView.getScrollY();
        // Example: reference 500 and current 620 reports a scroll down; equal positions report
        // nothing and return false.
        if (currentScrollY > scrollReference) {
            scrollCallback.onScrollDown();
            return true;
        } else if (currentScrollY < scrollReference) {
            scrollCallback.onScrollUp();
            return true;
        }
        return false;
    }



    @Override
    public String getOriginalUrl() {
        // Accessors like this return a neutral value (empty string, 0, false or null) once the
        // view is destroyed or nulled.
        return webView != null && !destroyed ? webView.getOriginalUrl() : "";
    }

    @Override
    public void reload() {
        if (webView != null && !destroyed) {
            webView.reload();
        }
    }

    @Override
    public int getContentHeight() {
        return webView != null && !destroyed ? webView.getContentHeight() : 0;
    }

    @Override
    public void onPause() {
        if (webView != null && !destroyed) {
            webView.onPause();
        }
    }

    @Override
    public boolean canGoBack() {
        return webView != null && !destroyed ? webView.canGoBack() : false;
    }

    @Override
    public void goForward() {
        if (webView != null && !destroyed) {
            webView.goForward();
        }
    }

    @Override
    public boolean isAlive() {
        // Reflects only the destroyed flag, which the view's destroy sets.
        return !destroyed;
    }

    @Override
    public boolean canGoForward() {
        return webView != null && !destroyed ? webView.canGoForward() : false;
    }

    @Override
    public View getView() {
        // Returns null after destroyView.
        return webView;
    }

    @Override
    public void setTextZoom(int zoom) {
        if (webView != null && !destroyed) {
            // A zoom set while the view is destroyed is dropped, not kept for later.
            this.textZoom = zoom;
            webView.getSettings().setTextZoom(textZoom);
        }
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        if (webView != null && !destroyed) {
            webView.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        if (webView != null && !destroyed) {
            webView.setWebChromeClient(webChromeClient);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        if (webView != null && !destroyed) {
            webView.setWebViewClient(webViewClient);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (webView != null && !destroyed) {
            webView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null && !destroyed) {
            webView.loadUrl(url);
            // Reapplies the stored zoom after every loadUrl call.
            webView.getSettings().setTextZoom(textZoom);
        }
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null && !destroyed) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        if (webView != null && !destroyed) {
            webView.loadUrl(url, headers);
        }
    }

    @Override
    public void saveWebArchive(String filename, boolean autoname, ValueCallback<String> callback) {
        if (webView != null && !destroyed) {
            webView.saveWebArchive(filename, autoname, callback);
        }
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if (webView != null && !destroyed) {
            webView.clearCache(includeDiskFiles);
        }
    }

    @Override
    public String getTitle() {
        return webView != null && !destroyed ? webView.getTitle() : "";
    }

    @Override
    public WebSettings getSettings() {
        return webView != null && !destroyed ? webView.getSettings() : null;
    }

    @Override
    public float getScale() {
        return webView != null && !destroyed ? webView.getScale() : 0;
    }

    @Override
    public void onResume() {
        if (webView != null && !destroyed) {
            webView.onResume();
        }
    }

    @Override
    public void goBack() {
        if (webView != null && !destroyed) {
            webView.goBack();
        }
    }

    @Override
    public String getUrl() {
        return webView != null && !destroyed ? webView.getUrl() : "";
    }

    @Override
    public void destroyView() {
        if (webView != null && !destroyed) {
            // The guard makes a second call do nothing. The 30 ms direction check posted through
            // ThreadUtil is not on this handler; it finds webView null and returns.
            scrollCallback = null;
            // Stops both handler loops before the view goes away.
            handler.removeCallbacksAndMessages(null);
            webView.removeAllViews();
            webView.destroy();
            touchListener = null;
            pageController = null;
            gestureListener = null;
            webView = null;
        }
    }

    @Override
    public int getProgress() {
        return webView != null && !destroyed ? webView.getProgress() : 0;
    }

    @Override
    public String getCurrentUrl() {
        return getUrl();
    }

    @Override
    public void setLayerType(int type) {
        if (webView != null && !destroyed) {
            webView.setLayerType(type, null);
        }
    }

    @Override
    public boolean isSecure() {
        String url = getUrl();
        return url != null && url.startsWith("https://");
    }

    @Override
    public String getUserAgent() {
        return webView != null && !destroyed ? webView.getSettings().getUserAgentString() : "";
    }

    @Override
    public void setEnabled(boolean en) {
        if (webView != null && !destroyed) {
            webView.setEnabled(en);
        }
    }

    @Override
    public void clearCache() {
        // Also clears the disk files.
        clearCache(true);
    }

    @Override
    public void evaluateScript(String script, boolean flag, ValueCallback<String> callback) {
        if (webView != null && !destroyed) {
            webView.evaluateJavascript(script, callback);
        }
    }

    @Override
    public void postForm(String url, String data, String type, String encoding, String extra) {
        if (webView != null && !destroyed) {
            // Null data posts an empty body; other data is encoded with the platform default
            // charset.
            webView.postUrl(url, data == null ? new byte[0] : data.getBytes());
        }
    }

    @Override
    public void stopLoading() {
        if (webView != null && !destroyed) {
            webView.stopLoading();
        }
    }
}
