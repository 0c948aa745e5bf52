/*
 * Builds a Notification with build() on API 16 and later, falling back to the older
 * getNotification() below that level or when build() is missing at runtime.
 */
package pub.browser;

import android.app.Notification;
import android.os.Build;

public class NotificationCompat2 {
    public static Notification build(Notification.Builder builder) {
        Notification notification;

        if (Build.VERSION.SDK_INT >= 16) {
            try {
                notification = builder.build();
            } catch (NoSuchMethodError e) {
                notification = builder.getNotification();
            }
        } else {
            notification = builder.getNotification();
        }

        return notification;
    }
}
