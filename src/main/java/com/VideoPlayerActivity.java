/*
 * Plays one video full screen in sensor landscape, taking the file path and title from the
 * "filePath" and "fileName" intent extras. The playback position is saved in onPause and passed to
 * seekLater in onResume when the player is shown, and finish releases the player before the
 * activity closes.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aidou.sber.bror.R;

import pub.browser.OrientationUtils;

public class VideoPlayerActivity extends Activity {

    private VideoPlayerView player;
    private int savedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Content is set after requestWindowFeature because window features must be requested
        // before any content is added.
        super.setContentView(R.layout.b_);

        Intent intent = getIntent();
        String videoName = intent.getStringExtra("fileName");
        String uri = intent.getStringExtra("filePath");

        player = (VideoPlayerView) findViewById(R.id.r7);
        startPlayback(uri, videoName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

        player.pause();
        if (player != null) {
            savedPosition = player.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Full screen and landscape are applied again on each resume, not only in startPlayback,
        // and the saved position is restored at the same time.
        if (player.isShown()) {
            OrientationUtils.setFullScreen(this, true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            player.seekLater(savedPosition);
        }
    }

    private void startPlayback(String path, String name) {
        player.initAll();
        OrientationUtils.setFullScreen(this, true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        player.playWithTitle(path, name);
        player.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // The player is released before super.finish, so playback stops as soon as the activity is
        // asked to close.
        if (player != null) {
            player.releasePlayer();
        }
        super.finish();
    }
}
