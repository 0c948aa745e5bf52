/*
 * Has two entry points. onNetworkConnected restarts the push service with the reason "network".
 * handleBroadcast turns a push type into a popup and a stored message, and drops an empty or null
 * type before anything is shown or saved.
 */
package pub.browser;

import android.content.Context;
import android.text.TextUtils;

import com.ServiceHelper;
import com.bl.browser.vc.bean.db.DorsaRel;

import java.sql.SQLException;

/**
 * What NetworkChangeReceiver hands on from the push service: a network coming up starts the
 * push service again, and a relayed push ("messages", "requests" or "notifications") is shown
 * as a MessagePopup that links to that page of the mobile Facebook site, and kept in the message
 * list as an unread message.
 */
public class ConnectionHelper {

    public static void onNetworkConnected(Context context) {
        ServiceHelper.start(context, "network");
    }

    public static void handleBroadcast(Context context, String type) throws SQLException {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // The popup is shown before the row is saved, so if the insert throws, the popup stays on
        // screen and the unread flag is not set.
        MessagePopup.getInstance().reportPushType(type);
        String link = "https://m.facebook.com/" + type;
        MessagePopup.getInstance().show(context, true, type, link);
        DorsaRel message = new DorsaRel();
        message.setTitle(MessagePopup.getInstance().getTypeTitle(type));
        message.setContent(link);
        message.setReceivedTime(System.currentTimeMillis());
        DorsaRelDao.getInstance(DatabaseFactory.getHelper(context)).insert(message);
        SettingsStore.getInstance().setHasUnreadNews(true);
    }
}
