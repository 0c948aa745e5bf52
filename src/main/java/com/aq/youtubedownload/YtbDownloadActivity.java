/*
 * Screen that takes a video link from the launching Intent's "youtube_url" extra, hands it to a
 * LoadingPresenter and shows the result as up to five download rows. The activity passes itself to
 * the presenter as the LoadStateListener: onLoadStart hides the content, onVideoLoaded fills the
 * rows and shows them, onLoadError shows the status area with its message, and onLoadFinish hides
 * the banner. Each row gets configCallback, whose onComplete closes the screen with a fade-out.
 * onDestroy releases the presenter.
 */
package com.aq.youtubedownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.velvotro.browser.ytbdownload.YtbVideoItem;
import com.ui.AboutActivity;

import pub.browser.StatsUrl;
import pub.browser.LoadStateListener;
import pub.browser.SimpleCallback;
import pub.browser.LoadingPresenter;

public class YtbDownloadActivity extends Activity implements View.OnClickListener, LoadStateListener {
    private LoadingPresenter loadingPresenter;

    private ImageView bannerImage;
    private LinearLayout contentLayout;
    private ScrollView contentScroll;
    private RelativeLayout statusLayout;
    private TextView statusText;
    private YtbVideoItem firstVideoItem;
    private YtbVideoItem secondVideoItem;
    private YtbVideoItem thirdVideoItem;
    private YtbVideoItem fourthVideoItem;
    private YtbVideoItem fifthVideoItem;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dy);
        bindViews();

        requestConfig();
    }

    private void bindViews() {
        bannerImage = (ImageView) findViewById(R.id.ys);
        contentLayout = (LinearLayout) findViewById(R.id.yt);
        contentScroll = (ScrollView) findViewById(R.id.yy);
        statusLayout = (RelativeLayout) findViewById(R.id.yq);
        statusText = (TextView) findViewById(R.id.yr);
        firstVideoItem = (YtbVideoItem) findViewById(R.id.yz);
        secondVideoItem = (YtbVideoItem) findViewById(R.id.z0);
        thirdVideoItem = (YtbVideoItem) findViewById(R.id.z1);
        fourthVideoItem = (YtbVideoItem) findViewById(R.id.z2);
        fifthVideoItem = (YtbVideoItem) findViewById(R.id.z3);

        bannerImage.setOnClickListener(this);
    }

    /**
     * Loading starts only when the Intent carries a non-empty "youtube_url" extra; otherwise no
     * presenter is created and loadingPresenter stays null, which onDestroy checks for.
     */
    private void requestConfig() {
        String url = "https://config.example/v1/config";
        Intent intent = getIntent();
        if (intent != null) {
            String youtubeUrl = intent.getStringExtra("youtube_url");
            if (!TextUtils.isEmpty(youtubeUrl)) {
                loadingPresenter = new LoadingPresenter(this);
                loadingPresenter.loadAndShow(url, youtubeUrl);
            }
        }
    }

    /**
     * One callback is shared by all rows, so completion in any row finishes the whole screen.
     */
    private SimpleCallback configCallback = new SimpleCallback() {
        @Override public void onComplete() {
            closeActivity();
        }
    };

    /**
     * Both content containers stay hidden until onVideoLoaded makes them visible again.
     */
    @Override public void onLoadStart() {
        contentLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);
    }

    /**
     * 关闭Activity并使用淡出动画
     */
    public void closeActivity() {
        finish();
        // The transition override must follow finish to apply to this exit; 0 means no enter
        // animation for the screen underneath.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /** Fills a row for each format (five at most) and shows them. */
    @Override public void onVideoLoaded(com.bl.browser.vc.bean.YouTubeVidVo video) {
        // Example: with 3 downloads, rows 0 to 2 get formats 0 to 2 and rows 3 and 4 are hidden;
        // formats after the fifth are never shown.
        YtbVideoItem[] items = {firstVideoItem, secondVideoItem, thirdVideoItem, fourthVideoItem, fifthVideoItem};
        for (int i = 0; i < items.length; i++) {
            if (i < video.getDownloads().size()) {
                items[i].setData(video.getVideoInfo(), video.getDownloads().get(i), configCallback);
            } else {
                items[i].setVisibility(View.GONE);
            }
        }
        // Hiding the status area clears any message left by an earlier onLoadError.
        statusLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    @Override public void onLoadFinish() {
        bannerImage.setVisibility(View.GONE);
    }

    @Override public void onLoadError(int code, String message) {
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(message);
        // Only codes 1 and 2 record an event; any other code still shows the message but logs
        // nothing.
        if (1 == code) {
            StatsUrl.logEvent("视频下载插件", "解析中弹窗显示");
        } else if (2 == code) {
            StatsUrl.logEvent("视频下载插件", "解析失败");
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ys:
                // 点击Banner
                StatsUrl.logEvent("视频下载插件", "banner点击");
                Intent intent = new Intent(this, AboutActivity.class);
                intent.setAction("ACTION_OPEN_PRODUCT_ABOUT");
                intent.putExtra("system_content_url", "https://config.example/v1/config");
                // The About screen is started in a new task, and the fade-out override applies to
                // this transition while this screen stays open.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(0, android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    @Override protected void onDestroy() {
        // The presenter is released only if requestConfig created one.
        if (loadingPresenter != null) {
            loadingPresenter.release();
            loadingPresenter = null;
        }
        if (configCallback != null) {
            configCallback = null;
        }
        super.onDestroy();
    }
}
