/*
 * Checks AppTagManager's ad pacing, which keeps a show count and a last-show time in PrefsStore.
 * Each show adds one to the count within a day. A show more than a day (86400000 ms) after the
 * last one restarts the count at 1. shouldShowAd needs ten minutes (600000 ms) since the last show
 * and fewer than ten shows.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTagManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsAreCountedWithinADayAndRestartAfter() {
        AppTagManager.recordAdShown();
        AppTagManager.recordAdShown();
        assertEquals(2, PrefsStore.getInt(app, AppConfig.adShowCountKey, 0));
        // Back-dating the last show by a day plus one millisecond crosses the day limit, so the
        // next show stores 1, not 3.
        PrefsStore.putLong(app, AppConfig.adShownTimeKey, System.currentTimeMillis() - 86400000L - 1);
        AppTagManager.recordAdShown();
        assertEquals(1, PrefsStore.getInt(app, AppConfig.adShowCountKey, 0));
    }

    @Test
    public void adsWaitTenMinutesAndStopAfterTenShows() {
        assertTrue(AppTagManager.shouldShowAd());
        AppTagManager.recordAdShown();
        assertFalse(AppTagManager.shouldShowAd());
        // A last show exactly 600000 ms ago already counts as long enough.
        PrefsStore.putLong(app, AppConfig.adShownTimeKey, System.currentTimeMillis() - 600000L);
        assertTrue(AppTagManager.shouldShowAd());
        PrefsStore.putInt(app, AppConfig.adShowCountKey, 10);
        assertFalse(AppTagManager.shouldShowAd());
        // A day after the last show the count restarts, so ads come back.
        PrefsStore.putLong(app, AppConfig.adShownTimeKey, System.currentTimeMillis() - 86400000L - 1);
        assertTrue(AppTagManager.shouldShowAd());
    }
}
