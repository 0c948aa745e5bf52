/*
 * Handles messages on the looper it is given, so every listener callback runs on that looper's
 * thread; codes other than 100 to 104 are dropped.
 */
package pub.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns NetworkMonitor's messages into the events of its listener: 100 all networks down, 101
 * from mobile alone to wifi or ethernet, 102 from none to wifi or ethernet, 103 from wifi or
 * ethernet to mobile alone, 104 from none to mobile.
 */
public class NetworkHandler extends Handler {

    /**
     * One callback per message code, paired as in handleMessage: for example 101 calls
     * onNetworkChanged and 104 calls onNetworkRestored.
     */
    public interface DownloadEvents {
        void onNetworkDisconnected();

        void onNetworkConnected();

        void onNetworkChanged();

        void onNetworkSwitched();

        void onNetworkRestored();
    }

    private final Context context;
    private final DownloadEvents events;

    public NetworkHandler(Looper looper, Context context, DownloadEvents events) {
        super(looper);
        this.context = context;
        this.events = events;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                events.onNetworkDisconnected();
                break;
            case 101:
                events.onNetworkChanged();
                break;
            case 102:
                events.onNetworkConnected();
                break;
            case 103:
                events.onNetworkSwitched();
                break;
            case 104:
                events.onNetworkRestored();
                break;
            // Messages with any other code are ignored without a callback.
            default:
                break;
        }
    }
}
