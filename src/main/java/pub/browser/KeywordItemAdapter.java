/*
 * An adapter that builds a KeywordItemView for each row and gives it the current keyword, data
 * source and result listener before its item. setKeyword and setDataSource only store values: rows
 * bound afterwards see them, while rows already shown keep the old ones until they are rebound.
 */
package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KeywordItemAdapter extends ArrayAdapterBase<KeywordItem> {
    private String keyword;
    private StringCallback listener;
    private BrowseListener dataSource;

    public KeywordItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, KeywordItem item, ViewGroup parent, int type) {
        return new KeywordItemView(context);
    }

    @Override
    public void bindView(View view, int position, KeywordItem item) {
        ((KeywordItemView) view).setup(dataSource, listener, keyword);
        ((KeywordItemView) view).setItem(item);
    }

    public void setKeyword(String keyword) {
        // Takes effect only for rows bound after this call.
        this.keyword = keyword;
    }

    public void setDataSource(BrowseListener dataSource, StringCallback listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }
}
