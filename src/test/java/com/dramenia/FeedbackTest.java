/*
 * Opens the feedback screen the way the main screen's page does, by calling the FeedbackBridge
 * object registered on the active tab's WebView. It then checks when submit is enabled, how
 * sending depends on the network, and where the about link leads.
 */
package com.dramenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.aidou.sber.bror.R;
import com.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pub.browser.AppConfig;
import pub.browser.FeedbackBridge;
import pub.browser.TabManager;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** The main screen's page calls FeedbackBridge.onFeedBack(); the screen it starts. */
    private FeedbackActivity openFromPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView();
        ((FeedbackBridge) shadowOf(webView).getJavascriptInterface("FeedbackBridge")).onFeedBack();
        // The intent onFeedBack started is read back, checked to name FeedbackActivity and built
        // into that screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private void click(View view) throws InterruptedException {
        // Clicks within 600 ms of the last one are dropped (ClickThrottle).
        Thread.sleep(650);
        view.performClick();
    }

    @Test
    public void submitIsEnabledByContentAndSendsOnlyWithANetwork() throws Exception {
        FeedbackActivity activity = openFromPage();
        View submit = activity.findViewById(R.id.we);
        EditText content = activity.findViewById(R.id.k6);
        // Submit depends on the k6 content alone: an address in k7 leaves it disabled, text in k6
        // enables it, and clearing k6 disables it again.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.k7)).setText("me@example.org");
        assertFalse(submit.isEnabled());
        content.setText("Pages load slowly");
        assertTrue(submit.isEnabled());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the no-network case.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, submit only shows toast fw and the screen stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(submit);
        assertEquals(activity.getString(R.string.fw), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the network restored, submit shows toast g4 and the screen finishes.
        shadowOf(cm).setActiveNetworkInfo(network);
        click(submit);
        assertEquals(activity.getString(R.string.g4), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        content.setText("");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void aboutLinkOpensTheMainScreenWithTheAboutPage() throws Exception {
        FeedbackActivity activity = openFromPage();
        // k9 starts the main screen with the action "ACTION_OPEN_PRODUCT_ABOUT" and AppConfig.X as
        // system_content_url.
        click(activity.findViewById(R.id.k9));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ACTION_OPEN_PRODUCT_ABOUT", intent.getAction());
        assertEquals(AppConfig.X, intent.getStringExtra("system_content_url"));
    }
}
