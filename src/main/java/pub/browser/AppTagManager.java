/*
 * Loads full-screen ads in three fixed slots, plus banners, through AdLoader. The slot ads are
 * limited by a show count and a last-show time kept in PrefsStore. showFirstAd, showSecondAd and
 * showThirdAd each call shouldShowAd first and call recordAdShown from onLoaded, so a show is
 * counted when the ad loads, not when it is displayed. The two static helpers share the same two
 * preference keys. recordAdShown reads the old time before writing the new one because the 24-hour
 * window is measured from the previous show. showBanner skips the limit and only reveals its
 * container once an ad loads.
 */
package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bl.browser.vc.bean.ApplicationTagBean;
import com.AppContext;

public final class AppTagManager {
    private ApplicationTagBean tagBean;
    private static AppTagManager instance;

    private AppTagManager() {
        this.tagBean = new ApplicationTagBean();
    }

    public static void showFirstAd() {
        if (!shouldShowAd()) return;
        AdLoader.getInstance().load(AppContext.getContext(), null, AppConfig.firstAdSlotId, true, new LoadListener() {
            public void onClose(Object o) {
            }

            public void onLoaded(Object o) {
                // Records the show as soon as the ad loads; onShow leaves the counters alone.
                recordAdShown();
            }

            public void onSkip(Object o) {
            }

            public void onRequest(Object o) {
            }

            public void onError(Object o, int errorCode) {
            }

            public void onClick(Object o) {
            }

            public void onShow(Object o) {
            }

            public void onComplete(Object o) {
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    // Counts shows within a day of the previous one, restarting the count otherwise
    static void recordAdShown() {
        // Defaulting to now when no time is stored puts the first ever show inside the window, so
        // the count becomes 0 + 1 = 1 either way.
        long tCount = PrefsStore.getLong(AppContext.getContext(), AppConfig.adShownTimeKey, System.currentTimeMillis());
        long nowTime = System.currentTimeMillis();
        int showCount = PrefsStore.getInt(AppContext.getContext(), AppConfig.adShowCountKey, 0);
        // 86400000 ms is 24 hours. Example: last show at T and now T+23h stores count+1; now T+25h
        // restarts the count at 1.
        if (tCount + 86400000 > nowTime) {
            PrefsStore.putInt(AppContext.getContext(), AppConfig.adShowCountKey, showCount + 1);
        } else {
            PrefsStore.putInt(AppContext.getContext(), AppConfig.adShowCountKey, 1);
        }
        PrefsStore.putLong(AppContext.getContext(), AppConfig.adShownTimeKey, nowTime);
    }

    // At most 10 counted shows (until a day has passed since the last one, when the count
    // restarts), and at least ten minutes since the last one
    static boolean shouldShowAd() {
        int showCount = PrefsStore.getInt(AppContext.getContext(), AppConfig.adShowCountKey, 0);
        // The default of 0 lets a fresh install pass both checks, since 0 + 600000 is far below
        // the current time.
        long tCount = PrefsStore.getLong(AppContext.getContext(), AppConfig.adShownTimeKey, 0L);
        // Example: count 10 with the last show 5 hours ago is blocked; count 10 with the last show
        // 25 hours ago falls through to the ten-minute check.
        if (showCount >= 10 && tCount + 86400000 > System.currentTimeMillis()) {
            return false;
        }
        // 600000 ms is ten minutes: after a show at 12:00 the next is allowed from 12:10 on.
        return tCount + 600000 <= System.currentTimeMillis();
    }

    public ApplicationTagBean getTagBean() {
        return this.tagBean;
    }

    public static void showSecondAd() {
        if (!shouldShowAd()) return;
        AdLoader.getInstance().load(AppContext.getContext(), null, AppConfig.secondAdSlotId, true, new LoadListener() {
            public void onClose(Object o) {
            }

            public void onLoaded(Object o) {
                recordAdShown();
            }

            public void onSkip(Object o) {
            }

            public void onRequest(Object o) {
            }

            public void onError(Object o, int errorCode) {
            }

            public void onClick(Object o) {
            }

            public void onShow(Object o) {
            }

            public void onComplete(Object o) {
            }
        });
    }

    public static AppTagManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (AppTagManager.class) {
                if (instance == null) {
                    instance = new AppTagManager();
                }
            }
        }
        return instance;
    }

    public static void showThirdAd() {
        if (!shouldShowAd()) return;
        AdLoader.getInstance().load(AppContext.getContext(), null, AppConfig.thirdAdSlotId, true, new LoadListener() {
            public void onClose(Object o) {
            }

            public void onLoaded(Object o) {
                recordAdShown();
            }

            public void onSkip(Object o) {
            }

            public void onRequest(Object o) {
            }

            public void onError(Object o, int errorCode) {
            }

            public void onClick(Object o) {
            }

            public void onShow(Object o) {
            }

            public void onComplete(Object o) {
            }
        });
    }

    public static void showBanner(Context context, String activity, final ViewGroup viewGroup) {
        // Unlike the slot ads, the ad id comes from the activity argument, and no limit check or
        // show recording is done.
        AdLoader.getInstance().load(context, viewGroup, activity, true, new LoadListener() {
            public void onClose(Object o) {
            }

            public void onLoaded(Object o) {
                // The container may be null; otherwise it stays as the caller left it until an ad
                // loads.
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                }
            }

            public void onSkip(Object o) {
            }

            public void onRequest(Object o) {
            }

            public void onError(Object o, int errorCode) {
            }

            public void onClick(Object o) {
            }

            public void onShow(Object o) {
            }

            public void onComplete(Object o) {
            }
        });
    }
}
