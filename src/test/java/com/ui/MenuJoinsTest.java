/*
 * Opens the main screen under Robolectric and loads a page by typing its address. Since the web
 * view loads nothing here, the page's start, title and finish callbacks are replayed by hand. Each
 * test then opens the menu, clicks one item and checks the store, intent or bitmap that item
 * reaches.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.aidou.sber.bror.R;
import com.ixvimex.CropActivity;
import com.tq.FileHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import pub.browser.BitmapUtils;
import pub.browser.HistoryDb;
import pub.browser.SettingsStore;
import pub.browser.TabManager;

/** The menu items whose work other screens and stores do: bookmark, save page, screenshot, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJoinsTest {
    private static final String PAGE = "https://a.example/page";

    @Before
    @After
    public void forgetOtherTests() {
        // EventBus, SettingsStore and FileProvider keep state in static fields, so clearing them
        // before and after each test stops one test's state from reaching the next.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView webView() {
        return TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
    }

    /** The main screen with a page loaded in its tab, the way the web view reports it. */
    private AboutActivity openOnPage() {
        // Granting storage writing lets the save and screenshot items go ahead without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        idle();
        activity.findViewById(R.id.a90).performClick();
        EditText input = activity.findViewById(R.id.search_input);
        input.setText(PAGE);
        // IME_ACTION_GO submits the typed address as the keyboard's Go key would.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        // The replayed order is start, title, then finish, the order a real load reports in.
        client.onPageStarted(webView(), PAGE, (Bitmap) null);
        shadowOf(webView()).getWebChromeClient().onReceivedTitle(webView(), "A page");
        client.onPageFinished(webView(), PAGE);
        idle();
        return activity;
    }

    private void menu(AboutActivity activity, int item) {
        activity.findViewById(R.id.a87).performClick();
        idle();
        activity.findViewById(item).performClick();
        idle();
    }

    @Test
    public void bookmarkItemKeepsTheCurrentPageAmongTheBookmarks() {
        menu(openOnPage(), R.id.a8e);
        // One bookmark is saved, so it is the first site read back.
        assertEquals(PAGE, HistoryDb.getInstance().getAllSites().get(0).getSiteAddr());
    }

    @Test
    public void savePageItemPutsThePageAmongTheSavedPages() {
        AboutActivity activity = openOnPage();
        menu(activity, R.id.a8j);
        // The save item asks the page for its HTML by script. The answer is given as a JSON-quoted
        // string, the form evaluateJavascript hands to its callback.
        shadowOf(webView()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<html>kept</html>\"");
        idle();
        assertEquals(1, FileHelper.getSavedPages(activity).size());
    }

    @Test
    public void screenshotItemOpensTheEditorOnThePagePicture() {
        AboutActivity activity = openOnPage();
        menu(activity, R.id.a8o);
        assertEquals(CropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The picture is placed in BitmapUtils before the editor is started, as CropActivity reads
        // it from there.
        assertNotNull(BitmapUtils.getBitmap());
    }

    @Test
    public void screenshotItemOnTheHomePageOpensTheEditorOnThePictureOfTheScreen() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        idle();
        menu(activity, R.id.a8o);
        // On the home page the picture comes from the screen itself, so its width matches the
        // R.id.h8 view.
        assertEquals(activity.findViewById(R.id.h8).getWidth(), BitmapUtils.getBitmap().getWidth());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(CropActivity.class, editor).setup().get().finish();
    }

    @Test
    public void shareItemSharesThePageWithItsPicture() {
        menu(openOnPage(), R.id.ii);
        // The share intent is taken from the application's started activities.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
