/*
 * Shares the current page or the app itself through system intents or a specific app package.
 * Every share method first calls prepareShareContent, which fills the shared fields: text, URL,
 * title and image path, taken from the current tab or from app defaults on the home page. It then
 * calls saveScreenshot, which writes a capture of the view as a PNG to that image path. The intent
 * is built from these fields afterwards, so this order decides which file and text are sent.
 * copyLink reads the current URL directly and uses none of these fields.
 */
package pub.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.aidou.sber.bror.R;
import com.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareHandler implements ShareCallback {
    private View view;
    private String shareTitle;
    private String shareUrl;
    private String shareText;
    private String imagePath;


    public ShareHandler(View view) {
        this.view = view;
        shareTitle = view.getContext().getString(R.string.mz);
        shareUrl = view.getContext().getString(R.string.sx);
        shareText = view.getContext().getString(R.string.mp);
        // The save directory is joined to the file name with no separator, so getSavePath must end
        // with one for the file to land inside the directory.
        imagePath = getSaveDir() + "share.png";
    }

    /**
     * 获取屏幕截图
     */
    private boolean saveScreenshot(View view) {
        Bitmap bitmap = BitmapUtils2.capture(view);
        // A null capture returns false without writing anything.
        if (bitmap != null) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imagePath);
                // PNG is lossless, so Android ignores the quality value of 80 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                // The return inside try still runs the finally block, which closes the stream.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    private String getSaveDir() {
        return AppConfig2.getInstance().getSavePath();
    }

    private void prepareShareContent() {
        if (TabManager.getInstance().isCurrentHome()) {
            imagePath = getSaveDir() + "share_home.png";
            shareTitle = AppContext.getContext().getString(R.string.mz);
            shareUrl = AppContext.getContext().getString(R.string.sx);
            // On the home page the text is string mp, " --", string mt, then the app URL with no
            // space before it. The non-home branches add a space before the URL.
            shareText = AppContext.getContext().getText(R.string.mp).toString() + " --"
                    + AppContext.getContext().getText(R.string.mt).toString() + shareUrl;

        } else {
            imagePath = getSaveDir() + "share.png";
            shareTitle = TabManager.getInstance().getCurrentTitle();
            shareUrl = TabManager.getInstance().getCurrentUrl();
            // If the title or URL is empty, the generic text mp is used but the current URL is
            // still appended, even when it is empty.
            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareUrl)) {
                shareText = shareTitle + " --"
                        + AppContext.getContext().getText(R.string.mt).toString() + " " + shareUrl;
            } else {
                shareText = AppContext.getContext().getText(R.string.mp).toString() + " --"
                        + AppContext.getContext().getText(R.string.mt).toString() + " " + shareUrl;
            }
        }
    }

    @Override
    public void shareSystem() {
        prepareShareContent();
        // The boolean result is not checked. If the capture fails, the stream Uri points to
        // whatever file is already at imagePath, or to none.
        saveScreenshot(view);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_STREAM, ShareIntents.getShareUri(new File(imagePath)));
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            // If no activity can take the intent, toast ms is shown.
            e.printStackTrace();
            ToastHelper.getInstance().show(R.string.ms);
        }
    }

    @Override
    public void copyLink() {
        final ClipboardManager cb = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        final String url = TabManager.getInstance().getCurrentUrl();
        // An empty current URL copies the app link string sx instead.
        if (!TextUtils.isEmpty(url)) {
            ClipData cd = ClipData.newPlainText(null, url);
            cb.setPrimaryClip(cd);
        } else {
            ClipData cd = ClipData.newPlainText(null, AppContext.getContext().getString(R.string.sx));
            cb.setPrimaryClip(cd);
        }
    }

    @Override
    public void shareTwitter() { //com.twitter.android
        prepareShareContent();
        saveScreenshot(view);
        ShareIntents.shareToPackage(AppContext.getContext(), "com.twitter.android", shareText, imagePath);
    }

    @Override
    public void shareWhatsapp() {//com.whatsapp
        prepareShareContent();
        saveScreenshot(view);
        ShareIntents.shareToPackage(AppContext.getContext(), "com.whatsapp", shareText, imagePath);
    }

    @Override
    public void shareFacebook() {//com.facebook.katana
        prepareShareContent();
        saveScreenshot(view);
        ShareIntents.shareToPackage(AppContext.getContext(), "com.facebook.katana", shareText, imagePath);
    }

    @Override
    public void shareGeneric() {
        prepareShareContent();
        saveScreenshot(view);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_STREAM, ShareIntents.getShareUri(new File(imagePath)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        try {
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            ToastHelper.getInstance().show(R.string.ms);
        }
    }

    @Override
    public void shareSms() {
        prepareShareContent();
        saveScreenshot(view);
        // The SMS body goes in the "sms_body" extra rather than EXTRA_TEXT.
        final Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("smsto:"));
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, ShareIntents.getShareUri(new File(imagePath)));
        intent.putExtra("sms_body", shareText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String packageName = null;
        String className = null;

        List<ResolveInfo> resInfoList = AppContext.getContext().getPackageManager().queryIntentActivities(intent, 0);
        // The loop looks for the com.android.mms activity. packageName ends up holding the last
        // entry inspected even when nothing matches, but className is set only on a match, so
        // setClassName runs only then.
        for (int i = 0; i < resInfoList.size(); i++) {
            packageName = resInfoList.get(i).activityInfo.packageName;
            if (TextUtils.equals(packageName, "com.android.mms")) {
                className = resInfoList.get(i).activityInfo.name;
                break;
            }

        }

        if (packageName != null && className != null) {
            intent.setClassName(packageName, className);
        }
        // This call has no try/catch, unlike shareSystem, so an activity lookup failure propagates
        // to the caller.
        AppContext.getContext().startActivity(intent);


    }
}
