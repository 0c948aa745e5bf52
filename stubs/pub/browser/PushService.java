package pub.browser;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push service (an outside service that can't be had here). ServiceHelper
 * starts it; it keeps no connection. deliver() does what the real service does when a push
 * arrives: it sends the relay broadcast that NetworkChangeReceiver hands on, with the push type.
 */
public class PushService extends Service {
    private static boolean started;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        started = true;
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void deliver(Context context, String type) {
        Intent intent = new Intent(EncryptedStrings3.RELAY_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EncryptedStrings3.EXTRA_DATA, type);
        context.sendBroadcast(intent);
    }
}
