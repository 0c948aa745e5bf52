/*
 * Shows one installer package as a row of the file list. bind fills the icon, the file name, the
 * formatted size and an installed or not-installed label from an ApkInfo, and shows the check box
 * only in check mode. Ticking the box writes the item's checked flag back. When the row sits in a
 * FileListLauncher, it also asks that launcher to recount the checked items. item is set only by
 * bind, so the box relies on bind having run first.
 */
package pub.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;

import java.io.File;

public class ApkItemView extends RelativeLayout {

    private ApkInfo item;
    private CheckableView checkBox;
    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView dateView;

    public ApkItemView(Context context) {
        this(context, null);
    }

    public ApkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        bindListeners();
    }

    private void bindListeners() {
        checkBox.setOnCheckedChangedListener(new CheckableWidget.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(View checkableWidget, boolean check) {
                item.checked = check;
                if (getContext() instanceof com.ui.FileListLauncher) {
                    ((com.ui.FileListLauncher) getContext()).updateCheckedCount();
                }
            }
        });
    }

    private void initViews(Context context) {
        inflate(context, R.layout.bm, this);
        // Left padding is 36 raw pixels, while top and bottom are 8dp converted to pixels for the
        // screen density.
        setPadding(36, DimenUtil.dpToPx(getContext(), 8.0F), 0, DimenUtil.dpToPx(getContext(), 8.0F));
        checkBox = (CheckableView) findViewById(R.id.s0);
        iconView = (ImageView) findViewById(R.id.s1);
        nameView = (TextView) findViewById(R.id.s3);
        sizeView = (TextView) findViewById(R.id.s4);
        dateView = (TextView) findViewById(R.id.s2);
    }

    public void bind(ApkInfo item, boolean scroll) {
        this.item = item;
        // The scroll flag goes to the image loader. FileListView passes true while the list moves
        // and rebinds the visible rows with false once it is idle.
        ImageLoader.get().load(item.getPath(), iconView, R.drawable.tp, scroll);
        nameView.setText(new File(item.getPath()).getName());
        sizeView.setText(FileUtils2.formatSize(item.getSize()));
        // This text view shows whether the package is installed, not a date.
        dateView.setText(item.isInstalled() ? getContext()
                .getString(R.string.dy) : getContext().getString(
                R.string.dz));
        // isSelected is set by the adapter's setCheckable, so the box appears only in check mode
        // and mirrors the item's checked flag.
        if (item.isSelected()) {
            checkBox.setVisibility(VISIBLE);
            if (this.item.checked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(GONE);
        }
    }
}
