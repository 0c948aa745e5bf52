package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bl.browser.vc.bean.Site;

public class SiteListAdapter extends ArrayAdapterBase<Site> {


    public SiteListAdapter(Context context) {
        super(context);
    }


    /**
     * A new SiteItemView is built per call, and bindView casts to it, so both must change
     * together.
     */
    @Override
    public View newView(Context context, Site site, ViewGroup parent, int position) {
        return new SiteItemView(context);
    }

    @Override
    public void bindView(View view, int position, Site site) {
        ((SiteItemView) view).bind(site, position);
    }

    /** Takes the row at this position off the list. */
    public void removeSite(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }
}
