/*
 * Bottom sheet that shares a URL as text or as an image to a set of apps, and for pictures also
 * offers an image editor entry. The constructor maps the caller's shareType into a ShareContent
 * through initContent, then initViews binds the buttons and sizes the window. A click dismisses
 * the sheet. For image content other than copy link, it then loads the bitmap, writes it to the
 * share folder and attaches its FileProvider Uri before calling shareTo, which hands the
 * ShareContent to ShareIntents and logs a stats event. The shareType field picks the stats labels,
 * while shareContent's own type decides how the intent is built.
 */
package pub.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ixvimex.CropActivity;

import java.io.File;

public class ShareContentDialog extends BottomDialog implements View.OnClickListener {

    private static final String TAG = ShareContentDialog.class.getSimpleName();

    private ShareContent shareContent;

    private LinearLayout bottomPanel;
    private LinearLayout buttonContainer;
    private TextView facebookButton;
    private TextView twitterButton;
    private TextView whatsAppButton;
    private TextView emailButton;
    private TextView messageButton;
    private TextView copyLinkButton;
    private TextView systemButton;

    private int shareType;
    private String shareTitle;

    private String shareUrl;

    /**
     * Width last written to the window; because it starts at zero, the first updateWidth call
     * applies the computed width.
     */
    private int dialogWidth;
    /**
     * Runs on every layout pass of the root view, so a rotation resizes the sheet through
     * updateWidth.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateWidth();
        }
    };

    private LoadingDialog progressDialog;
    /**
     * Starts true and is cleared by dismissProgress, so a delayed show that fires after loading
     * has already finished does nothing; nothing sets it back to true.
     */
    private boolean progressVisible = true;

    //1: video, 2:picture, 3:webPage
    public ShareContentDialog(Activity activity, String url, int shareType) {
        // initContent must run before initViews, since initViews reads shareContent's type to
        // decide whether the editor panel shows; the title is passed as null so the default titles
        // apply.
        super(activity);
        initContent(activity, null, url, shareType);
        initViews();
    }

    private Activity activity;

    private void closeDialog() {
        dismiss();
    }

    private boolean isImageMode() {
        return ShareContent.TYPE_IMG == shareType;
    }

