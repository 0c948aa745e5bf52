/*
 * Follows the crash path: the installed default uncaught-exception handler writes a report file
 * and starts CrashUploadActivity, whose prompt sends the report to a local CrashServer and then
 * ends the process. A SecurityManager turns System.exit into an ExitCalled exception so that the
 * test JVM survives, and tearDown removes it together with the installed handler. Both tests share
 * crash() and uploadAndExit(); the second stops its server before use to check that the program
 * still ends when the upload cannot connect.
 */
package com.welvetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.aidou.sber.bror.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import pub.browser.CrashServer;
import pub.browser.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /** CrashUploadActivity ends the process with System.exit(0); here that becomes an exception. */
    static class ExitCalled extends SecurityException {
    }

    @After
    public void tearDown() {
        // If the SecurityManager were left in place, every later System.exit in this JVM, the test
        // runner's included, would throw.
        System.setSecurityManager(null);
        // The app's handler is cleared so it cannot catch failures raised by later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The crash the installed handler catches: its report file and the screen it opens. */
    private Intent crash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed handler is called directly with an IllegalStateException, on this thread,
        // in place of a real crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashUploadActivity.class.getName(), intent.getComponent().getClassName());
        // The CrashUploadActivity.fileName extra names the report, which must contain the
        // exception's class name and its message.
        File report = new File(intent.getStringExtra("CrashUploadActivity.fileName"));
        assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("IllegalStateException: boom"));
        return intent;
    }

    /** Answers yes to the upload prompt and waits for the program to end. */
    private CrashUploadActivity uploadAndExit(Intent intent) throws Exception {
        CrashUploadActivity activity = Robolectric.buildActivity(CrashUploadActivity.class, intent).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The manager is installed only after the activity is built, so setup runs without it;
        // checkPermission allows every other check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                assertEquals(0, status);
                throw new ExitCalled();
            }
        });
        // R.id.v7 answers yes, and a dialog must still be showing right after the click.
        prompt.findViewById(R.id.v7).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s in all.
        // ExitCalled escaping idle() shows that System.exit(0) ran, and the activity must be
        // finishing by then.
        for (int i = 0; i < 200; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (ExitCalled exit) {
                assertTrue(activity.isFinishing());
                return activity;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the program did not end");
    }

    @Test
    public void crashReportIsUploadedToTheCrashServer() throws Exception {
        Intent intent = crash();
        File folder = Files.createTempDirectory("crash").toFile();
        // Port 0 lets the server take any free port, and getUrl reports the address it actually
        // bound.
        CrashServer server = new CrashServer(0, folder);
        try {
            // The server address is stored under crash_server_url and committed before the
            // activity uploads.
            PrefsUtils.putString("crash_server_url", server.getUrl());
            PrefsUtils.commit();
            uploadAndExit(intent);
            File report = new File(intent.getStringExtra("CrashUploadActivity.fileName"));
            // The server must keep the upload under the report's own file name inside the folder.
            File kept = new File(folder, report.getName());
            assertTrue(new String(Files.readAllBytes(kept.toPath()), "UTF-8").contains("IllegalStateException: boom"));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop();
        }
    }

    @Test
    public void unreachableServerStillEndsTheProgram() throws Exception {
        Intent intent = crash();
        CrashServer server = new CrashServer(0, Files.createTempDirectory("crash").toFile());
        // Stopping the server first leaves its URL pointing at a port with nothing listening;
        // uploadAndExit must still see System.exit(0).
        server.stop();
        PrefsUtils.putString("crash_server_url", server.getUrl());
        PrefsUtils.commit();
        uploadAndExit(intent);
    }
}
