/*
 * Robolectric tests of the user sync services. Each service runs synchronously through
 * handleIntent with an intent built by sync. The tests check that a full sync, type 0, writes
 * recorded operations to the operation_log preference only when a token is present. They also
 * check that the home-site sync clears its per-user sync-time preference when the token is missing
 * or the network is not Wi-Fi.
 */
package com.dalvetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selladex.sync.UserHomeSiteSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import pub.browser.OperationLog;
import pub.browser.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class SyncServicesTest {

    private static Intent sync(int type, String token) {
        // The user id is always u1, which matches the prefix of the home-site time key.
        return new Intent().putExtra("sync_type", type).putExtra("user_token", token).putExtra("user_id", "u1");
    }

    @Test
    public void fullSyncFlushesTheOperationLogOnlyWithAToken() {
        OperationLog.getInstance().recordOperation(3);
        // A run with an empty token leaves the preference empty.
        Robolectric.buildIntentService(UserSyncService.class, sync(0, "")).handleIntent();
        assertEquals("", PrefsUtils.getString("operation_log", ""));
        Robolectric.buildIntentService(UserSyncService.class, sync(0, "token")).handleIntent();
        assertEquals("3", PrefsUtils.getString("operation_log", ""));
    }

    @Test
    public void homeSiteSyncClearsTheSyncTimeWithoutATokenOrWifi() {
        // The key is the user id u1 followed by the home-site suffix.
        String key = "u1_sync_homesite_local_time";
        PrefsUtils.putString("userID", "u1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PrefsUtils.putString(key, "12:00");
        // Committed so that the stored time is in place before the service runs.
        PrefsUtils.commit();
        // Type 1 with a token on Wi-Fi keeps the stored time.
        Robolectric.buildIntentService(UserHomeSiteSyncService.class, sync(1, "token")).handleIntent();
        assertEquals("12:00", PrefsUtils.getString(key, null));
        // Type 3 with a null token empties it.
        Robolectric.buildIntentService(UserHomeSiteSyncService.class, sync(3, null)).handleIntent();
        assertEquals("", PrefsUtils.getString(key, null));

        PrefsUtils.putString(key, "12:00");
        PrefsUtils.commit();
        // Same token and type 1, but on a mobile network the time is cleared as well.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildIntentService(UserHomeSiteSyncService.class, sync(1, "token")).handleIntent();
        assertEquals("", PrefsUtils.getString(key, null));
    }
}
