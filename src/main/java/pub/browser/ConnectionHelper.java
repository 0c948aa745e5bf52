package pub.browser;

import android.content.Context;
import android.text.TextUtils;

import com.ServiceHelper;

/**
 * What NetworkChangeReceiver hands on from the push service: a network coming up starts the
 * push service again, and a relayed push ("messages", "requests" or "notifications") is shown
 * as a MessagePopup that links to that page of the mobile Facebook site.
 */
public class ConnectionHelper {

    public static void onNetworkConnected(Context context) {
        ServiceHelper.start(context, "network");
    }

    public static void handleBroadcast(Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        MessagePopup.getInstance().reportPushType(type);
        MessagePopup.getInstance().show(context, true, type, "https://m.facebook.com/" + type);
    }
}
