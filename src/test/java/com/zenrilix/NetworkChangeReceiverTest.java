/*
 * Checks three network-related parts: RepeatAlarmReceiver scheduling one repeating alarm, a
 * manifest-declared receiver starting PushService once a network is connected, and
 * NetworkEventDispatcher telling its listeners about disconnect, connect and switch. Network state
 * is faked through Robolectric's ConnectivityManager shadow with setNetwork before each broadcast.
 * broadcastToManifest reaches manifest receivers by creating them directly, while the last test
 * uses sendBroadcast and idles the looper so receivers registered at run time get the intent.
 */
package com.zenrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorvirio.RepeatAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import pub.browser.NetworkEventDispatcher;
import pub.browser.NetworkHandler;
import pub.browser.PushService;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so these are fetched again every time.
     */
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    /** Delivers a broadcast as the system does, to the receivers that the manifest declares for it. */
    private void broadcastToManifest(Intent intent) throws Exception {
        // Setting the package limits the query to this app's own receivers.
        intent.setPackage(app.getPackageName());
        // Each matching receiver class is created through its no-argument constructor and called
        // at once, with the application as its context.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }

    private void setNetwork(int type, boolean connected) {
        // Builds a NetworkInfo for the type with subtype 0, marked available, and with both its
        // state and detailed state set to CONNECTED or DISCONNECTED.
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // When connected is false, the active network is null, as when nothing is connected.
        shadowOf(cm).setActiveNetworkInfo(connected ? cm.getNetworkInfo(type) : null);
    }

    @Test
    public void startSchedulesOneRepeatingAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The action is the package name plus .REPEAT_ALARM; exactly one alarm must be scheduled,
        // repeating every half hour.
        RepeatAlarmReceiver.scheduleAlarm(app, app.getPackageName() + ".REPEAT_ALARM", AlarmManager.INTERVAL_HALF_HOUR);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarms.getNextScheduledAlarm().interval);
    }

    @Test
    public void aConnectedNetworkStartsThePushService() throws Exception {
        // With mobile down and no active network, the broadcast must start no service.
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        broadcastToManifest(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(shadowOf(app).getNextStartedService());
        // With Wi-Fi connected, the next started service must be PushService.
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        broadcastToManifest(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void networkChangesReachTheListeners() {
        final List<String> events = new ArrayList<>();
        NetworkEventDispatcher.getInstance().addListener(new NetworkHandler.DownloadEvents() {
            public void onNetworkDisconnected() { events.add("disconnected"); }
            public void onNetworkConnected() { events.add("connected"); }
            public void onNetworkChanged() { events.add("changed"); }
            public void onNetworkSwitched() { events.add("switched"); }
            public void onNetworkRestored() { events.add("restored"); }
        });
        // Three broadcasts: mobile down gives disconnected, Wi-Fi up gives connected, and the
        // third state gives switched; changed and restored must never fire.
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Both calls come before a single broadcast, so the receiver sees only the final state:
        // Wi-Fi down and mobile active.
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("disconnected", "connected", "switched"), events);
    }
}
