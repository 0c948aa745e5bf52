/*
 * Exercises the QR scanner screen under Robolectric. Each test opens the main screen and follows
 * its a95 button to QrCodeScanActivity. It then feeds the scanner either a picture chosen through
 * the gallery chooser or a decode result passed straight to handleDecode. Pictures are drawn with
 * zxing into real PNG files, which native graphics mode lets the scanner read back. Because
 * pictures are decoded on another thread, those tests poll with waitFor, which sleeps in real time
 * and idles the main looper between checks. Outcomes are read from the current tab's WebView
 * shadow, the clipboard, started intents and the latest dialog.
 */
package com.dortevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ui.AboutActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pub.browser.ConfirmDialog;
import pub.browser.SettingsStore;
import pub.browser.TabManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {

    /**
     * Each picture file is created in this folder, which JUnit deletes after every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private AboutActivity main;

    @Before
    public void openMainScreen() {
        // Built afresh before every test, so each test starts from its own main screen.
        main = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
    }

    private void idle() {
        // Advancing the main looper's clock by a second runs delayed posts as well as pending
        // ones, such as the scanner's entry animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The home page's scan button, then the screen it starts, past its entry animation. */
    private QrCodeScanActivity openScanner() {
        // Granting first makes a95 start the scanner directly; without it, the button requests the
        // permission instead, as scanButtonAsksForCamera shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.a95).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), intent.getComponent().getClassName());
        QrCodeScanActivity scanner = Robolectric.buildActivity(QrCodeScanActivity.class, intent).setup().get();
        idle();
        return scanner;
    }

    /** A picture of a QR code holding the text, made with zxing. */
    private File qrPicture(String text) throws Exception {
        // The matrix is 300 by 300, one entry per pixel. Set entries become opaque black and unset
        // ones opaque white, so the bitmap holds a dark code on a light background.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return png(bitmap);
    }

    private File png(Bitmap bitmap) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixels read back exactly as drawn; the quality value of 100
            // has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery and torch buttons take one tap in 600 ms of real time (ClickThrottle). */
    private void tap(View button) throws InterruptedException {
        // The sleep is in real time, not looper time, because the throttle measures wall time.
        // Waiting the full 600 ms lets the click through even right after an earlier one.
        Thread.sleep(600);
        button.performClick();
    }

    /** Taps the gallery button and picks the picture; the scanner decodes it off the main thread. */
    private void pick(QrCodeScanActivity scanner, File picture) throws InterruptedException {
        tap(scanner.findViewById(R.id.mk));
        // mk starts a chooser for a result. Answering it with RESULT_OK and the file's Uri looks
        // to the scanner like a picked picture.
        ShadowActivity.IntentForResult chooser = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(scanner).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks at most 200 times with 50 ms sleeps, so for about 10 s. Each round idles the main
        // looper so work posted back from the decoding thread runs. The final assertion fails the
        // test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String lastLoaded() {
        // The last URL requested of the active tab's WebView; it shows whether a scanned address
        // or a search reached the browser.
        return shadowOf(TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView())
                .getLastLoadedUrl();
    }

    @Test
    public void addressInPictureOpensInTab() throws Exception {
        final QrCodeScanActivity scanner = openScanner();
        pick(scanner, qrPicture("https://example.com/qr?x=1"));
        // An address in the code is loaded in the current tab, and the scanner finishes.
        waitFor(() -> scanner.isFinishing());
        assertEquals("https://example.com/qr?x=1", lastLoaded());
    }

    @Test
    public void pictureWithoutCodeSaysSo() throws Exception {
        final QrCodeScanActivity scanner = openScanner();
        // A plain white 200 by 200 picture holds no code.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        pick(scanner, png(blank));
        // The scanner decodes on its own thread, then shows this dialog on the main thread: wait for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message);
        // The dialog shows string ke, and the scanner stays open.
        assertEquals(app.getString(R.string.ke), message.getText().toString());
        assertFalse(scanner.isFinishing());
    }

    /** Recent Downloads providers give ids such as "msf:12", not a plain number. */
    @Test
    public void pictureFromDownloadsWithAPrefixedIdSaysNoCode() throws Exception {
        // Registering a provider with this authority under DocumentsContract.PROVIDER_INTERFACE
        // lets DocumentsContract treat the content Uri below as a document Uri. Its encoded path
        // gives the document id "msf:12".
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        final QrCodeScanActivity scanner = openScanner();
        tap(scanner.findViewById(R.id.mk));
        ShadowActivity.IntentForResult chooser = shadowOf(scanner).getNextStartedActivityForResult();
        shadowOf(scanner).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A12")));
        // Such a pick still ends in the no-code dialog and leaves the scanner open.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void plainTextShowsPanelAndCopies() throws Exception {
        final QrCodeScanActivity scanner = openScanner();
        pick(scanner, qrPicture("hello qr code"));
        // With this set, starting an activity that nothing resolves throws, so a copy or search
        // that tried to open an unknown screen fails the test.
        shadowOf(app).checkActivities(true);
        final View panel = scanner.findViewById(R.id.ms);
        // Panel ms shows once the decoding thread's result reaches the main thread, with the
        // decoded text in ad4.
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("hello qr code", ((TextView) scanner.findViewById(R.id.ad4)).getText().toString());

        // a4r copies the text as the clip's first item and closes the scanner.
        scanner.findViewById(R.id.a4r).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello qr code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(scanner.isFinishing());
    }

    /** The camera's decoded text reaches the screen through handleDecode. */
    @Test
    public void panelSearchesWithCurrentEngineAndBackReturnsToScanning() {
        shadowOf(app).checkActivities(true);
        QrCodeScanActivity scanner = openScanner();
        // Called directly, as the camera path would call it, with the text "two words".
        scanner.handleDecode(new Result("two words", null, null, BarcodeFormat.QR_CODE), null);
        idle();
        View panel = scanner.findViewById(R.id.ms);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // No camera surface came up, so there is no capture handler: back only closes the panel.
        scanner.findViewById(R.id.ad8).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(scanner.isFinishing());

        // An EAN_13 result with the same text opens the panel too, so the panel does not depend on
        // the code being a QR code.
        scanner.handleDecode(new Result("two words", null, null, BarcodeFormat.EAN_13), null);
        idle();
        scanner.findViewById(R.id.ad7).performClick();
        idle();
        // ad7 searches with the current engine: its URL prefix followed by the text with the space
        // encoded, so "two words" becomes "two%20words".
        assertEquals(SettingsStore.getInstance().getEngine().getEngineUrl() + "two%20words", lastLoaded());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void smsCodeOpensMessageWithBody() {
        QrCodeScanActivity scanner = openScanner();
        // The text after the second colon becomes the sms_body extra and the part before it the
        // smsto: data. "smsto:12345:see you" thus splits into "smsto:12345" and "see you".
        scanner.handleDecode(new Result("smsto:12345:see you", null, null, BarcodeFormat.QR_CODE), null);
        idle();
        Intent sms = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:12345", sms.getDataString());
        assertEquals("see you", sms.getStringExtra("sms_body"));
    }

    /** With the camera surface up the preview runs; the torch and back work on the camera's shadow. */
    @Test
    public void cameraPreviewTorchAndExit() throws Exception {
        QrCodeScanActivity scanner = openScanner();
        // mm is hidden at first.
        assertEquals(View.GONE, scanner.findViewById(R.id.mm).getVisibility());
        // Robolectric brings up no real surface, so the callback is called by hand with mg's
        // holder; only then does a capture handler exist.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.mg)).getHolder());
        assertNotNull(scanner.getCaptureHandler());

        // ml turns the torch on, seen as torchOff becoming false; tap waits out the click throttle
        // first.
        tap(scanner.findViewById(R.id.ml));
        assertFalse(scanner.torchOff);

        // With the preview running, back finishes the scanner once the looper is idled.
        scanner.onBackPressed();
        idle();
        assertTrue(scanner.isFinishing());
    }

    /** Without the camera permission the button asks for it; once granted, the button opens the scanner. */
    @Test
    public void scanButtonAsksForCamera() {
        // No permission is granted in this test, so the click requests CAMERA.
        main.findViewById(R.id.a95).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The system's permission screen comes up, not the scanner.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        // Granting the permission and reporting the result to the main screen lets the next click
        // start the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        main.findViewById(R.id.a95).performClick();
        assertEquals(QrCodeScanActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
