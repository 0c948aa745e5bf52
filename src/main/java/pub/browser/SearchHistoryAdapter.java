/*
 * Shows search history rows, each with a type icon, the searched address and a tappable image.
 * Rows are recycled with a ViewHolder, and each row carries one ItemClickListener stored as a
 * keyed tag. getView updates that listener's position on every bind, and a tap passes that
 * record's address to the FileActionListener given at construction.
 */
package pub.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.SearchRecord;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchRecord> records;
    /**
     * Receives the search address when a row's click image is tapped.
     */
    private FileActionListener listener;

    private Context context;

    public SearchHistoryAdapter(Context context, List<SearchRecord> records, FileActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Null only when the list is null; an out-of-range position throws.
     */
    public SearchRecord getRecord(int position) {
        return records != null ? records.get(position) : null;
    }

    /**
     * Empties the previous list object in place before swapping, so any other holder of it sees it
     * emptied, and passing the current list back empties it too. Nothing is refreshed here, so
     * callers call notifyDataSetChanged.
     */
    public void setRecords(List<SearchRecord> records) {
        if (this.records != null) {
            this.records.clear();
        }
        this.records = records;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        private ImageView clickView;
        private ImageView iconView;
        private TextView titleView;

        protected ViewHolder() {

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ItemClickListener listener = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.eq, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.a0z);
            holder.clickView = (ImageView) convertView.findViewById(R.id.a0y);
            holder.iconView = (ImageView) convertView.findViewById(R.id.a0x);

            listener = new ItemClickListener();
            holder.clickView.setOnClickListener(listener);
            listener.setPosition(position);
            // View.setTag with a key needs an id resource, so the click view's id serves as the
            // key; the plain tag holds the ViewHolder.
            convertView.setTag(holder.clickView.getId(), listener);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            listener = (ItemClickListener) convertView.getTag(holder.clickView.getId());
        }
        // Runs for new and recycled rows alike, so a recycled row's click reports its new record.
        listener.setPosition(position);
        SearchRecord record = records.get(position);


        // An empty address leaves the title as it was, which on a recycled row is the previous
        // record's text.
        if (!TextUtils.isEmpty(record.getSearchAddr())) {
            holder.titleView.setText(record.getSearchAddr());
        }
        // Only types 1 and 2 set an icon; any other type keeps whatever icon the view already had.
        if (record.getType() == 2) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.nm));
        } else if (record.getType() == 1) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.z2));
        }

        return convertView;
    }

    class ItemClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Looks the record up at click time, so it reflects the list as it is then.
            if (getRecord(position) != null) {
                listener.onFileAction(getRecord(position).getSearchAddr());
            }
        }

    }
}
