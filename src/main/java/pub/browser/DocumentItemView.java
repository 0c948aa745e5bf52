/*
 * Renders one document row: a checkbox, a fixed-size document icon, and the item's name, formatted
 * size and date. bindItem copies a MediaInfo into the child views and uses isSelected to decide
 * whether the checkbox is shown. The checkbox listener writes the new state back into the bound
 * item's checked field. When the hosting context is a FileListLauncher, the listener also tells it
 * about the change. Because the listener reads the field that bindItem sets, a row must be bound
 * before its checkbox can change.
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
import com.ui.FileListLauncher;

public class DocumentItemView extends RelativeLayout {

    private CheckableView checkBox;
    private TextView titleView;
    private ImageView iconView;
    private TextView durationView;
    private TextView sizeView;

    /**
     * Row bound by the last bindItem call; it is null until the first bind, and the checkbox
     * listener writes into it.
     */
    private MediaInfo item;

    public DocumentItemView(Context context) {
        this(context, null);
    }

    public DocumentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void setupCheckListener() {
        checkBox.setOnCheckedChangedListener(new CheckableWidget.OnCheckedChangedListener() {

            @Override
            public void onCheckedChanged(View widget, boolean isChecked) {
                // 记住当前check的状态
                item.checked = isChecked;
                // Only a FileListLauncher host is notified; in any other context the change is
                // stored on the item alone.
                if (getContext() instanceof FileListLauncher) {
                    ((FileListLauncher) getContext()).onItemCheckedChanged();
                }
            }
        });
    }

    private void initViews() {
        inflate(getContext(), R.layout.i1, this);
        // Left padding is a raw 36 pixels, while top and bottom are 8dp converted to pixels, so
        // the left inset does not scale with screen density.
        setPadding(36, DimenUtil.dpToPx(getContext(), 8), 0, DimenUtil
                .dpToPx(getContext(), 8));

        checkBox = (CheckableView) findViewById(R.id.aeb);
        iconView = (ImageView) findViewById(R.id.aec);
        // The icon is forced to a square of the gi dimension, placed right of the checkbox and
        // centred vertically. This replaces whatever layout params the inflated layout gave it.
        int dimensionPixelSize = (int) getResources().getDimension(R.dimen.gi);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        rlParams.addRule(RelativeLayout.RIGHT_OF, R.id.aeb);//在给定ID的右方
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL);//垂直居中
        // 给控件设置新属性
        iconView.setLayoutParams(rlParams);

        titleView = (TextView) findViewById(R.id.aed);
        sizeView = (TextView) findViewById(R.id.aee);
        durationView = (TextView) findViewById(R.id.aef);
        setupCheckListener();
    }

    public void bindItem(MediaInfo item) {
        this.item = item;

        iconView.setImageResource(R.drawable.tr);
        titleView.setText(item.getName());
        sizeView.setText(FileUtils2.formatSize(item.getSize()));
        // getDate() is treated as seconds: a value of 1,000 becomes 1,000,000 ms before
        // formatting. The long literal keeps the product in long arithmetic, so it cannot overflow
        // int.
        durationView.setText(TimeFormat.formatMillis(item.getDate() * 1000L));
        // In selection mode the checkbox mirrors the stored item.checked, so a rebound row does
        // not keep the previous entry's state. Otherwise it is removed from layout with GONE, not
        // just hidden.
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
