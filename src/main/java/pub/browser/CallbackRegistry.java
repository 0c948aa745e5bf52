/*
 * Holds the browser's callbacks in one process-wide, lazily created instance, one listener of each
 * kind. Whoever installs a listener sets it here, and whoever fires events reads it back. reset
 * runs the cleanup handler, clears most fields and drops the instance, so the next getInstance
 * call builds an empty registry and every listener must be set again.
 */
package pub.browser;

import android.view.View;

public class CallbackRegistry {
    private static CallbackRegistry instance;
    private ErrorListener errorListener;
    private View.OnLongClickListener longClickListener;
    private CleanupHandler cleanupHandler;
    private RequestListener requestListener;
    private EventCallback downloadCallback;
    private PageListener pageListener;

    private CallbackRegistry() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, so two racing
     * first callers still end with one registry.
     */
    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public EventCallback getDownloadCallback() {
        return downloadCallback;
    }

    public CleanupHandler getCleanupHandler() {
        return cleanupHandler;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setDownloadCallback(EventCallback callback) {
        downloadCallback = callback;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void setCleanupHandler(CleanupHandler handler) {
        cleanupHandler = handler;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * The cleanup handler runs before it is cleared. longClickListener and requestListener stay on
     * this object, but once instance is null a later getInstance returns a fresh registry where
     * they are null too.
     */
    public void reset() {
        pageListener = null;
        downloadCallback = null;
        errorListener = null;
        if (cleanupHandler != null) {
            cleanupHandler.onCleanup();
        }
        cleanupHandler = null;
        instance = null;
    }

    public PageListener getPageListener() {
        return pageListener;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }
}
