package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: a subclass makes a row (createView) and fills it
 * (bindView).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> items = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        View view = convertView != null ? convertView : createView(context, data, parent, position);
        bindView(view, position, data);
        return view;
    }

    public abstract View createView(Context context, T data, ViewGroup parent, int position);

    public abstract void bindView(View convertView, int position, T data);
}
