/*
 * Requests Android runtime permissions for storage, coarse location and camera, reads the result
 * callback, and shows a PermissionDialog listing the permissions that are still denied. Every
 * request uses request code 100, and onRequestPermissionsResult acts only on that code. A static
 * flag links openAppSettings to showStorageRationale: it is set once the settings screen starts
 * and cleared whenever the dialog is shown. Below API 23, every check counts permissions as
 * granted and no request is made.
 */
package pub.vk;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.events.LocationPerEvent;

import pub.browser.PermissionDialog;

import java.util.ArrayList;

public class PermissionHelper
{
    // Set once the app details settings screen has been opened
    private static boolean awaitingSettingsReturn;

    /**
     * Does nothing unless openAppSettings has succeeded since the last dialog was shown, or when
     * storage is already granted. Otherwise it shows the dialog for storage, adding coarse
     * location as described below.
     */
    public static void showStorageRationale(Activity activity)
    {
        if (!awaitingSettingsReturn) {
            return;
        }
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String[] arrayOfString;
        // Location joins the list only when the manifest requests it and it is still denied.
        boolean bool = (isPermissionDeclared(activity, "android.permission.ACCESS_COARSE_LOCATION"))
                && (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED);
        if ((!bool)) {
            arrayOfString = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        } else {
            arrayOfString = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"};
        }
        if (arrayOfString == null) {
            return;
        }
        ArrayList<String> localArrayList = new ArrayList<>();
        for (int i = 0; i < arrayOfString.length; i++) {
            localArrayList.add(arrayOfString[i]);
        }
        showPermissionDialog(activity, localArrayList);
    }

    /**
     * Below API 23, permissions are granted at install time, so this always returns true there.
     */
    public static boolean hasPermission(Activity activity, String permission)
    {
        return Build.VERSION.SDK_INT < 23 ||
                ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when a request was started and false when the camera is already granted. The
     * answer arrives later in onRequestPermissionsResult under code 100.
     */
    public static boolean requestCameraPermission(Activity activity)
    {
        if (!hasPermission(activity, "android.permission.CAMERA"))
        {
            String[] arrayOfString = new String[1];
            arrayOfString[0] = "android.permission.CAMERA";
            requestPermissions(activity, arrayOfString);
            return true;
        }
        return false;
    }

    /**
     * Asks only for what is missing. For example, if storage is denied and location is declared
     * but granted, then i=1 and bool=false, so only storage is requested. If neither is missing,
     * no request is made.
     */
    public static void requestStartupPermissions(Activity activity)
    {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        int i;
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            i = 0;
        } else {
            i = 1;
        }
        boolean bool = (isPermissionDeclared(activity, "android.permission.ACCESS_COARSE_LOCATION"))
                && (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED);
        String[] arrayOfString;
        if ((i != 0) && (bool)) {
            arrayOfString = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"};
        } else if (i != 0) {
            arrayOfString = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE" };
        } else if (bool) {
            arrayOfString = new String[]{"android.permission.ACCESS_COARSE_LOCATION" };
        } else {
            arrayOfString = null;
        }
        if (arrayOfString != null) {
            ActivityCompat.requestPermissions(activity, arrayOfString, 100);
        }
    }

    /**
     * Expects granted to be at least as long as requestCodeArray, with entries matched by index,
     * as the platform callback supplies them.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] requestCodeArray, int[] granted)
    {
        int j;
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        ArrayList<String> localArrayList = new ArrayList<>();
        boolean mHasLocationPermission = false;
        if (requestCode == 100)
        {
            for (j = 0; j < requestCodeArray.length; j++) {
                if (granted[j] != PackageManager.PERMISSION_GRANTED)
                {
                    localArrayList.add(requestCodeArray[j]);
                    // Despite its name, mHasLocationPermission is set here when location was
                    // denied.
                    if (TextUtils.equals(requestCodeArray[j], "android.permission.ACCESS_COARSE_LOCATION")) {
                        mHasLocationPermission = true;
                    }
                }
            }
            for (j = 0; j < requestCodeArray.length; j++)
            {
                if ((granted[j] == PackageManager.PERMISSION_GRANTED)
                        && (TextUtils.equals(requestCodeArray[j], "android.permission.ACCESS_COARSE_LOCATION"))) {
                    // Lets listeners on the default EventBus know that coarse location has just
                    // been granted.
                    EventBus.getDefault().post(new LocationPerEvent(true));
                }
            }
            // A refusal of a location-only request ends silently. For example,
            // ["ACCESS_COARSE_LOCATION"] denied returns here. If storage is denied alongside it,
            // the dialog lists both.
            if ((mHasLocationPermission) && (requestCodeArray.length == 1)) {
                return;
            }
            if (localArrayList.size() > 0) {
                showPermissionDialog(activity, localArrayList);
            }
        }
    }

    /**
     * Clearing the flag keeps showStorageRationale quiet until openAppSettings succeeds again.
     */
    private static void showPermissionDialog(Activity activity, ArrayList<String> permission)
    {
        new PermissionDialog(activity, R.style.kr, permission).show();
        awaitingSettingsReturn = false;
    }

    /**
     * A null array is ignored. Code 100 routes the answer into onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity paramActivity, String[] requestPermissions)
    {
        if (requestPermissions == null) {
            return;
        }
        ActivityCompat.requestPermissions(paramActivity, requestPermissions, 100);
    }

    /**
     * Opens the app-details screen of the system settings app for this package, naming its
     * component explicitly.
     */
    public static void openAppSettings(Context paramContext)
    {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));

        localIntent.setData(Uri.parse("package:" + paramContext.getPackageName()));
        try
        {
            paramContext.startActivity(localIntent);
            // Reached only if startActivity did not throw. On failure the trace is printed and the
            // flag keeps its old value.
            awaitingSettingsReturn = true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Looks through the permissions the manifest requests, fetched with GET_PERMISSIONS. Any
     * exception gives false, including a null requestedPermissions when the manifest requests
     * none.
     */
    public static boolean isPermissionDeclared(Activity paramActivity, String permission)
    {
        try
        {
            PackageInfo localPackageInfo = paramActivity.getPackageManager().getPackageInfo(paramActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < localPackageInfo.requestedPermissions.length; i++) {
                if (TextUtils.equals(permission, localPackageInfo.requestedPermissions[i])) {
                    return true;
                }
            }
        }
        catch (Exception localException)
        {
            return false;
        }
        return false;
    }
}
