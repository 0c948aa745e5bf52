/*
 * Adapter for FolderItem rows. Each new row is a FolderItemView that holds the shared select
 * listener, and binding only swaps the item shown.
 */
package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FolderAdapter extends ArrayAdapterBase<FolderItem>{

    private FolderSelectListener listener;

    public FolderAdapter(Context context, FolderSelectListener selectListener) {
        super(context);
        this.listener = selectListener;
    }

    @Override
    public View newView(Context context, FolderItem item, ViewGroup parent, int position) {
        return new FolderItemView(context, listener);
    }

    @Override
    public void bindView(View view, int position, FolderItem item) {
        // Recycled rows keep their listener; only the displayed item changes here.
        FolderItemView itemView = (FolderItemView) view;
        itemView.bind(item);
    }
}
