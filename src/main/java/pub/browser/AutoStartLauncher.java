/*
 * Opens a settings screen for this app, chosen by the device brand. openAutoStartSettings
 * lowercases Build.BRAND and compares it with constant strings. Each match calls a helper that
 * launches one or two specific intents, and unmatched brands go straight to the standard
 * application details screen. Every helper except openAppDetails catches launch failures and falls
 * back to openAppDetails, which has no catch of its own, so a failure there reaches the caller.
 */
package pub.browser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class AutoStartLauncher {
    private static void openAppSettingsList(Context context) {
        // API levels 23 through 25 go straight to the details screen. Every other level first
        // tries the application list screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
            openAppDetails(context);
        } else {
            try {
                Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                //如果跳转失败，则跳转应用详情
                openAppDetails(context);
            }
        }
    }

    private static void openAppDetails(Context context) {
        // The URI is a constant prefix followed by this package name. There is no try here, so an
        // exception from startActivity propagates to whichever caller reached this fallback.
        Uri uri = Uri.parse(StringConstants.encryptedString42 + context.getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        // NEW_TASK allows the launch when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openVendorAutoStart(Context context) {
        try {
            // First attempt; on failure, the catch repeats the same action and package extra with
            // a second class name.
            Intent intent = new Intent(StringConstants.encryptedString33);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(StringConstants.encryptedString34, StringConstants.encryptedString36);
            intent.putExtra(StringConstants.encryptedString35, context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(StringConstants.encryptedString33);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(StringConstants.encryptedString34, StringConstants.encryptedString37);
                intent.putExtra(StringConstants.encryptedString35, context.getPackageName());
                context.startActivity(intent);
            } catch (Exception e2) {
                // Reached only after both class names have failed.
                openAppDetails(context);
            }
        }
    }

    private static void openSecurityCenter(Context context) {
        try {
            Intent intent = new Intent(StringConstants.encryptedString38);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(StringConstants.encryptedString39, context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetails(context);
        }
    }

    public static void openAutoStartSettings(Context context) {
        String brand = Build.BRAND;
        // The brand is lowercased before each comparison, so a constant containing uppercase
        // letters can never match.
        if (TextUtils.equals(brand.toLowerCase(), StringConstants.encryptedString26) || TextUtils.equals(brand.toLowerCase(), StringConstants.encryptedString27)) {
            openVendorAutoStart(context);
        } else if (TextUtils.equals(brand.toLowerCase(), StringConstants.encryptedString28)) {
            openSecurityCenter(context);
        } else if (TextUtils.equals(brand.toLowerCase(), StringConstants.encryptedString29) || TextUtils.equals(brand.toLowerCase(), StringConstants.encryptedString30)) {
            openComponentSettings(context);
        } else if (TextUtils.equals(brand.toLowerCase(), StringConstants.encryptedString31) || TextUtils.equals(brand.toLowerCase(), StringConstants.encryptedString32)) {
            openAppSettingsList(context);
        } else {
            openAppDetails(context);
        }
    }

    private static void openComponentSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringConstants.encryptedString39, context.getPackageName());
            // Targets an explicit package and class pair, so the launch fails and falls back when
            // that activity is not installed.
            ComponentName comp = new ComponentName(StringConstants.encryptedString40, StringConstants.encryptedString41);
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetails(context);
        }
    }
}
