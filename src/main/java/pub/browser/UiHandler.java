/*
 * Single shared Handler, created on the first getInstance call with that call's Looper; later
 * calls return it and ignore their argument, and handleMessage takes no action for any message.
 */
package pub.browser;

import android.os.Looper;
import android.os.Message;

public class UiHandler extends BaseHandler {

    private static UiHandler instance;

    private UiHandler(Looper looper) {
        super(looper);
    }

    public static UiHandler getInstance(Looper looper) {
        if (instance == null) {
            instance = new UiHandler(looper);
        }
        return instance;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {}
    }
}
