/*
 * Covers the splash screen's launch flow: answering the permission request, a two-second wait
 * before the consent overlay appears, a7o gating the start button, the stored first-launch flags,
 * and the hand-off to AboutActivity. answer() plays back the last permission request with chosen
 * grants, and idle() moves the main looper's clock forward so delayed work becomes due. A later
 * launch with the flag stored and all grants goes straight to the main screen. Denying everything
 * shows an ExitConfirmDialog, and destroying the splash before the delay keeps the overlay hidden.
 */
package com.selladex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import pub.browser.Constants;
import pub.browser.ExitConfirmDialog;
import pub.browser.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The Robolectric application, used both to grant permissions and to seed preferences before a
     * launch.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the splash's permission request is already
     * recorded when answer() reads it.
     */
    private ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Answers the splash's permission request, granting or denying the given ones. */
    private void answer(SplashActivity splash, String... granted) {
        // Builds one result per requested permission: GRANTED if the permission is among the given
        // names, DENIED otherwise. With no names every entry is DENIED; with only
        // READ_PHONE_STATE, the other two are DENIED.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(granted).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The same grants are applied to the application, so a permission check made after this
        // agrees with the results delivered next.
        shadowOf(app).grantPermissions(granted);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Moves the main looper's clock forward by the given seconds, running everything posted with
     * delays due by then.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firstLaunchShowsConsentThenOpensMainScreen() {
        SplashActivity splash = launch().get();
        answer(splash, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Right after all the grants, the a7l overlay is still GONE; it appears only after two
        // seconds of looper time.
        View overlay = splash.findViewById(R.id.a7l);
        assertEquals(View.GONE, overlay.getVisibility());
        idle(2);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // The a7p text equals string se and carries exactly one ClickableSpan.
        TextView link = splash.findViewById(R.id.a7p);
        Spanned text = (Spanned) link.getText();
        assertEquals(splash.getString(R.string.se), text.toString());
        assertEquals(1, text.getSpans(0, text.length(), ClickableSpan.class).length);

        // The first a7o click leaves start unclickable and the second makes it clickable, so each
        // click flips start. a7r is clicked before start.
        View start = splash.findViewById(R.id.a7t);
        splash.findViewById(R.id.a7o).performClick();
        assertFalse(start.isClickable());
        splash.findViewById(R.id.a7o).performClick();
        assertTrue(start.isClickable());
        splash.findViewById(R.id.a7r).performClick();

        // Start stores FIRST_LAUNCH and privacy_flag as false and finishes the splash. Started
        // intents without a component are skipped until the one naming AboutActivity comes up.
        start.performClick();
        assertFalse(PrefsStore.getBoolean(splash, Constants.Keys.FIRST_LAUNCH, true));
        assertFalse(PrefsStore.getBoolean(splash, "privacy_flag", true));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        // The main screen built from that intent must show both a90 and h6.
        AboutActivity main = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.a90).isShown());
        assertTrue(main.findViewById(R.id.h6).isShown());
    }

    @Test
    public void laterLaunchGoesStraightToMainScreen() {
        // Storing FIRST_LAUNCH false and granting all three permissions before the launch makes
        // the splash finish during setup. It starts AboutActivity with FIRST_LAUNCH false in its
        // extras.
        PrefsStore.putBoolean(app, Constants.Keys.FIRST_LAUNCH, false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = launch().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(Constants.Keys.FIRST_LAUNCH, true));
    }

    @Test
    public void everyPermissionDeniedShowsExitDialogThatBackCannotClose() {
        // answer() with no names denies every permission. The resulting ExitConfirmDialog reports
        // a back key as handled yet stays showing, and the splash is not finishing.
        SplashActivity splash = launch().get();
        answer(splash);
        ExitConfirmDialog dialog = (ExitConfirmDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void partialDenialStillMovesOn() {
        SplashActivity splash = launch().get();
        // With only READ_PHONE_STATE granted, the overlay still appears after two seconds.
        answer(splash, Manifest.permission.READ_PHONE_STATE);
        idle(2);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.a7l).getVisibility());
    }

    @Test
    public void splashClosedBeforeDelayNeverShowsConsent() {
        // The controller is kept so the splash can be paused, stopped and destroyed after the
        // grants. The two seconds then pass with the overlay still GONE.
        ActivityController<SplashActivity> controller = launch();
        SplashActivity splash = controller.get();
        answer(splash, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().stop().destroy();
        idle(2);
        assertEquals(View.GONE, splash.findViewById(R.id.a7l).getVisibility());
    }
}
