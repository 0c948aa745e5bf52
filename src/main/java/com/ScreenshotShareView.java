/*
 * Panel shown over a CropActivity that lets the user share the current screenshot to Facebook,
 * Twitter or WhatsApp, save it to the image folder, or close the panel. show makes it visible,
 * prepares ShareManager and asks the activity to save the image with no path or listener; reset
 * hides it, restores the hint and save button and deletes the cached share shot. Clicks are
 * throttled and mark CropActivity.hasEdits before acting. Showing and saving do nothing beyond
 * visibility when the context is not a CropActivity.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ixvimex.CropActivity;
import com.paint.bg.ActionHistory;

import java.io.File;

import pub.browser.AppConfig2;
import pub.browser.ClickThrottle;
import pub.browser.ShareManager;
import pub.browser.StatsUrl;
import pub.browser.ThreadUtil;

/**
 * 截屏分享view
 */
public class ScreenshotShareView extends RelativeLayout implements View.OnClickListener{

    private View saveButton;
    private TextView hintText;
    private TextView pathText;

    public ScreenshotShareView(Context context) {
        this(context, null);
    }

    public ScreenshotShareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
    }

    /** 删掉缓存的截屏  */
    private void deleteShareShot() {
        ThreadUtil.execute(new Runnable() {
            @Override public void run() {
                // The cached share shot always has this fixed name in the save folder, where
                // CropActivity.saveImage writes it. It is deleted on a background thread, so the
                // caller does not wait on file I/O.
                String shotPath = AppConfig2.getInstance().getSavePath() + "share_shot.png";

                File shotFile = new File(shotPath);
                if (shotFile.exists()) {
                    shotFile.delete();
                }
            }
        });
    }

    /** 保存截屏  */
    private void saveScreenshot() {
        // Each save gets a new name from the current time in milliseconds, so a save at 1234567 ms
        // writes imageDir + "1234567.png".
        final String path = AppConfig2.getInstance().getImageDir()
                + System.currentTimeMillis() + ".png";

        if (getContext() instanceof CropActivity) {
            ((CropActivity) getContext()).saveImage(path, new ActionHistory.ShotResultListener() {
                @Override public void onSaved() {
                    // Runs when the activity reports the save finished: the saved path is shown
                    // and the hint switches to its saved text and icon.
                    pathText.setText(path);
                    pathText.setVisibility(VISIBLE);

                    hintText.setText(R.string.ku);
                    hintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ux, 0, 0, 0);
                }
            });

            // The button is disabled as soon as the save is requested, not when it finishes, so a
            // second tap cannot start another save; only reset enables it again.
            saveButton.setEnabled(false);
        }
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.h3, this);

        bindViews();
    }

    private void bindViews() {
        saveButton = findViewById(R.id.kh);
        hintText = (TextView) findViewById(R.id.a_f);
        pathText = (TextView) findViewById(R.id.a_g);

        saveButton.setOnClickListener(this);
        // These four ids are the close button and the three share targets handled in onClick.
        findViewById(R.id.a__).setOnClickListener(this);
        findViewById(R.id.a_c).setOnClickListener(this);
        findViewById(R.id.a_d).setOnClickListener(this);
        findViewById(R.id.a_e).setOnClickListener(this);
    }

    /** 重置截屏分享界面，删除截图  */
    public void reset() {
        setVisibility(GONE);

        pathText.setText("");
        // INVISIBLE rather than GONE keeps the path line's space in the layout.
        pathText.setVisibility(INVISIBLE);

        hintText.setText(R.string.kr);
        hintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ue, 0, 0, 0);

        // The cached shot is removed on a worker thread, so it can still exist briefly after reset
        // returns.
        deleteShareShot();
        saveButton.setEnabled(true);
    }

    public void show() {
        setVisibility(VISIBLE);

        ShareManager.getInstance().prepare();

        if (getContext() instanceof CropActivity) {
            ((CropActivity) getContext()).saveImage(null, null);
        }
    }

    @Override public void onClick(View v) {
        // Throttled clicks return before hasEdits is set, so they have no effect at all.
        if (ClickThrottle.isWithinThrottle()) return;

        CropActivity.hasEdits = true;

        switch (v.getId()) {
            case R.id.a_c:
                ShareManager.getInstance().shareToFacebook(getContext());

                StatsUrl.recordValue("截屏涂鸦", "截屏分享", "facebook");
                break;
            case R.id.a_d:
                ShareManager.getInstance().shareToTwitter(getContext());

                StatsUrl.recordValue("截屏涂鸦", "截屏分享", "twitter");
                break;
            case R.id.a_e:
                StatsUrl.recordValue("截屏涂鸦", "截屏分享", "whatsapp");

                ShareManager.getInstance().shareToWhatsapp(getContext());
                break;
            // The close button goes through reset, which also hides the panel and deletes the
            // cached shot.
            case R.id.a__:
                reset();
                break;
            case R.id.kh:
                saveScreenshot();

                StatsUrl.logEvent("截屏涂鸦", "保存相册");
                break;
        }
    }
}
