/*
 * Shows a small popup window at the top right of the screen, just below the anchor view and the
 * status bar, holding one button. Tapping that button opens a three-item list dialog and always
 * dismisses the popup. The dialog's choices run one of two BookmarkImporter imports, with a toast
 * when an import reports failure, or open FileBrowserActivity. The constructor must inflate the
 * layout before it binds the click, and the context must be an Activity for the third choice to
 * work.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.aidou.sber.bror.R;
import com.nordenor.FileBrowserActivity;

public class AddMenuPopup extends PopupWindow implements View.OnClickListener {
    private final Context context;
    /**
     * Used only in showMenu: its context supplies the status bar height and its height adds to the
     * vertical offset.
     */
    private View anchor;
    private View moreBtn;

    public AddMenuPopup(Context context, View anchor) {
        super();
        this.context = context;
        this.anchor = anchor;
        // initPopup assigns moreBtn, so it has to run before bindClick; in the other order
        // bindClick would throw a NullPointerException.
        initPopup(context);
        bindClick();
    }

    private void bindClick() {
        moreBtn.setOnClickListener(this);
    }

    private void initPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fu, null);
        moreBtn = view.findViewById(R.id.a43);
        // The size is fixed at 200 by 56 in dp, which DimenUtil.dpToPx turns into pixels for this
        // device.
        setWidth(DimenUtil.dpToPx(context, 200.0F));
        setHeight(DimenUtil.dpToPx(context, 56.0F));
        setFocusable(false);
        // The window never takes focus but still reacts to touches outside it, so the user can tap
        // elsewhere without first closing the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.R.color.white));
        setContentView(view);
    }

    public void showMenu() {
        // The y offset stacks the status bar height and the anchor height; for example, a 72 px
        // status bar and a 150 px anchor put the popup's top edge 222 px down, flush with the
        // right edge because x is 0.
        showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, DimenUtil.getStatusBarHeight(anchor.getContext()) + anchor.getHeight());

    }

    @Override
    public void onClick(View v) {
        // Only the more button opens the dialog, but dismiss below runs for every click, so the
        // popup closes as the dialog appears.
        switch (v.getId()) {
            case R.id.a43:
                ListDialog dialog = new ListDialog(context);
                // The order of these three labels fixes the positions that menuItemClickListener
                // switches on: import, second import, file browser.
                dialog.setItemsWithSelection(new String[]{context.getString(R.string.ba), 
                                context.getString(R.string.bc), context.getString(R.string.bb)},
                        -1);
                dialog.setOnItemClickListener(menuItemClickListener);
                dialog.show();
                break;
        }
        dismiss();
    }

    private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    // The first import is tried only when the importer reports itself available;
                    // being unavailable and a false result both show the same bd toast.
                    if (BookmarkImporter.getInstance().isAvailable()) {
                        if (BookmarkImporter.getInstance().importPrimary()) {
                            break;
                        } else {
                            ToastHelper.getInstance().show(context.getString(R.string.bd));
                        }
                    } else {
                        ToastHelper.getInstance().show(context.getString(R.string.bd));
                    }
                    break;
                case 1:
                    // The second import has no availability check; only a false result shows the
                    // be toast.
                    if (BookmarkImporter.getInstance().importSecondary()) {
                    } else {
                        ToastHelper.getInstance().show(context.getString(R.string.be));
                    }
                    break;
                case 2:
                    Intent intent2 = new Intent(context, FileBrowserActivity.class);
                    context.startActivity(intent2);
                    ((Activity) context).overridePendingTransition(R.anim.aj, R.anim.am);
                    break;
            }
        }
    };

}
