/*
 * Bottom-anchored dialog that lists strings and stretches to the display width when shown. A tap
 * forwards the click to the registered listener, records the position and dismisses. Dismissal
 * while no item is selected marks the dialog cancelled, which wasCancelled reports. Items can be
 * replaced at any time; the adapter reads them live and rebuilds each row through getItemView.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aidou.sber.bror.R;

public class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    protected String[] items;
    protected AdapterView.OnItemClickListener itemClickListener;
    protected Context context;
    /**
     * -1 means nothing selected; it is set by setItemsWithSelection and by onItemClick, and
     * dismiss reads it.
     */
    protected int selected;
    protected ListView listView;
    protected boolean selectable = false;
    protected ListDialogAdapter adapter;
    protected TextUtils.TruncateAt ellipsize = null;
    /**
     * Set only in dismiss and never reset, so it stays true after one cancelled dismissal.
     */
    private boolean cancelled;

    public ListDialog(Context context) {
        // initViews runs inside the constructor, so an override runs before the subclass's own
        // fields are assigned.
        super(context, R.style.kl);
        this.context = context;
        initViews();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ko);
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and each row is inflated again, so every getView call builds a
        // new view.
        View itemView = getLayoutInflater().inflate(R.layout.cs, null);
        View rootView = itemView.findViewById(R.id.g7);
        View topDivider = itemView.findViewById(R.id.cf);
        View bottomDivider = itemView.findViewById(R.id.vo);
        // Divider rules by size: one item hides the top divider; with two, only the first shows
        // it. With four items, row 0 shows top and hides bottom, row 1 (the else case) shows top
        // and hides bottom, row 2 hides top and shows bottom, and row 3 hides both.
        if (items.length == 1) {
            rootView.setBackgroundResource(R.drawable.e2);
            topDivider.setVisibility(View.GONE);
        } else if (items.length == 2) {
            if (position == 0) {
                rootView.setBackgroundResource(R.drawable.e2);
                topDivider.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                rootView.setBackgroundResource(R.drawable.e2);
                topDivider.setVisibility(View.GONE);
            }
        } else if (position == 0) {
            rootView.setBackgroundResource(R.drawable.e2);
            bottomDivider.setVisibility(View.GONE);
            topDivider.setVisibility(View.VISIBLE);
        } else if (position == items.length - 1) {
            rootView.setBackgroundResource(R.drawable.e2);
            bottomDivider.setVisibility(View.GONE);
            topDivider.setVisibility(View.INVISIBLE);
        } else if (position == items.length - 2) {
            rootView.setBackgroundResource(R.drawable.e2);
            bottomDivider.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.INVISIBLE);
        } else {
            rootView.setBackgroundResource(R.drawable.e2);
            bottomDivider.setVisibility(View.GONE);
            topDivider.setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) itemView.findViewById(R.id.ty);
        textView.setText(items[position]);
        textView.setTextColor(itemView.getResources().getColor(R.color.kq));
        return itemView;
    }

    protected void initViews() {
        listView = new ListView(getContext());
        // The list's own divider is turned off; each row draws its own.
        listView.setDivider(null);
        listView.setSelector(R.drawable.f7);
        adapter = new ListDialogAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(String[] items) {
        setItemsWithSelection(items, -1);
    }

    public void setItemsWithSelection(String[] items, int selectedIndex) {
        // The array is used by reference, and the adapter refresh redraws the rows from it.
        this.items = items;
        this.selected = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        // onItemClick sets selected before calling this, so a tap is not counted as a cancel.
        if (selected == -1) {
            cancelled = true;
        }
        super.dismiss();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The listener runs while the dialog is still showing, before selected is updated.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapterView, view, position, id);
        }
        selected = position;
        dismiss();
    }

    public void show() {
        super.show();
        // The context must be an Activity, or this cast throws; the width is set after super.show
        // so it applies to the shown window.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    class ListDialogAdapter extends BaseAdapter {
        public int getCount() {
            // Null items count as an empty list, so the list can be shown before setItems.
            return items == null ? 0 : items.length;
        }

        public Object getItem(int position) {
            return items == null ? null : items[position];
        }

        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

    }
}
