/*
 * Row view for a FolderItem. It inflates its layout into itself once and shows the title. When the
 * folder has children it also shows a formatted child count with one icon; otherwise it shows a
 * fixed label with another icon. A tap on the row sends the stored item's path and child flag to
 * the listener.
 */
package pub.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

public class FolderItemView extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView countView;
    private ImageView iconView;
    private FolderItem item;
    private FolderSelectListener listener;

    public FolderItemView(Context context, FolderSelectListener listener) {
        this(context, null, listener);
    }

    public FolderItemView(Context context, AttributeSet attrs, FolderSelectListener listener) {
        super(context, attrs);
        this.listener = listener;
        init();
    }

    private void initViews() {
        // The layout is inflated into this view, so findViewById finds this row's own children.
        // bind relies on these fields being set.
        LayoutInflater.from(getContext()).inflate(R.layout.ei, this);
        titleView = (TextView) findViewById(R.id.jd);
        countView = (TextView) findViewById(R.id.a0j);
        iconView = (ImageView) findViewById(R.id.a0i);
        setOnClickListener(this);
    }

    private void init() {
        initViews();
    }

    /**
     * The item is stored for onClick, so bind must run before the row can be clicked.
     */
    public void bind(FolderItem newItem) {
        item = newItem;
        titleView.setText(item.title);
        if (newItem.hasChildren) {
            // The child count fills the format argument of the string resource.
            countView.setText(getResources().getString(R.string.g9, newItem.count));
            iconView.setImageResource(R.drawable.v1);
        } else {
            countView.setText(getResources().getString(R.string.c2));
            iconView.setImageResource(R.drawable.v0);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is called only when ClickThrottle.isWithinThrottle() returns false.
        if (!ClickThrottle.isWithinThrottle())
            listener.onFolderSelected(item.path, item.hasChildren);
    }

}
