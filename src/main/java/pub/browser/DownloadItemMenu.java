/*
 * A popup action menu for one download entry, shown centred above the row it was opened from. The
 * constructor inflates the layout, fixes the width and wires every button to this listener.
 * updateLayout sets the height and which rows are visible, and toggle then shows or hides the
 * popup and keeps its own showing flag. Each click closes the popup, hands the action to the
 * hosting DownloadActivity or opens the detail screen with the item, and then reports that the
 * menu closed.
 */
package pub.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.aidou.sber.bror.R;
import com.download2.DownloadDetailActivity;
import com.downloads.ui.DownloadActivity;

public class DownloadItemMenu extends PopupWindow implements View.OnClickListener {

    /**
     * onClick casts this to DownloadActivity, so the menu must be built with that activity as its
     * context.
     */
    private Context context;
    private View anchorView;
    private View contentView;
    private View openButton;
    private View deleteButton;
    private View moveButton;
    private View detailButton;
    /**
     * isShowing returns this flag and not the window's own state, so toggle decides from what
     * toggle and setShowingFlag last recorded.
     */
    private boolean showing;
    private DownloadInfo2 item;

    public DownloadItemMenu(Context context, DownloadInfo2 info, View anchorView) {
        this.context = context;
        this.item = info;
        this.anchorView = anchorView;
        inflateContent(context);
        bindClicks();
    }

    private void bindClicks() {
        openButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
    }

    private void inflateContent(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dx, null);
        // The result of this lookup is discarded.
        contentView.findViewById(R.id.yi);
        openButton = contentView.findViewById(R.id.yj);
        deleteButton = contentView.findViewById(R.id.yl);
        moveButton = contentView.findViewById(R.id.yn);
        detailButton = contentView.findViewById(R.id.yp);

        // The 160dp width is the value toggle uses to centre the popup over the anchor.
        setWidth(DimenUtil.dpToPx(context, 160.0F));
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.R.color.white));
        setContentView(contentView);
    }

    public void setShowingFlag(boolean showing) {
        this.showing = showing;
    }

    /**
     * When the flag says it is hidden, the popup is placed by screen coordinates. For example, an
     * anchor at x 100 and 80px wide with a 160px popup gives 100 - (160 - 80) / 2 = 60, which
     * centres it. The y value puts the popup's bottom edge on the anchor's top.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
            showing = false;
        } else {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // centered horizontally above the anchor
            showAtLocation(anchorView, Gravity.NO_GRAVITY,
                    location[0] - (getWidth() - anchorView.getWidth()) / 2,
                    location[1] - getHeight());
            showing = true;
        }
    }

    /**
     * The height set here is what toggle subtracts to place the popup, so call this before toggle.
     * onlyDelete gives a 61dp menu with only the delete row. Otherwise the menu is 138dp with
     * open, delete and move, and the detail row is hidden either way.
     */
    public void updateLayout(boolean onlyDelete) {
        setHeight(DimenUtil.dpToPx(context, onlyDelete ? 61.0F : 138.0F));
        openButton.setVisibility(onlyDelete ? View.GONE : View.VISIBLE);
        moveButton.setVisibility(onlyDelete ? View.GONE : View.VISIBLE);
        detailButton.setVisibility(View.GONE);
        contentView.findViewById(R.id.yk).setVisibility(onlyDelete ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.ym).setVisibility(onlyDelete ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.yo).setVisibility(onlyDelete ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * The popup is dismissed before dispatch, and onMenuClosed is called after every click,
     * including ids that match no case.
     */
    @Override
    public void onClick(View view) {
        this.dismiss();
        switch (view.getId()) {
            case R.id.yj:
                ((DownloadActivity) context).onOpenClick();
                break;
            case R.id.yl:
                ((DownloadActivity) context).onDeleteClick();
                break;
            case R.id.yn:
                ((DownloadActivity) context).onMoveClick(item);
                break;
            case R.id.yp:
                Intent intent = new Intent(context, DownloadDetailActivity.class);
                // Passing the item as an extra requires DownloadInfo2 to be Serializable or
                // Parcelable.
                intent.putExtra("DownloadItemInfo", item);
                context.startActivity(intent);
                ((DownloadActivity) context).overridePendingTransition(R.anim.aj, R.anim.am);
                break;
        }
        ((DownloadActivity) context).onMenuClosed();
    }
}
