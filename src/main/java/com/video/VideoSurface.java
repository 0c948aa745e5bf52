/*
 * Both video dimensions must be set, each setter asking for a new layout, before onMeasure fits
 * the view to the video's aspect ratio.
 */
package com.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player's video view: it keeps the video's aspect ratio inside the space it is given, once the
 * video's size is known.
 */
public class VideoSurface extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public VideoSurface(Context context) {
        super(context);
    }

    public VideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidth(int width) {
        videoWidth = width;
        requestLayout();
    }

    public void setVideoHeight(int height) {
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the parent's size under an AT_MOST or EXACTLY spec and the video
        // size only when the spec is unspecified.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // The cross products compare aspect ratios in integers. For a 1920x1080 video in a
        // 1080x1920 space, 1920·1920 exceeds 1080·1080, so height becomes 1080·1080/1920 = 607 and
        // the width stays 1080.
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
