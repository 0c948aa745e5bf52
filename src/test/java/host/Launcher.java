/*
 * Walks through the app's screens one activity at a time. Each round builds the activity named by
 * the current intent, idles for two seconds and draws it, answers any permission request and draws
 * it again, clicks the view with id a7t if it is shown, and then takes the next started intent
 * that names a component. run() first starts a site list server and hands it to SettingsStore.
 * main runs the same test outside a build tool through JUnitCore.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program in its host, Robolectric, the way Android would: it sends the manifest's
 * launcher intent, answers permission requests as a user who allows them, presses the start
 * button of the privacy consent, follows each activity that the running screen starts, and
 * writes a picture of each screen to target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * The path is relative to the working directory.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Counts pictures across the whole run, so file names sort in the order the screens were
     * drawn.
     */
    private int shot;

    public static void main(String[] args) {
        // runClasses honours @RunWith, so run() executes under the Robolectric runner with native
        // graphics.
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status is 0 only when every test passed; each failure's trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        SCREENS.mkdirs();
        // The site list server is set on SettingsStore before any activity is built.
        pub.browser.SettingsStore.getInstance().setSiteServer(pub.browser.SiteListServer.start());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // The class named by the intent's component is loaded and must be an Activity
            // subclass; asSubclass throws ClassCastException otherwise.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            settle();
            picture(activity);
            ShadowActivity screen = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
            if (request != null) {
                // Every requested permission is granted in the shadow and reported as
                // PERMISSION_GRANTED in a results array of the same length, then delivered to the
                // activity's callback.
                int[] results = new int[request.requestedPermissions.length];
                shadowOf(app).grantPermissions(request.requestedPermissions);
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                settle();
                picture(activity);
            }
            // The id is looked up by name at run time; getIdentifier returns 0 when the app has no
            // id a7t.
            int startId = app.getResources().getIdentifier("a7t", "id", app.getPackageName());
            View start = activity.findViewById(startId);
            // isShown also requires every ancestor to be visible, so a hidden button is never
            // clicked.
            if (start != null && start.isShown()) {
                start.performClick();
                settle();
            }
            // The system's own screens (the permission controller) were answered above.
            intent = screen.getNextStartedActivity();
            // Intents without a component are skipped until one names a class or none remain; a
            // null intent ends the outer loop.
            while (intent != null && intent.getComponent() == null) {
                intent = screen.getNextStartedActivity();
            }
            // Prints one line per screen: whether it is finishing, and which activity comes next.
            System.out.println(activity.getClass().getName() + (activity.isFinishing() ? " closed" : " stays")
                    + (intent != null ? ", starts " + intent.getComponent().getClassName() : ""));
        }
    }

    private void settle() {
        // Two seconds of main-looper time per step, so delayed work such as animations and timers
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void picture(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are kept at 1 or more, because createBitmap rejects zero sizes and the
        // decor view may not be laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Names look like 03-AboutActivity.png: a two-digit running count, then the activity's
        // simple class name.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument; 100 is passed because the
            // parameter is required.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
