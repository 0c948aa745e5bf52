/*
 * Tracks whether three network kinds reported by NetworkUtils are connected, and on each
 * connectivity broadcast compares the new state with the old one to post one of five message codes
 * to a handler. start takes an initial snapshot and then registers the receiver; each broadcast
 * copies the old flags, refreshes them, then picks a code. The flags are atomic, while the type,
 * subtype and network-type strings are replaced together under one lock and describe the
 * highest-priority connected network, or are empty when none is connected.
 */
package pub.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Monitors changes in network connectivity. After start(), a message is sent to the given
 * handler whenever the connection state changes.
 */
class NetworkMonitor {
    private Context context;
    private Handler handler;
    private IntentFilter intentFilter;
    private AtomicBoolean primaryConnected;
    private AtomicBoolean tertiaryConnected;
    private AtomicBoolean secondaryConnected;
    private BroadcastReceiver receiver;
    private Object lock;

    /**
     * After the first refresh these hold empty strings rather than null when nothing is known.
     */
    private String typeName;
    private String subtypeName;
    private String networkType;

    public NetworkMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        lock = new Object();
        primaryConnected = new AtomicBoolean(false);
        secondaryConnected = new AtomicBoolean(false);
        tertiaryConnected = new AtomicBoolean(false);
        intentFilter = new IntentFilter();
        // Only the connectivity-change action is subscribed, and onReceive checks it again.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private void refreshState() {
        if (context == null) {
            // Without a context no query is possible, so every flag is cleared and the strings
            // emptied.
            reset();
        } else {
            queryNetworks();
        }
    }

    private void reset() {
        primaryConnected.set(false);
        secondaryConnected.set(false);
        tertiaryConnected.set(false);
        synchronized (lock) {
            typeName = "";
            subtypeName = "";
            networkType = "";
        }
    }

    private void sendMessage(int what) {
        // The message carries only its what code and is delivered to the handler's own looper.
        Message msg = Message.obtain(handler, what);
        msg.sendToTarget();
    }

    private void updateInfo(NetworkInfo info) {
        String typeName = null;
        String subtypeName = null;
        String networkType = null;

        if (info != null) {
            typeName = info.getTypeName();
            subtypeName = info.getSubtypeName();
            networkType = NetworkUtils.getNetworkType(info.getType(), info.getSubtype());
        }

        synchronized (lock) {
            // Null and empty values both become empty strings, so readers do not need a null
            // check.
            if (TextUtils.isEmpty(typeName)) {
                this.typeName = "";
            } else {
                this.typeName = typeName;
            }

            if (TextUtils.isEmpty(subtypeName)) {
                this.subtypeName = "";
            } else {
                this.subtypeName = subtypeName;
            }

            if (TextUtils.isEmpty(networkType)) {
                this.networkType = "";
            } else {
                this.networkType = networkType;
            }
        }
    }

    private void queryNetworks() {
        NetworkInfo primaryInfo = NetworkUtils.getPrimaryNetworkInfo(context);
        primaryConnected.set(NetworkUtils.isConnected(primaryInfo));

        NetworkInfo secondaryInfo = NetworkUtils.getSecondaryNetworkInfo(context);
        secondaryConnected.set(NetworkUtils.isConnected(secondaryInfo));

        NetworkInfo tertiaryInfo = NetworkUtils.getTertiaryNetworkInfo(context);
        tertiaryConnected.set(NetworkUtils.isConnected(tertiaryInfo));

        // Priority is primary, then secondary, then tertiary: with secondary and tertiary both
        // connected, secondary's details are stored; with none, updateInfo(null) empties all three
        // strings.
        if (primaryConnected.get()) {
            updateInfo(primaryInfo);
        } else if (secondaryConnected.get()) {
            updateInfo(secondaryInfo);
        } else if (tertiaryConnected.get()) {
            updateInfo(tertiaryInfo);
        } else {
            updateInfo(null);
        }
    }

    /**
     * The snapshot must be taken before registering, because it serves as the previous state for
     * the first broadcast.
     */
    public void start() {
        refreshState();
        receiver = new ConnectivityReceiver();
        context.registerReceiver(receiver, intentFilter);
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no handler there is nowhere to post, so the broadcast is dropped before any
            // state is refreshed.
            if (handler == null) {
                return;
            }

            String action = intent.getAction();
            if(!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }

            // 保存刷新前的连接状态
            boolean secondaryState = secondaryConnected.get();
            boolean primaryState = primaryConnected.get();
            boolean tertiaryState = tertiaryConnected.get();
            // Refreshing overwrites the flags, which is why the old values were copied first for
            // the comparison below.
            refreshState();

            // Decision: when primary or secondary is now up, a code is sent only if neither was up
            // before, so moving from primary to secondary sends nothing; when nothing is
            // connected, 100 is sent on every such broadcast, even repeated ones.
            if (primaryConnected.get() || secondaryConnected.get()) {
                // 主网络或次网络已连接
                if (primaryState == false && secondaryState == false) {
                    // Code 101 if the tertiary network was up before, otherwise 102.
                    if (tertiaryState) {
                        sendMessage(101);
                    } else {
                        sendMessage(102);
                    }
                }
            } else if (tertiaryConnected.get()) {
                // 仅第三个网络已连接
                if (primaryState == true || secondaryState == true) {
                    // Code 103 when primary or secondary dropped leaving only tertiary, 104 when
                    // tertiary came up from nothing connected; tertiary staying up alone sends
                    // nothing.
                    sendMessage(103);
                } else if (tertiaryState == false) {
                    sendMessage(104);
                }
            } else {
                // 网络断开
                sendMessage(100);
            }
        }
    }
}
