/*
 * Renders a DocumentInfo row for the list of other files: a fixed icon, name, formatted size and
 * date. It also has a checkbox that is shown only when the entry isSelected. Toggling the checkbox
 * stores the state in the bound entry's checked field and notifies a FileListLauncher host. The
 * row must therefore be bound before its checkbox changes.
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

public class OtherItemView extends RelativeLayout {

    private CheckableView checkBox;
    private TextView titleView;
    private ImageView iconView;
    private TextView durationView;
    private TextView sizeView;

    private DocumentInfo item;

    public OtherItemView(Context context) {
        this(context, null);
    }

    public OtherItemView(Context context, AttributeSet attrs) {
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
        // Uses the same layout and padding as the document row, including the raw 36-pixel left
        // inset, but the icon keeps the layout's own params.
        setPadding(36, DimenUtil.dpToPx(getContext(), 8), 0, DimenUtil
                .dpToPx(getContext(), 8));

        checkBox = (CheckableView) findViewById(R.id.aeb);
        iconView = (ImageView) findViewById(R.id.aec);
        titleView = (TextView) findViewById(R.id.aed);
        sizeView = (TextView) findViewById(R.id.aee);
        durationView = (TextView) findViewById(R.id.aef);
        setupCheckListener();
    }

    public void bindItem(DocumentInfo item) {
        this.item = item;

        iconView.setImageResource(R.drawable.tv);
        titleView.setText(item.getName());
        sizeView.setText(FileUtils2.formatSize(item.getSize()));
        // Dates are taken as seconds and multiplied by 1000 in long arithmetic before being
        // formatted as milliseconds.
        durationView.setText(TimeFormat.formatMillis(item.getDate() * 1000L));
        // Outside selection mode the checkbox is GONE. Inside it, the checkbox is reset from
        // item.checked on every bind, so a rebound row does not keep the previous entry's state.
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
