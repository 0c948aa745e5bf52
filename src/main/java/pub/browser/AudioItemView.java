/*
 * Shows one audio file as a row of the file list. bind fills a fixed music icon, the name, the
 * formatted size and a formatted time from a MusicInfo, and shows the check box only in check
 * mode. Ticking the box writes the item's checked flag back. When the row sits in a
 * FileListLauncher, it also asks that launcher to recount the checked items. The listener is
 * attached at the end of initViews, after every child view has been looked up.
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

public class AudioItemView extends RelativeLayout {

    private TextView timeView;
    private MusicInfo item;
    private CheckableView checkBox;
    private TextView sizeView;
    private TextView dateView;
    private ImageView iconView;

    public AudioItemView(Context context) {
        this(context, null);
    }

    public AudioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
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

    private void initViews() {
        inflate(getContext(), R.layout.i1, this);
        setPadding(36, DimenUtil.dpToPx(getContext(), 8.0F), 0, DimenUtil.dpToPx(getContext(), 8.0F));
        checkBox = (CheckableView) findViewById(R.id.aeb);
        iconView = (ImageView) findViewById(R.id.aec);
        // The icon's layout params are replaced in code: a square whose side is the gi dimension,
        // placed right of the check box and centred vertically. Any params the inflated layout
        // gave it are discarded.
        int iconSize = (int) getResources().getDimension(R.dimen.gi);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.aeb);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setLayoutParams(lp);
        sizeView = (TextView) findViewById(R.id.aed);
        dateView = (TextView) findViewById(R.id.aee);
        timeView = (TextView) findViewById(R.id.aef);
        // Must come after checkBox is found, since the listener is set on it.
        bindListeners();
    }

    public void bind(MusicInfo item) {
        this.item = item;
        iconView.setImageResource(R.drawable.tu);
        sizeView.setText(item.getName());
        dateView.setText(FileUtils2.formatSize(item.getSize()));
        // getDate is scaled by 1000, so it is taken as seconds; for example, 1500 becomes
        // 1,500,000 ms. The long literal keeps the product in long arithmetic.
        timeView.setText(TimeFormat.formatMillis(item.getDate() * 1000L));
        // Check mode shows the box and copies the item's checked flag; otherwise the box is
        // removed from layout.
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
