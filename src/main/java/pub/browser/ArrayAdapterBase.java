/*
 * Keeps the items in one list that getCount, getItem and getView read; setData swaps in a new list
 * and redraws, and getView hands each row to the subclass's newView and bindView.
 */
package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items: a row is made once by newView and filled by bindView.
 */
public abstract class ArrayAdapterBase<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items = new ArrayList<>();

    public ArrayAdapterBase(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setData(List<T> data) {
        // The given list is kept, not copied, so later edits to it show after the next
        // notifyDataSetChanged; null becomes an empty list.
        items = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items ahead of it are added, removed
        // or moved.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // A recycled row keeps whatever an earlier item set on it, so bindView must set every part
        // of the row that differs between items.
        View view = convertView != null ? convertView : newView(context, item, parent, position);
        bindView(view, position, item);
        return view;
    }

    public abstract View newView(Context context, T item, ViewGroup parent, int position);

    public abstract void bindView(View view, int position, T item);
}
