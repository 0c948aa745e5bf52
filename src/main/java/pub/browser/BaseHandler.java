/*
 * A Handler that must be given its Looper, so its messages run on that looper's thread.
 */
package pub.browser;

import android.os.Handler;
import android.os.Looper;

/**
 * The base of the app's looper handlers (DownloadHandler, UiHandler, EventHandler, WorkerHandler).
 */
public class BaseHandler extends Handler {

    public BaseHandler(Looper looper) {
        super(looper);
    }
}
