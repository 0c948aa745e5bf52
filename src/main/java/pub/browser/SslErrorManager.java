/*
 * Holds WebView SSL errors until a decision is made. handleSslError assigns an increasing id,
 * stores the handler and error under it, and starts SslErrorActivity with the id in its extras.
 * That screen can fetch the entry with get and call proceed or cancel; each answers the WebView
 * handler and then drops the entry. An entry stays in the map until one of those calls, or remove,
 * runs.
 */
package pub.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;

import com.AppContext;
import com.selladex.SslErrorActivity;

import java.util.HashMap;
import java.util.Map;

public class SslErrorManager {

    private static SslErrorManager instance;

    /**
     * Starts at 0 and grows by one per error, so ids are not reused while the process lives.
     */
    private long nextId = 0;

    @SuppressLint("UseSparseArrays")
    private Map<Long, SslErrorEntry> pendingErrors = new HashMap<Long, SslErrorEntry>();

    public static SslErrorManager getInstance() {
        if (instance == null) {
            synchronized (SslErrorManager.class) {
                if (instance == null) {
                    instance = new SslErrorManager();
                }
            }
        }
        return instance;
    }

    public void remove(long id) {
        if (pendingErrors.containsKey(id)) {
            pendingErrors.remove(id);
        }
    }

    /**
     * Returns null for an id that was never issued or has already been removed.
     */
    public SslErrorEntry get(long id) {
        if (pendingErrors.containsKey(id)) {
            return pendingErrors.get(id);
        }
        return null;
    }

    public void handleSslError(SslErrorHandler handler, SslError error) {
        // Post-increment: the first error gets id 0 and the second gets id 1.
        Long id = nextId++;

        SslErrorEntry entry = new SslErrorEntry(handler, error, id);
        pendingErrors.put(id, entry);

        Bundle bundle = new Bundle();
        // The id stored under this key is what ties the started activity to the stored entry.
        bundle.putLong("SafeSslErrorContext", id);

        Intent sslErrorIntent = new Intent(AppContext.getContext().getApplicationContext(), SslErrorActivity.class);
        sslErrorIntent.putExtras(bundle);
        // NEW_TASK is needed because the activity is started from the application context.
        sslErrorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().getApplicationContext().startActivity(sslErrorIntent);

    }

    public static class SslErrorEntry {
        private SslErrorHandler handler;
        private SslError error;
        private long id;

        public SslErrorEntry(SslErrorHandler handler, SslError error, long id) {
            this.handler = handler;
            this.error = error;
            this.id = id;
        }

        /**
         * Answers the WebView first, then drops this entry from the manager's map.
         */
        public void proceed() {
            handler.proceed();
            SslErrorManager.getInstance().remove(id);
        }

        public void cancel() {
            handler.cancel();
            SslErrorManager.getInstance().remove(id);
        }

        public SslError getError() {
            return this.error;
        }
    }
}
