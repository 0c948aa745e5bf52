package pub.browser;

import android.content.Context;

import com.AppContext;
import com.aidou.sber.bror.R;

import java.io.File;

/**
 * Shares the editor's cached shot (share_shot.png in the save folder, written by
 * CropActivity.saveImage) with the app's text to one target app.
 */
public class ShareManager {
    private static ShareManager instance;
    private ShareContent shareContent;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /** Builds the content before the shot is written; its file is read when a target is picked. */
    public void prepare() {
        Context context = AppContext.getContext();
        shareContent = new ShareContent(context.getString(R.string.mz),
                context.getString(R.string.mp) + " --" + context.getString(R.string.mt) + context.getString(R.string.sx));
        shareContent.setShareUrl(context.getString(R.string.sx));
        shareContent.setType(ShareContent.TYPE_WEB);
        shareContent.setImageUri(ShareIntents.getShareUri(new File(AppConfig2.getInstance().getSavePath() + "share_shot.png")));
    }

    public void shareToFacebook(Context context) {
        ShareIntents.shareToFacebook(context, shareContent);
    }

    public void shareToTwitter(Context context) {
        ShareIntents.shareToTwitter(context, shareContent);
    }

    public void shareToWhatsapp(Context context) {
        ShareIntents.shareToWhatsApp(context, shareContent);
    }
}
