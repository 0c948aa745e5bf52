/*
 * Opens app-store pages by firing ACTION_VIEW intents with FLAG_ACTIVITY_NEW_TASK, restricted to a
 * store package when one is given. It also checks whether an intent can be resolved and whether a
 * URL's authority is exactly play.google.com.
 */
package pub.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 打开应用市场工具类
 */

public class MarketUtils {
    private static String marketUrl(String packageName) {
        return "market://details?id=" + packageName;
    }

    /**
     * The argument is parsed as a URI as it is, so the caller must pass a full market URI, not a
     * bare package name. An empty argument does nothing.
     */
    public static void openInMarket(Context context, String packageName) throws ActivityNotFoundException {
        if (!TextUtils.isEmpty(packageName)) {
            Uri uri = Uri.parse(packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openStore(Context context, String packageNameOrUrl) throws ActivityNotFoundException {
        openStoreWithPackage(context, packageNameOrUrl, "com.android.vending");
    }

    public static void openStoreWithPackage(Context context, String packageNameOrUrl, String appStorePackageName) throws ActivityNotFoundException {
        if (!TextUtils.isEmpty(packageNameOrUrl)) {
            String uriStr;
            if (packageNameOrUrl.startsWith("market://")) {
                uriStr = packageNameOrUrl;
            } else {
                uriStr = marketUrl(packageNameOrUrl);
            }
            Uri uri = Uri.parse(uriStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With an empty store package, the intent is not restricted, and any app that handles
            // the URI may open it.
            if (!TextUtils.isEmpty(appStorePackageName)) {
                intent.setPackage(appStorePackageName);
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context. Without a handler, startActivity throws ActivityNotFoundException to the
            // caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isIntentResolvable(Intent intent, Context context) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isPlayStoreUrl(String url) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                URI uri = new URI(url);
                // The authority includes any port or user info, so "play.google.com:443" does not
                // match. Malformed or empty URLs return false.
                if (TextUtils.equals("play.google.com", uri.getAuthority())) {
                    ret = true;
                }
            } catch (URISyntaxException e) {

            }
        }
        return ret;
    }
}