    private void dismissProgress() {
        progressVisible = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Writes window attributes only when the computed width differs from the last one, so repeated
     * layout passes do not reset the window each time.
     */
    private void updateWidth() {
        int width = computeDialogWidth();
        if (width != dialogWidth) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            dialogWidth = width;
            lp.width = dialogWidth;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    /**
     * Waits 500 ms before showing the loading dialog, so a load that finishes sooner never shows
     * it; the dialog is created once and reused.
     */
    private void showProgressDelayed() {
        bottomPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(activity, R.string.hf, R.drawable.wb);
                }
                if (progressVisible) {
                    progressDialog.show();
                }
            }
        }, 500);
    }

    /**
     * Uses the longer screen side in landscape and the shorter one in portrait: with 1080 by 1920
     * that gives 1920 or 1080, whichever field holds which side.
     */
    private int computeDialogWidth() {
        return isLandscape() ?
                Math.max(AppFlags.screenWidth, AppFlags.screenHeight)
                : Math.min(AppFlags.screenWidth, AppFlags.screenHeight);
    }

    /**
     * Called with shareContent's type, which initContent sets to TYPE_IMG for both picture and web
     * page shares, so the editor panel shows for shareType 2 and 3.
     */
    private void setPanelVisible(int type) {
        if (ShareContent.TYPE_IMG == type) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    private void initContent(Activity activity, String title, String url, int shareType) {
        this.activity = activity;
        this.shareTitle = getContext().getString(R.string.mn);
        this.shareUrl = url;
        this.shareType = shareType;
        shareContent = new ShareContent(shareTitle);
        shareContent.setShareUrl(shareUrl);
        if (ShareContent.TYPE_IMG == shareType || ShareContent.TYPE_WEB == shareType) {
            shareContent.setType(ShareContent.TYPE_IMG);
            shareContent.setContent(url);
        } else if (ShareContent.TYPE_TEXT == shareType) {
            if (title == null) {
                title = getContext().getString(R.string.n0) + " ";
            }
            shareContent.setContent(title + url);
            shareContent.setType(ShareContent.TYPE_TEXT);
        } else if(4 == shareType){
            if(title == null){
                title = "";
            }
            shareContent.setContent(title+url);
            shareContent.setType(ShareContent.TYPE_WEB);
            shareContent.setImageUri(ShareIntents.getShareUri(new File(
                    ShareFiles.getDrawablePath(getContext(), R.drawable.rj, false))));
        }
    }

    /**
     * shareType 1 counts as video only for choosing stats labels in shareTo.
     */
    private boolean isVideoMode() {
        return ShareContent.TYPE_TEXT == shareType;
    }

    /**
     * The bitmap reaches CropActivity through BitmapUtils' static store rather than the intent,
     * and release drops any earlier bitmap first. Stats are logged as soon as loading starts,
     * whatever the outcome.
     */
    private void openImageEditor() {
        showProgressDelayed();
        // Loads by the share URL with the application context; both callbacks clear the progress
        // state first.
        ImageLoader.load(activity.getApplicationContext(), shareContent.getShareUrl(), 0, new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                dismissProgress();
                // A null bitmap counts as a failure and shows the same error toast.
                if (bitmap != null) {
                    BitmapUtils.release();
                    BitmapUtils.setBitmap(bitmap);
                    Intent intent = new Intent(activity, CropActivity.class);
                    activity.startActivity(intent);
                } else {
                    ToastHelper.getInstance().show(R.string.ms);
                }
            }

            @Override
            public void onFailure(String reason) {
                dismissProgress();
                ToastHelper.getInstance().show(R.string.ms);
            }
        });
        // Only shareType 2 and 3 log a stats event here.
        if (isImageMode()) {
            StatsUrl.recordValue("长按菜单", "长按图片", "编辑图片");
        } else if (isWebMode()){
            StatsUrl.recordValue("网页操作", "分享图片", "编辑图片");
        }
    }

    private boolean isWebMode() {
        return ShareContent.TYPE_WEB == shareType;
    }

    /**
     * Dispatches on the clicked button id to the matching ShareIntents call, then logs a stats
     * event whose category follows shareType: picture long-press, video playback or web page.
     * shareType 4 starts the share but logs nothing, and unknown ids do nothing.
     */
    private void shareTo(View v) {
        switch (v.getId()) {
            case R.id.vz:
                ShareIntents.shareToFacebook(activity, shareContent);
                if (isImageMode()) {
                    StatsUrl.recordValue("长按菜单", "长按图片", "Facebook");
                } else if (isVideoMode()) {
                    StatsUrl.recordValue("视频播放", "分享", "Facebook");
                } else if(isWebMode()) {
                    StatsUrl.recordValue("网页操作", "分享图片", "Facebook");
                }
                break;
            case R.id.w0:
                ShareIntents.shareToTwitter(activity, shareContent);
                if (isImageMode()) {
                    StatsUrl.recordValue("长按菜单", "长按图片", "Twitter");
                } else if (isVideoMode()) {
                    StatsUrl.recordValue("视频播放", "分享", "Twitter");
                }  else if(isWebMode()) {
                    StatsUrl.recordValue("网页操作", "分享图片", "Twitter");
                }
                break;
            case R.id.w1:
                ShareIntents.shareToWhatsApp(activity, shareContent);
                if (isImageMode()) {
                    StatsUrl.recordValue("长按菜单", "长按图片", "WhatsApp");
                } else if (isVideoMode()) {
                    StatsUrl.recordValue("视频播放", "分享", "WhatsApp");
                }  else if(isWebMode()) {
                    StatsUrl.recordValue("网页操作", "分享图片", "WhatsApp");
                }
                break;
            case R.id.w2:
                ShareIntents.shareByEmail(activity, shareContent);
                if (isImageMode()) {
                    StatsUrl.recordValue("长按菜单", "长按图片", "email");
                } else if (isVideoMode()) {
                    StatsUrl.recordValue("视频播放", "分享", "email");
                }  else if(isWebMode()) {
                    StatsUrl.recordValue("网页操作", "分享图片", "email");
                }
                break;
            case R.id.w4:
                ShareIntents.shareBySms(activity, shareContent);
                if (isImageMode()) {
                    StatsUrl.recordValue("长按菜单", "长按图片", "message");
                } else if (isVideoMode()) {
                    StatsUrl.recordValue("视频播放", "分享", "message");
                } else if(isWebMode()) {
                    StatsUrl.recordValue("网页操作", "分享图片", "message");
                }
                break;
            case R.id.w5:
                ShareIntents.copyToClipboard(activity, shareContent);
                if (isImageMode()) {
                    StatsUrl.recordValue("长按菜单", "长按图片", "copylink");
                } else if (isVideoMode()) {
                    StatsUrl.recordValue("视频播放", "分享", "copylink");
                } else if(isWebMode()) {
                    StatsUrl.recordValue("网页操作", "分享图片", "copylink");
                }
                break;
            case R.id.w6:
                ShareIntents.shareBySystem(activity, shareContent);
                if (isImageMode()) {
                    StatsUrl.recordValue("长按菜单", "长按图片", "系统");
                } else if (isVideoMode()) {
                    StatsUrl.recordValue("视频播放", "分享", "系统");
                } else if(isWebMode()) {
                    StatsUrl.recordValue("网页操作", "分享图片", "系统");
                }
                break;
            default:
                break;
        }
    }

    private boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * setContentView has to come first, since every findViewById below reads from that layout;
     * panel visibility follows the content type fixed by initContent.
     */
    public void initViews() {
        setContentView(R.layout.h4);
        bottomPanel = (LinearLayout) findViewById(R.id.a_i);
        findViewById(R.id.a_j).setOnClickListener(this);
        setPanelVisible(this.shareContent.getType());
        buttonContainer = (LinearLayout) findViewById(R.id.vx);
        facebookButton = (TextView) findViewById(R.id.vz);
        facebookButton.setOnClickListener(this);
        twitterButton = (TextView) findViewById(R.id.w0);
        twitterButton.setOnClickListener(this);
        whatsAppButton = (TextView) findViewById(R.id.w1);
        whatsAppButton.setOnClickListener(this);
        emailButton = (TextView) findViewById(R.id.w2);
        emailButton.setOnClickListener(this);
        messageButton = (TextView) findViewById(R.id.w4);
        messageButton.setOnClickListener(this);
        copyLinkButton = (TextView) findViewById(R.id.w5);
        copyLinkButton.setOnClickListener(this);
        systemButton = (TextView) findViewById(R.id.w6);
        systemButton.setOnClickListener(this);
        // Applies the width once right away, then listens on the root view so later layouts keep
        // it current.
        updateWidth();
        findViewById(R.id.a_h).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onClick(final View v) {
        closeDialog();
        if(v.getId() == R.id.a_j){
            openImageEditor();
        } else if (ShareContent.TYPE_IMG == shareContent.getType() && v.getId() != R.id.w5) {
            //We need to do convert bitmap to Uri for most app except copy share
            if (this.shareContent.getShareUrl() == null) {
                ToastHelper.getInstance().show(R.string.ms);
            } else {
                showProgressDelayed();
                // Unlike the editor path, this load uses the activity itself as context.
                ImageLoader.load(activity, this.shareContent.getShareUrl(), 0, new ImageCallback<Bitmap>() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        // Saving the bitmap runs through ThreadUtil.execute, and the share step is
                        // handed on through ThreadUtil.post once the file work is done.
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The old file is removed first so that the exists check below
                                // reflects this save, not a file left by an earlier share.
                                new File(AppConfig2.getInstance().getShareDir(), "js_share_img.jpg").delete();
                                FileUtils2.saveBitmap(bitmap,
                                        AppConfig2.getInstance().getShareDir(),
                                        "js_share_img.jpg");
                                File jpgImage = new File(AppConfig2.getInstance().getShareDir(), "js_share_img.jpg");
                                if (jpgImage.exists()) {
                                    // getShareUri turns the saved file into a FileProvider content
                                    // Uri that the receiving app can open.
                                    shareContent.setImageUri(ShareIntents.getShareUri(new File(jpgImage.getAbsolutePath())));
                                } else {
                                    // With a null image Uri, ShareIntents falls back to a
                                    // text-only intent carrying the URL as content.
                                    shareContent.setImageUri((Uri) null);
                                }
                                ThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress();
                                        shareTo(v);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFailure(String reason) {
                        // A failed load still shares, but as text, since the image Uri is cleared.
                        dismissProgress();
                        shareContent.setImageUri((Uri) null);
                        shareTo(v);
                    }
                });
            }
        } else {
            // Text content, TYPE_WEB content that already carries its drawable Uri, and copy link
            // all go straight to shareTo.
            shareTo(v);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
