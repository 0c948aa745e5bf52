/*
 * Shows a popup of actions for image items above an anchor and hands each action to a
 * HostActivity. The constructor casts its context to HostActivity, so any other context throws
 * ClassCastException, and setItems must supply the items before a click. As in FileActionPopup,
 * isShowing returns a local flag that toggle and setShowingState set and dismiss clears. Each
 * click closes the popup, runs the host method for the option, then calls host.onMenuDismissed.
 */
package pub.browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.aidou.sber.bror.R;
import com.download.ui.HostActivity;
import com.file.info.FileInfoActivity;

import java.util.List;

public class ItemMenuPopup extends PopupWindow implements View.OnClickListener {

    public ItemMenuPopup(Context context, View anchor) {
        host = (HostActivity) context;
        this.anchor = anchor;
        initView(context);

        bindListeners();
    }

    private void bindListeners() {
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        openOption.setOnClickListener(this);
    }

    private void initView(Context context) {
        // Uses the given context, which is the host activity, both to inflate the layout and to
        // convert the 160dp width.
        contentView = LayoutInflater.from(context).inflate(R.layout.eb, null);
        firstOption = contentView.findViewById(R.id.a04);
        secondOption = contentView.findViewById(R.id.yn);
        thirdOption = contentView.findViewById(R.id.zg);
        openOption = contentView.findViewById(R.id.zh);
        setWidth(DimenUtil.dpToPx(context, 160.0F));
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.R.color.white));
        setContentView(contentView);
    }

    /**
     * Only records the flag; unlike toggle it neither shows nor closes the window.
     */
    public void setShowingState(boolean b) {
        this.showing = b;
    }

    /**
     * Same placement as FileActionPopup: centred horizontally over the anchor, with its bottom at
     * the anchor's top. A showing popup is dismissed.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            int[] position = new int[2];
            anchor.getLocationOnScreen(position);
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    position[0] - (getWidth() - anchor.getWidth()) / 2,
                    position[1] - getHeight());
            showing = true;
        }
    }

    /**
     * Stores the list reference. onClick reads its first item for every option except delete, so a
     * null list throws and an empty one throws IndexOutOfBoundsException.
     */
    public void setItems(List<ImageItemInfo> items) {
        this.items = items;
    }

    /**
     * Same sizes as FileActionPopup: compact gives 61dp with only thirdOption, the delete option,
     * left visible; otherwise 184dp with all options.
     */
    public void applyCompactMode(boolean isOn) {
        setHeight(DimenUtil.dpToPx(host, isOn ? 61.0F : 184.0F));
        firstOption.setVisibility(isOn ? View.GONE : View.VISIBLE);
        secondOption.setVisibility(isOn ? View.GONE : View.VISIBLE);
        openOption.setVisibility(isOn ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.yk).setVisibility(isOn ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.ym).setVisibility(isOn ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.yo).setVisibility(isOn ? View.GONE : View.VISIBLE);
    }

    // A click or an outside touch clears the flag with the window.
    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.a04:
                host.onFirstOptionSelected(items.get(0));
                break;
            case R.id.yn:
                host.shareItem(items.get(0));
                break;
            case R.id.zg:
                // Delete is the only option that receives the whole list.
                host.deleteItems(items);
                break;
            case R.id.zh:
                FileInfoActivity.start(host, items.get(0));
                break;
        }

        // Called after every option, once the window is already closed.
        host.onMenuDismissed();
    }

    private HostActivity host;
    private List<ImageItemInfo> items;
    private View contentView;
    private boolean showing;
    private View firstOption;
    private View secondOption;
    private View thirdOption;
    private View openOption;
    private View anchor;
}
