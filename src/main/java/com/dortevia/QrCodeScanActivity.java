/*
 * Scans QR codes and barcodes from a live camera preview or from a picked gallery image, then
 * routes the decoded text. The preview starts only when the activity is resumed and the
 * SurfaceView's surface exists: onResume opens the camera directly if hasSurface is already set,
 * otherwise surfaceCreated does it. A CaptureHandler drives camera decoding and results arrive in
 * handleDecode, while gallery images arrive through onActivityResult and are decoded on a worker
 * thread. Both paths end in handleDecodedText, which opens web URLs in a tab, hands other text to
 * the system as a view intent, or falls back to the result view. onPause discards the handler and
 * closes the camera driver, so every resume rebuilds them.
 */
package com.dortevia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.AppContext;
import com.aidou.sber.bror.R;
import com.bralerel.ui.BlockTipView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hpo.scan.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import pub.browser.CameraManager;
import pub.browser.CaptureHandler;
import pub.browser.ConfirmDialog;
import pub.browser.DocumentPathUtils;
import pub.browser.EngineColors;
import pub.browser.InactivityTimer;
import pub.browser.LoadingDialog2;
import pub.browser.QrCodeDecoder;
import pub.browser.ResultDelegate;
import pub.browser.TabManager;
import pub.browser.ThreadUtil;
import pub.browser.StatsUrl;
import pub.browser.ClickThrottle;
import pub.browser.ToastHelper;

/**
 * 二维码扫码页面。 <br>
 * <ul>
 * 二维码识别，通过zxing开源库实现二维码扫码功能：选图，扫相机，自由选择手电
 * </ul>
 */
