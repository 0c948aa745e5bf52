/*
 * Renders one saved web page row from a LocalFileInfo: a fixed page icon, name, formatted size and
 * date. A checkbox is shown only in selection mode. The checkbox writes its state into the bound
 * entry's checked field and notifies a FileListLauncher host, so the row has to be bound first.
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

public class WebPageItemView extends RelativeLayout {

    private CheckableView checkBox;
    private TextView titleView;
    private ImageView iconView;
    private TextView durationView;
    private TextView sizeView;

    /**
     * Entry bound by the last bindItem; the checkbox listener writes into it.
     */
    private LocalFileInfo item;

    public WebPageItemView(Context context) {
        this(context, null);
    }

    public WebPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void setupCheckListener() {
        checkBox.setOnCheckedChangedListener(new CheckableWidget.OnCheckedChangedListener() {

            @Override
            public void onCheckedChanged(View widget, boolean isChecked) {
                // 记住当前check的状态
                item.checked = isChecked;
                if (getContext() instanceof FileListLauncher) {
                    ((FileListLauncher) getContext()).onItemCheckedChanged();
                }
            }
        });
    }

    private void initViews() {
        inflate(getContext(), R.layout.i1, this);
        setPadding(36, DimenUtil.dpToPx(getContext(), 8), 0, DimenUtil
                .dpToPx(getContext(), 8));

        checkBox = (CheckableView) findViewById(R.id.aeb);
        iconView = (ImageView) findViewById(R.id.aec);
        titleView = (TextView) findViewById(R.id.aed);
        sizeView = (TextView) findViewById(R.id.aee);
        durationView = (TextView) findViewById(R.id.aef);
        setupCheckListener();
    }

    public void bindItem(LocalFileInfo item) {
        this.item = item;

        iconView.setImageResource(R.drawable.xv);
        // Reads the public name and size fields directly, where the other rows call getters.
        titleView.setText(item.name);
        sizeView.setText(FileUtils2.formatSize(item.size));
        // getDate() is passed to formatMillis as it is, without the factor of 1000 used by the
        // document and other rows, so here it is taken as milliseconds.
        durationView.setText(TimeFormat.formatMillis(item.getDate()));
        // Outside selection mode the checkbox is GONE. Inside it, the checkbox is reset from
        // item.checked on every bind.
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
