/*
 * Shows one history entry with its address as the name and its title as the summary. The icon is
 * loaded from a per-address file under the app's files directory, or a default drawable is used. A
 * checkbox change writes straight into the bound entry's selected flag and notifies the listener,
 * so the adapter can read selection from the entries themselves. setCallbacks and bind must run
 * before taps or checkbox changes arrive, since those paths read the listener and the entry.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;

/**
 * Row for a HistoryEntry. In selection mode a tap toggles the checkbox; otherwise it opens the
 * entry by its address.
 */
public class HistoryItemView extends LinearLayout {

    private TextView nameView;
    private TextView summaryView;
    private HistoryEntry entry;
    private ImageView iconView;
    private CheckableView checkBox;
    private boolean selectionMode = false;
    private BrowseListener listener;
    private SelectionHandler selectionHandler;

    public HistoryItemView(Context context) {
        this(context, null);
    }

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.e9, this);

        summaryView = (TextView) findViewById(R.id.jy);
        nameView = (TextView) findViewById(R.id.vs);
        iconView = (ImageView) findViewById(R.id.vq);
        checkBox = (CheckableView) findViewById(R.id.qv);
        checkBox.setOnCheckedChangedListener(new CheckableWidget.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                // This keeps the entry's flag in step with the box so the adapter's select-all and
                // any/all checks see it.
                entry.selected = checked;
                listener.onSelectionChanged();
            }
        });
    }

    /**
     * Outside selection mode and with a handler set, it calls select(true) on the handler and
     * checks this row. The return value tells whether that happened.
     */
    public boolean trySelect() {
        if (!selectionMode && selectionHandler != null) {
            selectionHandler.select(true);
            checkBox.setChecked(true);
            return true;
        } else {
            return false;
        }
    }

    public void onTap() {
        if (!selectionMode) {
            if (listener != null) {
                listener.onOpenEntry(entry.url);
                // The event is logged through StatsUrl only after the listener has been given the
                // address.
                StatsUrl.logEvent("收藏和历史","历史记录");
            }
        } else {
            // In selection mode a tap flips the checkbox instead of opening the entry.
            boolean checked = checkBox.isChecked();
            checkBox.setChecked(!checked);
        }
    }

    public void bind(HistoryEntry item) {
        entry = item;
        String url = entry.url;
        nameView.setText(url);
        summaryView.setText(entry.title);
        // The icon path is <filesDir>/icon/<UrlUtils.toFileName(url)>. A null bitmap falls back to
        // the default drawable.
        Bitmap bitmap = FileUtils2.loadBitmap(String.format("%s/%s/%s", getContext().getFilesDir().toString(), "icon",
                UrlUtils.toFileName(entry.url)));
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.nm));
        }
        // The box is restored from the entry so a recycled view shows this entry's state, not the
        // previous entry's.
        checkBox.setChecked(entry.selected);
        findViewById(R.id.v3).setBackgroundResource(R.drawable.e2);
        summaryView.setTextColor(getResources().getColor(R.color.kq));
        nameView.setTextColor(getResources().getColor(R.color.ct));

    }

    public void setCallbacks(BrowseListener listener, SelectionHandler selectionHandler) {
        this.listener = listener;
        this.selectionHandler = selectionHandler;
    }

    /**
     * This only shows or hides the checkbox; the entry's selected flag is left unchanged.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        if (selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

}
