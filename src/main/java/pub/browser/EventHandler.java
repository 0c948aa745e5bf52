/*
 * Handler bound to the given Looper whose handleMessage takes no action for any message.
 */
package pub.browser;

import android.os.Looper;
import android.os.Message;

public class EventHandler extends BaseHandler {

    public EventHandler(Looper looper) {
        super(looper);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {}
    }
}
