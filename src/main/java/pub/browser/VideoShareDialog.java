/*
 * Full-screen side panel of share buttons for a video link: the constructor sets up the window and
 * layout, binds the seven buttons, then builds a text-only ShareContent. Each click dismisses the
 * panel, passes that ShareContent to the matching ShareIntents call and logs a stats event under
 * the video playback category.
 */
package pub.browser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aidou.sber.bror.R;

public class VideoShareDialog extends BaseDialog implements View.OnClickListener {
    private ShareContent shareContent;

    private TextView facebookButton;
    private TextView twitterButton;
    private TextView whatsAppButton;
    private TextView emailButton;
    private TextView messageButton;
    private TextView copyLinkButton;
    private TextView systemButton;

    /**
     * Kept for ShareIntents, which needs it to start the share activity.
     */
    private Context context;
    private String shareTitle;
    private String shareUrl;

    /**
     * setContentView has to run before bindViews so findViewById finds the buttons, and bindViews
     * before setClickListeners so no button is null.
     */
    public VideoShareDialog(Context context, String shareUrl) {
        super(context, R.style.kl);
        this.context = context;
        getWindow().setWindowAnimations(R.style.kp);
        // The fullscreen flag hides the status bar while the panel is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dw);
        bindViews();
        setClickListeners();
        initContent(shareUrl);
    }

    private void bindViews() {
        facebookButton = (TextView) findViewById(R.id.yb);
        twitterButton = (TextView) findViewById(R.id.yc);
        whatsAppButton = (TextView) findViewById(R.id.yd);
        emailButton = (TextView) findViewById(R.id.ye);
        messageButton = (TextView) findViewById(R.id.yf);
        systemButton = (TextView) findViewById(R.id.yh);
        copyLinkButton = (TextView) findViewById(R.id.yg);
    }

    private void closeDialog() {
        this.dismiss();
    }

    private void setClickListeners() {
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        systemButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
    }

    private void initContent(String shareUrl) {
        shareTitle = getContext().getString(R.string.mn);
        String watchText = getContext().getString(R.string.n0);
        this.shareUrl = shareUrl;
        shareContent = new ShareContent(shareTitle, watchText + " " + this.shareUrl);
        shareContent.setShareUrl(this.shareUrl);
        shareContent.setType(ShareContent.TYPE_TEXT);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before sharing in each case; an id outside the seven buttons does nothing.
        switch (v.getId()) {
            case R.id.yb:
                closeDialog();
                ShareIntents.shareToFacebook(context, shareContent);
                // Stats are logged after the share call whether or not the share succeeded.
                StatsUrl.recordValue("视频播放", "分享", "Facebook");
                break;
            case R.id.yc:
                closeDialog();
                ShareIntents.shareToTwitter(context, shareContent);
                StatsUrl.recordValue("视频播放", "分享", "Twitter");
                break;
            case R.id.yd:
                closeDialog();
                ShareIntents.shareToWhatsApp(context, shareContent);
                StatsUrl.recordValue("视频播放", "分享", "WhatsApp");
                break;
            case R.id.ye:
                closeDialog();
                ShareIntents.shareByEmail(context, shareContent);
                StatsUrl.recordValue("视频播放", "分享", "email");
                break;
            case R.id.yf:
                closeDialog();
                ShareIntents.shareBySms(context, shareContent);
                StatsUrl.recordValue("视频播放", "分享", "message");
                break;
            case R.id.yg:
                closeDialog();
                ShareIntents.copyToClipboard(context, shareContent);
                StatsUrl.recordValue("视频播放", "分享", "copylink");
                break;
            case R.id.yh:
                closeDialog();
                ShareIntents.shareBySystem(context, shareContent);
                StatsUrl.recordValue("视频播放", "分享", "系统");
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
