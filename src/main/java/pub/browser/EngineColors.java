/*
 * Maps a search engine's name to a colour resource, and builds a search address from the engine
 * chosen in SettingsStore.
 */
package pub.browser;

import android.content.Context;
import android.net.Uri;

import com.aidou.sber.bror.R;

/**
 * The colour that stands for a search engine where its icon can't be shown.
 */
public class EngineColors {

    /**
     * Matching is exact and case-sensitive, so null or "Google" gets engine_other.
     */
    public static int getColorFor(String engineName) {
        if ("google".equals(engineName)) {
            return R.color.engine_google;
        } else if ("bing".equals(engineName)) {
            return R.color.engine_bing;
        } else if ("yahoo".equals(engineName)) {
            return R.color.engine_yahoo;
        } else if ("yandex".equals(engineName)) {
            return R.color.engine_yandex;
        }
        return R.color.engine_other;
    }

    /** The address that searches the text with the current search engine. */
    public static String appendSearchQuery(String text, Context context) {
        // The text is percent-encoded and then appended as is, so "a b" becomes "a%20b" on the end
        // of the engine URL.
        return SettingsStore.getInstance().getEngine().getEngineUrl() + Uri.encode(text);
    }
}