public class QrCodeScanActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Created lazily by initCamera and set to null in onPause, so it is null before the camera
     * opens, after a failed open and while paused.
     */
    private CaptureHandler captureHandler;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Passed as-is to each new CaptureHandler together with characterSet; the shown code only ever
     * assigns null to both.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private boolean playBeep;
    private boolean vibrate;
    private Bitmap resultBitmap;
    /**
     * Written on the main thread in onActivityResult before the decode thread starts, then read by
     * that thread.
     */
    private String imagePath;
    private SurfaceHolder surfaceHolder;
    private ViewfinderView viewfinderView;
    private BlockTipView resultView;
    private LoadingDialog2 loadingDialog;
    /**
     * While this is true, exitWithAnimation returns immediately, so back presses during the entry
     * animation are ignored.
     */
    private boolean animating; // 进入，退出动画是否正在执行
    private ResultDelegate resultCallback;

    /**
     * Starts true, so the first toggleTorch call enables the torch and the next one disables it.
     */
    boolean torchOff = true;

    /**
     * Runs only when the entry animation ends, so the back, gallery and torch buttons do nothing
     * until it finishes; the gallery and torch clicks also drop taps that ClickThrottle reports as
     * repeated.
     */
    private void initClickListeners() {
        findViewById(R.id.mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.mk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isWithinThrottle()) {
                    pickImageFromGallery();
                }

            }
        });
        findViewById(R.id.ml).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isWithinThrottle()) {
                    toggleTorch();
                }
            }
        });
    }

    /**
     * Wires the result view's back, copy and search actions; copy and search both finish the
     * activity after acting on the text.
     */
    private void initResultView() {
        resultView = (BlockTipView) findViewById(R.id.ms);
        resultCallback = new ResultDelegate() {

            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onCopy(final String text) {
                ClipboardManager copy = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Empty text copies nothing and shows no toast, but the finish call below still
                // closes the screen.
                if (!TextUtils.isEmpty(text)) {
                    ClipData clip = ClipData.newPlainText(null, text);
                    copy.setPrimaryClip(clip);
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance().show(R.string.d2);
                            StatsUrl.logEvent("二维码", "文字复制");
                        }
                    });
                }
                finish();
            }

            @Override
            public void onSearch(String text) {
                // Non-URL text is turned into a search URL by EngineColors and loaded with the
                // same second argument, 4, that handleDecodedText uses for scanned web URLs.
                TabManager.getInstance().loadUrl(buildSearchUrl(text, AppContext.getContext()), 4);
                StatsUrl.logEvent("二维码", "文字结果搜索");
                finish();
            }
        };
        resultView.setResultDelegate(resultCallback);
    }

    private void showResult(String text) {
        resultView.show(text, resultBitmap);
    }

    @SuppressLint("DefaultLocale")
    private boolean isWebUrl(String url) {
        url = url.toLowerCase();
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtsp://");
    }

    private String buildSearchUrl(String text, Context context) {
        return EngineColors.appendSearchQuery(text, context);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.as);
        playEntryAnimation();
        // Must run before any CameraManager.getInstance call, which first happens in onResume or
        // surfaceCreated.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.mh);
        initResultView();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 启动Camera相机进行二维码扫描与识别
     */
    private void initCamera(SurfaceHolder holder) {
        // Any IOException or RuntimeException from openDriver returns early without creating a
        // CaptureHandler, so no camera decoding starts and getCaptureHandler keeps returning null.
        try {
            CameraManager.getInstance().openDriver(holder);

        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is reused; onPause nulls it so a fresh one is built after each
        // resume.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the driver is closed, and clearing the field lets
        // initCamera build a new handler on the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 使用SurfaceView预览
        surfaceHolder = ((SurfaceView) findViewById(R.id.mg)).getHolder();
        // The surface may survive a pause without being destroyed, in which case surfaceCreated
        // will not fire again and the camera has to be opened here.
        if (hasSurface) {
            // 摄像头预览功能必须开启SurfaceView或其集成的扫描控件
            initCamera(surfaceHolder);
        } else {
            // 若SurfaceView就绪后执行相关的回调函数后在此实现初始化相机操作
            surfaceHolder.addCallback(this);
            // Older platforms require push buffers for a camera preview surface; newer ones ignore
            // this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns playBeep off for
        // this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = true;
    }

    /**
     * Hides the progress dialog on the UI thread, then picks a route: empty or null text shows a
     * one-button failure dialog, a web URL opens in a tab, and anything else becomes an
     * ACTION_VIEW intent.
     */
    private void handleDecodedText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(false);
            }
        });

        if (TextUtils.isEmpty(text)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.o7, R.string.ke);
            confirmDialog.setButtonText(R.string.jj);
            // Both other dialog buttons are hidden, leaving only the one whose text is set above.
            confirmDialog.setButtonVisible(R.id.v8, false);
            confirmDialog.setButtonVisible(R.id.v7, false);
            confirmDialog.show();
        } else if (isWebUrl(text)) {
            TabManager.getInstance().loadUrl(text, 4);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The phone part stays in the URI and the message goes into the sms_body extra, split
            // at the last colon: "smsto:12345:hi" has its last colon at index 11, giving data
            // "smsto:12345" and body "hi".
            if (text.startsWith("smsto:")) {
                // 处理短信二维码识别
                int nDualPoint = text.lastIndexOf(":");
                intent.setData(Uri.parse(text.substring(0, nDualPoint)));
                intent.putExtra("sms_body", text.substring(nDualPoint + 1));
            } else {
                intent.setData(Uri.parse(text));
            }
            // If no activity accepts the intent, startActivity throws and the raw text is shown in
            // the result view, so the user can still copy or search it.
            try {
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                showResult(text);
            }
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null whenever captureHandler is null, for example before the camera opens or after
     * onPause.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * Logs every toggle and flips torchOff before calling CameraManager, so the flag always
     * records the state that was just requested.
     */
    protected void toggleTorch() {
        StatsUrl.logEvent("二维码", "照明");
        if (torchOff) {
            torchOff = false;
            CameraManager.getInstance().enableTorch();
        } else {
            torchOff = true;
            CameraManager.getInstance().disableTorch();
        }
    }

    /**
     * Entry point for camera decodes: it resets the inactivity timer, normalizes the result text
     * with QrCodeDecoder, shows progress and routes the text before logging the statistic.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.resetTimer();

        final String decodeText = QrCodeDecoder.normalize(rawResult.toString());
        showProgress(true);
        handleDecodedText(decodeText);

        // Compares the format's name, so every format other than QR_CODE is logged under the
        // barcode event.
        if (TextUtils.equals(rawResult.getBarcodeFormat().toString(), "QR_CODE")) {
            StatsUrl.logEvent("二维码", "扫码成功（二维码）");
        } else {
            StatsUrl.logEvent("二维码", "扫码成功（条形码）");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 234 is the one pickImageFromGallery passes; cancelled picks and other
        // request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 234:
                    showProgress(true);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Asks the content resolver for the image's DATA column to get a file path for
                    // QrCodeDecoder.decodeFile.
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    if (cursor != null && data != null && cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        imagePath = cursor.getString(column_index);
                        // When the column yields no path, or the cursor is null or empty,
                        // DocumentPathUtils resolves the path from the URI instead.
                        if (imagePath == null) {
                            imagePath = DocumentPathUtils.getPath(getApplicationContext(), data.getData());
                        }
                    } else {
                        if (data.getData() != null) {
                            imagePath = DocumentPathUtils.getPath(getApplicationContext(), data.getData());
                        }
                    }
                    // The cursor is closed before the decode thread starts, because only imagePath
                    // is needed from here on.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Decoding a full image runs on a separate thread; a null result and a thrown
                    // exception both reach handleDecodedText with null, which shows the failure
                    // dialog.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Result result = QrCodeDecoder.decodeFile(imagePath);
                                if (result == null) {
                                    // 失败提示框需要在主线程上显示
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleDecodedText(null);
                                            StatsUrl.logEvent("二维码", "扫码失败");
                                        }
                                    });
                                } else {
                                    ThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleDecodedText(result.toString());
                                            StatsUrl.logEvent("二维码", "成功识别相册图片二维码");
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleDecodedText(null);
                                        StatsUrl.logEvent("二维码", "扫码失败");
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * 显示处理进度 (二维码识别内容跳转过程添加loading提示)
     */
    private void showProgress(boolean shown) {
        // The dialog is created on first use and later only hidden, not dismissed, so the same
        // instance serves every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.string.kf, R.drawable.wb);
        }
        if (shown) {
            loadingDialog.show();
        } else {
            loadingDialog.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // While the result view is visible, back closes it and sends R.id.ab to the capture
        // handler instead of leaving the screen.
        if (resultView.isShown()) {
            resultView.hide();
            if (captureHandler != null) {
                captureHandler.sendEmptyMessage(R.id.ab);
            }
        } else {
            exitWithAnimation();
        }
    }

    public void onPreviewStarted() {
    }

    /**
     * 进入动画
     */
    private void playEntryAnimation() {
        // The title container and camera background are made visible only while their animations
        // run and are set to GONE when each one ends.
        final View titleCont = findViewById(R.id.mm);
        final View cameraBg = findViewById(R.id.mp);
        Animation tin = AnimationUtils.loadAnimation(this, R.anim.ae);
        tin.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                titleCont.setVisibility(View.VISIBLE);
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleCont.setVisibility(View.GONE);
                animating = false;
                // Click listeners are attached only here, once the title animation has finished.
                initClickListeners();
            }
        });
        Animation bgIn = AnimationUtils.loadAnimation(this, R.anim.ac);
        bgIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                cameraBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cameraBg.setVisibility(View.GONE);
            }
        });
        titleCont.startAnimation(tin);
        cameraBg.startAnimation(bgIn);
    }

    /**
     * 相册选择图片获取二维码识别内容
     */
    private void pickImageFromGallery() {
        Intent i = new Intent();
        // ACTION_OPEN_DOCUMENT exists from API 19 on, so older versions fall back to
        // ACTION_GET_CONTENT; both results reach onActivityResult under request code 234.
        if (Build.VERSION.SDK_INT < 19) {
            i.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            i.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, getString(R.string.k9)), 234);
        StatsUrl.logEvent("二维码", "相册");
    }

    /**
     * 退出动画
     */
    private void exitWithAnimation() {
        // The capture handler is stopped before the exit animations start, and finish runs only
        // when the background animation ends.
        if (animating) return;
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
        }
        final View titleCont = findViewById(R.id.mm);
        final View cameraBg = findViewById(R.id.mp);
        Animation tout = AnimationUtils.loadAnimation(this, R.anim.ad);
        tout.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                titleCont.setVisibility(View.VISIBLE);
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }
        });
        Animation bgOut = AnimationUtils.loadAnimation(this, R.anim.ab);
        bgOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                cameraBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Replaces the default window transition with this pair of animations for the
                // finish above.
                overridePendingTransition(R.anim.ai, R.anim.an);
            }
        });
        titleCont.startAnimation(tout);
        cameraBg.startAnimation(bgOut);
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds the player after each playback, so the same MediaPlayer can be started again
            // from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag makes sure the camera opens only once for each surface, even if this callback
        // fires after onResume has already opened it.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register for surfaceCreated instead of opening
        // the camera on a surface that no longer exists.
        hasSurface = false;
    }
}
