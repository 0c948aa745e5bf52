/*
 * Gets the current activity from the ActivityContainer at each call rather than keeping one. The
 * consent flag and the date the policy was shown go to PrefsStore under the two keys below.
 * showAdInline loads the first ad slot through AdLoader with the caller's listener, while showAd
 * leaves the showing to AppTagManager. launchNow starts AboutActivity marked as the first launch
 * and finishes the splash.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ui.AboutActivity;

/**
 * The splash screen's controller: privacy consent, the splash ads and the start of the main
 * screen.
 */
public class ScanNotifier {

    private static final String PRIVACY_FLAG = "privacy_flag";
    private static final String PRIVACY_SHOWN_DATE = "privacy_shown_date";

    private final ActivityContainer container;

    public ScanNotifier(ActivityContainer container) {
        this.container = container;
    }

    public void setPrivacyFlag(boolean flag) {
        PrefsStore.putBoolean(container.getActivity(), PRIVACY_FLAG, flag);
    }

    /** The whole text, underlined in the given colour, opens the privacy policy page. */
    public CharSequence createPrivacyLink(String text, int colorRes, final Context context) {
        SpannableString link = new SpannableString(text);
        // A ClickableSpan only reacts to taps when the TextView shows it with a link movement
        // method.
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, AboutActivity.class);
                intent.setAction("ACTION_OPEN_PRODUCT_ABOUT");
                // The privacy page is opened as AboutActivity with its own action and the address
                // under system_content_url.
                intent.putExtra("system_content_url", AppConfig.X);
                context.startActivity(intent);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Context.getColor(int) exists from API 23 on. Both spans cover the whole text, and
        // EXCLUSIVE_EXCLUSIVE leaves text added at either end outside them.
        link.setSpan(new ForegroundColorSpan(context.getColor(colorRes)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    public void showAdInline(LoadListener listener) {
        AdLoader.getInstance().load(container.getActivity(), null, AppConfig.firstAdSlotId, false, listener);
    }

    public void showAd() {
        AppTagManager.showFirstAd();
    }

    /** Records the day on which the privacy policy was put before the user. */
    public void openPage(Activity activity, String date) {
        // Only stores the date string; no page is opened here.
        PrefsStore.putString(activity, PRIVACY_SHOWN_DATE, date);
    }

    /** Opens the main screen and closes the splash. */
    public void launchNow() {
        Activity activity = container.getActivity();
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra(Constants.Keys.FIRST_LAUNCH, true);
        activity.startActivity(intent);
        // finish comes after startActivity, so back from the new screen does not return to the
        // splash.
        activity.finish();
    }
}
