/*
 * Robolectric tests of AboutActivity's storage-permission flow. Each test builds and resumes the
 * activity, then declineStorage denies the storage request and returns the dialog that follows,
 * and the test clicks one of its views. Clicking u1 must finish the activity. Clicking tw must
 * close the dialog and open the app-details settings screen for this package, and after a pause
 * and resume a new dialog must appear without the activity finishing.
 */
package pub.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.aidou.sber.bror.R;
import com.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /** The main screen asks for storage at its start; the user declines it. */
    private Dialog declineStorage(AboutActivity activity) {
        // Runs the tasks still queued on the main looper after setup(), so a request posted there
        // is recorded before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the denial is delivered by
        // calling the callback directly with the same code 100.
        activity.onRequestPermissionsResult(100, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.xt).getVisibility());
        return dialog;
    }

    @Test
    public void decliningStorageClosesTheMainScreen() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        declineStorage(activity).findViewById(R.id.u1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsRowOpensTheAppSettingsAndAsksAgainOnReturn() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup();
        AboutActivity activity = controller.get();
        Dialog dialog = declineStorage(activity);
        dialog.findViewById(R.id.tw).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Pausing and resuming stands in for coming back from the settings screen; the check below
        // needs the latest dialog to be a new one, not the dismissed one.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
