/*
 * Builds the long-press menu for a web page as a focusable popup whose rows act on the image URL,
 * link URL, share text and selected text passed to the constructor. The constructor stores those
 * values, hands the icon bitmap to BitmapUtils and inflates the layout. While inflating, it hides
 * the copy-text row when there is no usable selection. A row click first dismisses the popup, then
 * opens, downloads, shares or copies through TabManager, DownloadManager, FileHelper or the
 * clipboard, and then calls BitmapUtils.release(). The context must be an Activity for the image
 * share row to work.
 */
package pub.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.aidou.sber.bror.R;
import com.AppContext;
import com.sharing.FileHelper;

// 网页长按弹出的菜单浮层
public class ContextMenuPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;
    private String imageUrl;
    private String linkUrl;

    private String shareTitle;
    private String shareText;
    private String selectedText;

    private String title;

    private LayoutInflater inflater;

    /**
     * The title and content arguments become the subject and body used by the link share row;
     * setTitle is the only writer of the title field.
     */
    public ContextMenuPopup(Context context, String imageUrl, String linkUrl,
                            String content, String title, String selectedText, Bitmap icon) {
        super();
        this.context = context;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
        this.shareTitle = title;
        this.shareText = content;
        this.selectedText = selectedText;
        // BitmapUtils holds the icon until a row action calls release().
        BitmapUtils.setBitmap(icon);
        initView(context);
    }

    private void hideOverlay() {
        SettingsStore.getInstance().setOverlayShown(false);
    }

    /**
     * Null and empty text are skipped, so the clipboard is left unchanged when there is nothing to
     * copy. The clipboard service comes from the AppContext context rather than the popup's own
     * context.
     */
    private void copyToClipboard(String text) {
        if (text != null && text.length() > 0) {
            ClipboardManager clipboardManager = (ClipboardManager) AppContext
                    .getContext().getSystemService(
                            Context.CLIPBOARD_SERVICE);
            if (!TextUtils.isEmpty(text)) {
                ClipData data = ClipData.newPlainText(null, text);
                clipboardManager.setPrimaryClip(data);
            }
        }
    }

    private void showImageDialog() {
        // The cast throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        ShareContentDialog dialog = new ShareContentDialog((Activity) context, imageUrl, 2);
        dialog.show();
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's own layout params are not applied; the popup's
        // size comes from the WRAP_CONTENT calls below.
        contentView = inflater.inflate(R.layout.f2, null);
        contentView.findViewById(R.id.a1v).setOnClickListener(this);
        contentView.findViewById(R.id.a1x).setOnClickListener(this);
        contentView.findViewById(R.id.a1z).setOnClickListener(this);

        contentView.findViewById(R.id.a21).setOnClickListener(this);
        contentView.findViewById(R.id.a23).setOnClickListener(this);
        contentView.findViewById(R.id.a25).setOnClickListener(this);
        contentView.findViewById(R.id.a27).setOnClickListener(this);
        contentView.findViewById(R.id.a29).setOnClickListener(this);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout selectableTextLayout = (LinearLayout) contentView
                .findViewById(R.id.a27);
        // The copy row shows only when something is left after newlines, tabs and spaces are
        // removed. The text is copied as it was selected.
        if (selectedText == null) {
            selectableTextLayout.setVisibility(View.GONE);
        } else {
            String strippedText = selectedText.replaceAll("\n", "");
            strippedText = strippedText.replaceAll("\t", "");
            strippedText = strippedText.replaceAll(" ", "");
            if (strippedText.equals("")) {
                selectableTextLayout.setVisibility(View.GONE);
            }
        }

        // A focusable popup takes key input while it is shown, so the back key closes the popup
        // instead of reaching the page underneath.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.setContentView(contentView);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // Every case calls dismiss() before its action, so the menu is gone before a new tab,
        // dialog, download or toast appears.
        switch (view.getId()) {
            case R.id.a1v:// view
                dismiss();
                // open image
                TabManager.getInstance().getCurrentTabView()
                        .loadUrlWithFlags(imageUrl, 0);
                BitmapUtils.release();
                StatsUrl.recordValue("长按菜单", "长按图片", "查看图片");
                break;
            case R.id.a1x:// save
                dismiss();
                // download
                DownloadManager.download(TabManager.getInstance()
                        .getCurrentUrl(), imageUrl, false);
                BitmapUtils.release();
                break;
            case R.id.a1z:// share
                dismiss();
                showImageDialog();
                BitmapUtils.release();
                break;
            case R.id.a21:// open
                dismiss();
                // open link
                TabManager.getInstance().addTabView(linkUrl, false, false, false);
                BitmapUtils.release();
                hideOverlay();
                break;
            case R.id.a23:// new
                dismiss();
                // open link in new tab
                TabManager.getInstance().addTabView(linkUrl, false, true, false);
                BitmapUtils.release();
                break;
            case R.id.a25:// share
                dismiss();
                // share link
                FileHelper.share(context, shareTitle, shareText);
                BitmapUtils.release();
                break;
            case R.id.a27:
                dismiss();
                // copy text
                if (selectedText != null) {
                    ToastHelper.getInstance().show(R.string.ob);
                    copyToClipboard(selectedText);
                    BitmapUtils.release();
                }
                break;
            case R.id.a29:
                dismiss();
                // copy link
                ToastHelper.getInstance().show(R.string.oa);
                copyToClipboard(linkUrl);
                BitmapUtils.release();
                break;
            default:
                break;
        }
    }
}
