/*
 * Drives the browser's main screen, AboutActivity, under Robolectric to check its page tools: find
 * in page, the edge swipe back, the file chooser, the long-press menus, ad blocking and the SSL
 * warning. Each test first calls open(), which builds the activity and runs the main looper for a
 * second so that posted work has already happened. webView() and client() then reach the current
 * tab's WebView and its client through the TabManager singleton. Robolectric's WebView loads
 * nothing, so page events are played by calling the captured WebViewClient or WebChromeClient
 * callbacks directly. The static EventBus and SettingsStore singletons are reset before and after
 * every test, so tests in the same JVM never share them.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bralerel.service.AdblockService;
import com.bralerel.settings.AdblockSettingsActivity;
import com.ck.widget.CheckableView;
import com.guide.slide.EmphasizeActivity;
import com.selladex.SslErrorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;

import pub.browser.AppFlags;
import pub.browser.SettingsStore;
import pub.browser.TabManager;

@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {

    /** The main screens of other tests stay subscribed, and the settings keep their values. */
    @Before
    @After
    public void forgetOtherTests() {
        // Clearing EventBus's static default instance makes the next EventBus.getDefault() build a
        // new bus, so activities built by earlier tests no longer receive events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Nulling SettingsStore's static instance means no SettingsStore object built by an
        // earlier test is reused here.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
    }

    private AboutActivity open() {
        // The storage write permission is granted before the activity is built, so any check made
        // during setup already sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start, post-create, resume and visible in that order, leaving the
        // activity fully on screen.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        // Advancing the paused main looper's clock by one second runs every task that is posted or
        // due within that second; a task delayed longer than a second stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private WebView webView() {
        // Follows the current tab view to its controller's active tab. Its WebView is the one the
        // app attached its clients and listeners to, so every played callback must use it.
        return TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
    }

    private WebViewClient client() {
        // The shadow keeps the client the app passed to setWebViewClient, so the tests can call
        // its callbacks by hand.
        return shadowOf(webView()).getWebViewClient();
    }

    @Test
    public void findInPageSearchesTypedTextAndCloseHidesBar() {
        AboutActivity activity = open();
        // A page is loaded in the current tab before the tools are opened, with 0 as the second
        // argument.
        TabManager.getInstance().loadUrl("http://example.com/", 0);
        idle();
        // R.id.a87 and then R.id.a8p are clicked in this order; the assertion below requires
        // R.id.gy to be visible after both.
        activity.findViewById(R.id.a87).performClick();
        activity.findViewById(R.id.a8p).performClick();
        idle();
        View bar = activity.findViewById(R.id.gy);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText input = activity.findViewById(R.id.a4e);
        input.setText("word");
        // The web view reports its matches to the listener that the search gave it.
        Object distributor = ReflectionHelpers.getField(webView(), "mFindListener");
        WebView.FindListener listener = ReflectionHelpers.getField(distributor, "mUserFindListener");
        // The arguments are activeMatchOrdinal 1, numberOfMatches 3 and isDoneCounting true. The
        // ordinal is zero-based, so the label must read 2/3.
        listener.onFindResultReceived(1, 3, true);
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.a4g)).getText().toString());
        View clear = activity.findViewById(R.id.a4h);
        // With text typed, R.id.a4h must be visible, and clicking it must empty the input.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", input.getText().toString());
        // R.id.a4c must remove the bar from the layout (GONE, not INVISIBLE).
        activity.findViewById(R.id.a4c).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void swipeFromEdgeGoesBackAndThePictureModeTipShows() {
        AboutActivity activity = open();
        TabManager.getInstance().loadUrl("http://example.com/b", 0);
        idle();
        // Two history entries give the page an earlier entry, so there is something for goBack to
        // return to.
        shadowOf(webView()).pushEntryToHistory("http://example.com/a");
        shadowOf(webView()).pushEntryToHistory("http://example.com/b");
        // The move ends at 80% of AppFlags.screenWidth; with a width of 1080, for example, the
        // finger travels from x=2 to x=864 at y=300.
        float end = AppFlags.screenWidth * 0.8f;
        // The gesture starts at x=2, right at the left edge. Down, move and up go through
        // dispatchTouchEvent in that order, with event times 0, 50 and 100 ms.
        webView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 300, 0));
        webView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, end, 300, 0));
        webView().dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, end, 300, 0));
        idle();
        // Exactly one goBack call is expected for the single gesture, and R.id.adp must be visible
        // afterwards.
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adp).getVisibility());
    }

    /** Offers an image file input with a gallery installed; returns the chooser dialog's items. */
    private ListView openImageChooser(AboutActivity activity, ValueCallback<Uri[]> callback) {
        // The ResolveInfo needs both a package and a class name, because the
        // fileInputOpensChooserAndItsResultReachesThePage test compares the started intent's
        // component class with com.gallery.Pick.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.gallery";
        gallery.activityInfo.name = "com.gallery.Pick";
        // The registration is for this exact action, data URI and type, so a package-manager query
        // for that intent returns the gallery.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), gallery);
        shadowOf(webView()).getWebChromeClient().onShowFileChooser(webView(), callback, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // The item list is the first child of the latest dialog's content frame; the cast fails if
        // that dialog's content is laid out differently.
        return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void fileInputOpensChooserAndItsResultReachesThePage() {
        AboutActivity activity = open();
        // A one-element array lets the anonymous callback store its result from inside a final
        // local.
        final Uri[][] chosen = new Uri[1][];
        ListView items = openImageChooser(activity, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        });
        // Item 0 is the gallery entry. It must start a GET_CONTENT intent aimed at the registered
        // com.gallery.Pick class.
        shadowOf(items).performItemClick(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("com.gallery.Pick", chooser.getComponent().getClassName());
        Uri file = Uri.parse("content://files/1");
        // receiveResult hands RESULT_OK and the file URI to the activity as the result of the
        // started intent; the page callback must then get an array whose first element is that
        // URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);
    }

    @Test
    public void cancellingTheFileChooserAnswersThePageOnceWithNothing() {
        AboutActivity activity = open();
        // A list is used rather than a single slot, so a second answer would show up as a size of
        // 2.
        final java.util.List<Uri[]> answers = new java.util.ArrayList<>();
        ListView items = openImageChooser(activity, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        });
        // No camera here: the items are the gallery and Cancel.
        shadowOf(items).performItemClick(1);
        // Idling lets any posted answer run too, so a late duplicate would be counted.
        idle();
        assertEquals(1, answers.size());
        // A null array is the WebView file-chooser convention for a cancelled choice.
        assertNull(answers.get(0));
    }

    private PopupWindow longPress(int type, String extra) {
        // The hit-test result tells the app what was pressed: a type such as SRC_ANCHOR_TYPE or
        // IMAGE_TYPE, with the link or image address as the extra.
        shadowOf(webView()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // The long-click listener the app set on the WebView is called directly, as a real long
        // press would call it.
        shadowOf(webView()).getOnLongClickListener().onLongClick(webView());
        // The newest popup window in the application is taken as the menu, and the test fails at
        // once if it is not showing.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // A white background, not the colour resource's id taken as a colour.
        assertEquals(Color.WHITE, ((ColorDrawable) menu.getBackground()).getColor());
        return menu;
    }

    @Test
    public void linkLongPressOpensInNewOrBackgroundTabAndCopiesLink() {
        AboutActivity activity = open();
        String link = "http://example.com/next";
        // R.id.a21 adds a tab without switching to it: there are now two tabs, and the current one
        // is still the home page.
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).getContentView().findViewById(R.id.a21).performClick();
        assertEquals(2, TabManager.getInstance().getTabViewList().size());
        assertTrue(TabManager.getInstance().isCurrentHome());
        // R.id.a23 adds a third tab and switches to it; after idling, the current WebView's last
        // loaded URL must be the link.
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).getContentView().findViewById(R.id.a23).performClick();
        idle();
        assertEquals(3, TabManager.getInstance().getTabViewList().size());
        assertEquals(link, shadowOf(webView()).getLastLoadedUrl());
        // R.id.a29 must put the link as plain text in the first item of the clipboard's primary
        // clip.
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).getContentView().findViewById(R.id.a29).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void imageLongPressViewsTheImage() {
        open();
        String image = "http://example.com/a.png";
        // R.id.a1v must load the image address itself in the current web view.
        longPress(WebView.HitTestResult.IMAGE_TYPE, image).getContentView().findViewById(R.id.a1v).performClick();
        idle();
        assertEquals(image, shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void adBlockSwitchesAreKeptAndListedHostIsBlocked() {
        // Binding to the AdblockService component now returns the binder of a service built by
        // Robolectric in this process. This is set up before open(), so the browser's bind already
        // finds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AdblockService.class),
                Robolectric.setupService(AdblockService.class).onBind(null));
        open();
        TabManager.getInstance().loadUrl("http://example.com/", 0);
        idle();
        // A non-null response means the request was intercepted. Both ad hosts must get one, while
        // the ordinary host's stylesheet gets null.
        assertNotNull(client().shouldInterceptRequest(webView(), "http://ad.doubleclick.net/x.js"));
        assertNotNull(client().shouldInterceptRequest(webView(), "http://ads.yahoo.com/banner.png"));
        assertNull(client().shouldInterceptRequest(webView(), "http://example.com/style.css"));

        AdblockSettingsActivity settings = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
        // Clicking R.id.g2 must turn ad blocking off in SettingsStore and hide R.id.g4.
        settings.findViewById(R.id.g2).performClick();
        assertFalse(SettingsStore.getInstance().isAdblockEnabled());
        assertEquals(View.GONE, settings.findViewById(R.id.g4).getVisibility());
        // The same ad request now passes, so the client sees the changed setting on later requests
        // without the page being reloaded.
        assertNull(client().shouldInterceptRequest(webView(), "http://ad.doubleclick.net/x.js"));
        // A freshly built settings activity must show R.id.g3 unchecked, so the switch state is
        // read back from the store, not kept in the first screen.
        AdblockSettingsActivity again = Robolectric.buildActivity(AdblockSettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.g3)).isChecked());
    }

    @Test
    public void settingsScreenKeepsItsSwitchesAndLeadsToAdBlockSettings() {
        EmphasizeActivity settings = Robolectric.buildActivity(EmphasizeActivity.class).setup().get();
        ((CompoundButton) settings.findViewById(R.id.set_double_tap_exit)).setChecked(true);
        assertTrue(SettingsStore.getInstance().isDoubleTapExit());
        // R.id.set_adblock must start AdblockSettingsActivity, which the next started intent's
        // component class confirms.
        settings.findViewById(R.id.set_adblock).performClick();
        assertEquals(AdblockSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A second instance must show the switch still checked.
        EmphasizeActivity again = Robolectric.buildActivity(EmphasizeActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.set_double_tap_exit)).isChecked());
    }

    /**
     * Records whether proceed() was called. cancel() does nothing, so the proceeded flag is the
     * only way to tell the two answers apart.
     */
    private static class Handler extends SslErrorHandler {
        boolean proceeded;

        @Override
        public void proceed() {
            proceeded = true;
        }

        @Override
        public void cancel() {
        }
    }

    @Test
    public void sslWarningProceedsAndDontWarnAgainIsHonouredByTheNextError() {
        AboutActivity activity = open();
        // The error is SSL_UNTRUSTED for a certificate issued to example.com, valid from the epoch
        // until the moment the test runs.
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("example.com", "Some CA", new Date(0), new Date()), "https://example.com/");
        Handler first = new Handler();
        // The first error must start SslErrorActivity through the application.
        client().onReceivedSslError(webView(), first, error);
        Intent warning = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SslErrorActivity.class.getName(), warning.getComponent().getClassName());
        // The warning screen is built from the very intent that was started, so its extras reach
        // it unchanged.
        SslErrorActivity screen = Robolectric.buildActivity(SslErrorActivity.class, warning).setup().get();
        ((CheckableView) screen.findViewById(R.id.xf)).setChecked(true);
        screen.findViewById(R.id.y2).performClick();
        assertTrue(first.proceeded);

        Handler second = new Handler();
        // The second error with the same certificate must be proceeded directly, and
        // getNextStartedActivity returning null shows that no warning screen was started.
        client().onReceivedSslError(webView(), second, error);
        assertTrue(second.proceeded);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
