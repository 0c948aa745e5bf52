/*
 * A builder: with(activity), then permission, onGranted and onDenied, then start. start puts the
 * request in one static slot and asks the activity. BaseActivity passes the answer to
 * onRequestPermissionsResult, which splits the permissions into granted and denied and calls each
 * callback only when its list is not empty. runtime returns the builder unchanged.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the granted ones and the denied ones to two
 * callbacks. The activity's answer arrives through BaseActivity.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 0x7a01;
    /**
     * Holds one request only; a second start before the first is answered replaces it, and the
     * first one's callbacks never run.
     */
    private static PermissionUtil pending;

    private final Activity activity;
    private String[] permissions = new String[0];
    private ActionCallback<List<String>> grantedCallback;
    private ActionCallback<List<String>> deniedCallback;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when every permission is granted, and true for an empty list.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtil with(Activity activity) {
        return new PermissionUtil(activity);
    }

    public PermissionUtil runtime() {
        return this;
    }

    public PermissionUtil permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionUtil onGranted(ActionCallback<List<String>> callback) {
        grantedCallback = callback;
        return this;
    }

    public PermissionUtil onDenied(ActionCallback<List<String>> callback) {
        deniedCallback = callback;
        return this;
    }

    public void start() {
        pending = this;
        // The answer comes back later through the activity, not from this call.
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil request = pending;
        // Answers with another request code, or with no request waiting, are ignored.
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        // Cleared before the callbacks run, so a callback can start a new request without it being
        // wiped.
        pending = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Example: CAMERA and RECORD_AUDIO answered GRANTED and DENIED give granted [CAMERA] and
        // denied [RECORD_AUDIO]. An empty answer fills neither list, so no callback runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty() && request.grantedCallback != null) {
            request.grantedCallback.onAction(granted);
        }
        if (!denied.isEmpty() && request.deniedCallback != null) {
            request.deniedCallback.onAction(denied);
        }
    }
}
