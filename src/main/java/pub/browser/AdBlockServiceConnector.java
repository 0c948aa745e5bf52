/*
 * Binds to an ad-block service through Android's bound-service IPC and keeps the interface proxy
 * it receives. On unbind it asks that service to reload its rules. The proxy arrives
 * asynchronously in onServiceConnected, so getService returns null until the system has connected,
 * and callers must bind before using it.
 */
package pub.browser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bralerel.service.AdblockService;

public class AdBlockServiceConnector {
    /**
     * Set on connect and cleared only when the connection is lost; unbindService does not trigger
     * onServiceDisconnected, so unbinding leaves it in place.
     */
    private AdBlockService service;

    private boolean bound;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AdBlockServiceConnector.this.service = AdBlockService.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            AdBlockServiceConnector.this.service = null;
        }
    };

    public void unbindAdBlockService(Context context) {
        if (this.bound) {
            context.unbindService(this.connection);
            if (this.service != null) {
                try {
                    this.service.reloadRules();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            this.bound = false;
        }
    }

    public AdBlockService getService() {
        return this.service;
    }

    public void bindAdBlockService(Context context) {
        Intent intent = new Intent(context, AdblockService.class);
        intent.setAction("com.aidou.sber.bror.service.adblockservice.action.bind");
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed; bound becomes
        // true whatever bindService returns.
        context.bindService(intent, this.connection, 1);
        this.bound = true;
    }
}
