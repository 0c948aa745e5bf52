/*
 * Every screen built on it forwards permission answers to PermissionUtil's static handler, after
 * the platform's own handling has run with the same arrays.
 */
package pub.browser;

import android.app.Activity;

/**
 * Base of the app's screens. It hands the answers to runtime permission requests back to
 * PermissionUtil.
 */
public class BaseActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
