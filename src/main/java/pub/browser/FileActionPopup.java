/*
 * Shows a popup of actions for a list of selected files just above an anchor view. It keeps its
 * own showing flag, returned by isShowing, which toggle, dismiss, setShowingFlag and onClick keep
 * in step with the window. A click closes the popup and then does one of three things: clears
 * through the listener, posts a share or delete SelectionEvent with the items on the default
 * EventBus, or opens FileInfoActivity for the first item. Every click then calls onEditBarAction.
 */
package pub.browser;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.AppContext;
import com.aidou.sber.bror.R;
import com.file.info.FileInfoActivity;

import java.util.List;

public class FileActionPopup extends PopupWindow implements View.OnClickListener {
    public FileActionPopup(Context context, EditBar.ActionListener listener, List<? extends BaseFileInfo> items, View anchor) {
        this.context = context;
        this.items = items;
        this.anchor = anchor;
        this.listener = listener;
        // initViews must come before bindListeners, because the option fields stay null until the
        // layout is inflated and looked up.
        initViews();

        bindListeners();
    }

    private void bindListeners() {
        firstOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        openOption.setOnClickListener(this);
    }

    private void initViews() {
        contentView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.e4, null);
        firstOption = contentView.findViewById(R.id.yj);
        thirdOption = contentView.findViewById(R.id.zg);
        secondOption = contentView.findViewById(R.id.yn);
        openOption = contentView.findViewById(R.id.zh);
        // Only the width is set here, as 160dp in pixels. The height comes from setCompactMode,
        // and toggle uses both sizes to place the window.
        setWidth(DimenUtil.dpToPx(AppContext.getContext(), 160.0F));
        // Not focusable but outside-touchable, with the background drawable set below, so a tap
        // outside the window closes it while key input stays with the window underneath.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.R.color.white));
        setContentView(contentView);
    }

    /**
     * Compact mode leaves thirdOption, the delete option, as the only visible option and shrinks
     * the height from 184dp to 61dp. The three extra views looked up by id are hidden and shown
     * together with the options.
     */
    public void setCompactMode(boolean isOn) {
        setHeight(DimenUtil.dpToPx(AppContext.getContext(), isOn ? 61.0F : 184.0F));
        firstOption.setVisibility(isOn ? View.GONE : View.VISIBLE);
        secondOption.setVisibility(isOn ? View.GONE : View.VISIBLE);
        openOption.setVisibility(isOn ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.yk).setVisibility(isOn ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.ym).setVisibility(isOn ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.yo).setVisibility(isOn ? View.GONE : View.VISIBLE);
    }

    /**
     * Centres the popup over the anchor and puts its bottom edge at the anchor's top. Example:
     * anchor at x=100, width 60, popup 160px wide gives x = 100 - (160 - 60) / 2 = 50. When the
     * flag is already set, the window is dismissed and the flag cleared.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
            showing = false;
        } else {
            int[] position = new int[2];
            anchor.getLocationOnScreen(position);
            // Vertical position example: with the anchor's top at y=800 and a height of 368px
            // (184dp at density 2), the popup is drawn at y=432, so its bottom touches the anchor.
            showAtLocation(anchor, Gravity.NO_GRAVITY, position[0] - (getWidth() - anchor.getWidth()) / 2, position[1] - getHeight());
            showing = true;
        }
    }

    /**
     * Passing false while the flag is set closes the window. Passing true only records the flag
     * and never shows the window.
     */
    public void setShowingFlag(boolean showing) {
        if (!showing && this.showing) {
            dismiss();
        }
        this.showing = showing;
    }

    // A window closed by an outside touch clears the flag too.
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
        showing = false;
        FileListView.SelectionEvent event = new FileListView.SelectionEvent<>();
        switch (v.getId()) {
            case R.id.yj:
                listener.clear();
                break;
            case R.id.yn:
                event.type = FileListView.SelectionEvent.TYPE_SHARE;
                event.items = items;
                EventBus.getDefault().post(event);
                break;
            case R.id.zg:
                event.type = FileListView.SelectionEvent.TYPE_DELETE;
                event.items = items;
                EventBus.getDefault().post(event);
                break;
            case R.id.zh:
                // The open option reads only the first item, so an empty list throws
                // IndexOutOfBoundsException here.
                FileInfoActivity.start(context, items.get(0));
                break;
        }
        listener.onEditBarAction();
    }

    private final Context context;
    private final List<? extends BaseFileInfo> items;
    private final EditBar.ActionListener listener;
    private View contentView;
    private boolean showing;
    private View firstOption;
    private View secondOption;
    private View thirdOption;
    private View openOption;
    private View anchor;

}
