/*
 * A row view that shows one downloadable format of a video (quality, type and size) and, when its
 * button is tapped, records a stats event, tells an optional callback and starts the download.
 * setData must run before the button is tapped, because onClick reads the fields it stores.
 */
package com.velvotro.browser.ytbdownload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.YouTubeVidVo;

import pub.browser.DownloadManager;
import pub.browser.FileUtils2;
import pub.browser.StatsUrl;
import pub.browser.SimpleCallback;

public class YtbVideoItem extends LinearLayout implements View.OnClickListener {

    private YouTubeVidVo.VideoInfo videoInfo;
    private YouTubeVidVo.DownloadInfo downloadInfo;
    private SimpleCallback downloadListener;

    private TextView titleText;
    private TextView typeText;
    private TextView sizeText;
    private TextView downloadButton;

    public YtbVideoItem(Context context) {
        this(context, null);
    }

    public YtbVideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates the row layout into this view itself and binds the four text views, so the row
        // handles its own button taps.
        inflate(getContext(), R.layout.i6, this);
        titleText = (TextView) findViewById(R.id.yu);
        typeText = (TextView) findViewById(R.id.yv);
        sizeText = (TextView) findViewById(R.id.yw);
        downloadButton = (TextView) findViewById(R.id.yx);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With an empty URL a tap does nothing at all: no stats event, no callback and no
        // download.
        String downloadUrl = downloadInfo.getUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        StatsUrl.recordValue("视频下载插件", "下载按钮", downloadInfo.getQuality());
        // The callback is optional and is told before the download starts. The download then gets
        // a filename of title plus lowercased type, so type "MP4" and title "Clip" give
        // "Clip.mp4", while the MIME type keeps the case, as "video/MP4".
        if (downloadListener != null) {
            downloadListener.onComplete();
        }
        // A missing size is passed on as 0
        DownloadManager.startDownload(videoInfo.getUrl(), downloadUrl, null, "youtube.com",
                "attachment;filename=\"" + downloadInfo.getTitle() + "." + downloadInfo.getType().toLowerCase() + "\"",
                "video/" + downloadInfo.getType(),
                Long.parseLong(TextUtils.isEmpty(downloadInfo.getSize()) ? "0" : downloadInfo.getSize()));
    }

    /** Shows one format of the video; a tap on its button downloads it and tells the listener. */
    public void setData(YouTubeVidVo.VideoInfo videoInfo, YouTubeVidVo.DownloadInfo downloadInfo, SimpleCallback listener) {
        this.videoInfo = videoInfo;
        this.downloadInfo = downloadInfo;
        this.downloadListener = listener;
        titleText.setText(downloadInfo.getQuality());
        typeText.setText(downloadInfo.getType());
        // The size string is read as a decimal byte count; an empty size leaves the text blank
        // instead of being formatted.
        sizeText.setText(TextUtils.isEmpty(downloadInfo.getSize()) ? "" : FileUtils2.formatSize(Long.parseLong(downloadInfo.getSize())));
        setVisibility(VISIBLE);
    }
}
