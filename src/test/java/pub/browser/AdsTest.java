/*
 * Checks the ad layer under Robolectric. A click on a87 in AboutActivity must leave the show
 * counters unwritten when no ad fills. The banner and interstitial adapters must count their load
 * attempts and report each failure through an AdEventListener. AdUtils.parseSize must read a
 * WIDTHxHEIGHT prefix.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.os.Looper;

import com.aidou.sber.bror.R;
import com.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The counters live in PrefsStore under AppConfig keys, so the tests read them back through
     * this same application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records the codes of the failures that an adapter reports. */
    private static class Failures implements AdEventListener {
        /**
         * The codes are kept in arrival order, so a test can compare the whole sequence as one
         * string.
         */
        final List<Integer> codes = new ArrayList<>();

        public void onAdLoaded(AdAdapter adapter) {
        }

        public void onAdFailed(AdAdapter adapter, int errorCode) {
            codes.add(errorCode);
        }

        public void onAdShown(AdAdapter adapter) {
        }

        public void onAdClicked(AdAdapter adapter) {
        }

        public void onAdDismissed(AdAdapter adapter) {
        }
    }

    @Test
    public void menuTapAsksForTheFirstAdAndCountsNoShowWithoutFill() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Runs the work that setup posted before the click, so the click acts on a fully started
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.a87).performClick();
        assertEquals(0, PrefsStore.getInt(app, AppConfig.adShowCountKey, 0));
        // The defaults 0 and -1 can only come back if nothing was stored under these keys.
        assertEquals(-1L, PrefsStore.getLong(app, AppConfig.adShownTimeKey, -1L));
    }

    @Test
    public void mopubAdaptersCountTheirFailedLoads() {
        Failures banner = new Failures();
        MoPubBannerAdapter bannerAdapter = new MoPubBannerAdapter();
        // A banner needs no activity. By the time load returns, the one attempt is counted and
        // code -1 is already reported.
        bannerAdapter.load(app, new ServiceEndpoint("banner-unit"), banner);
        assertEquals(1, bannerAdapter.getLoadCount());
        assertFalse(bannerAdapter.isLoaded());
        assertEquals(-1, (int) banner.codes.get(0));

        // An interstitial needs an activity; with one, each failure counts, and each failure
        // from the fourth on destroys the failed interstitial.
        Failures interstitial = new Failures();
        MoPubInterstitialAdapter adapter = new MoPubInterstitialAdapter();
        adapter.load(app, new ServiceEndpoint("full-unit"), interstitial);
        // A load with the application context is not counted and reports -2, the first entry in
        // the codes below.
        assertEquals(0, adapter.getLoadCount());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            adapter.load(activity, new ServiceEndpoint("full-unit"), interstitial);
        }
        assertEquals(5, adapter.getLoadCount());
        assertFalse(adapter.isLoaded());
        // The list holds one -2 from the application-context load, then one -1 for each of the
        // five activity loads.
        assertEquals("[-2, -1, -1, -1, -1, -1]", interstitial.codes.toString());
    }

    @Test
    public void adSizesParseFromWidthByHeight() {
        Point size = AdUtils.parseSize("300x250_foo");
        assertEquals(300, size.x);
        assertEquals(250, size.y);
        // Only the integer part of the width is read, so 320.5 gives 320.
        assertEquals(320, AdUtils.parseSize("320.5x50").x);
        // An upper-case X and an empty string both give null rather than a size.
        assertNull(AdUtils.parseSize("300X250"));
        assertNull(AdUtils.parseSize(""));
    }
}
