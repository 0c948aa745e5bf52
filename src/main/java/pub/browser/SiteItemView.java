/*
 * Builds a vertical two-line row in code and acts on taps: bind stores the site and its list
 * position, and onClick adds that site through SiteDataManager. It then shows a toast for success
 * or for each known failure and asks a parent SiteListView to drop the row.
 */
package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.Site;
import com.telsavex.SiteListView;

/**
 * One row of a site list: its name and address. A tap puts the site on the home page and, in a
 * list that loaded its sites, takes the row off.
 */
public class SiteItemView extends LinearLayout implements View.OnClickListener {
    private final TextView nameView;
    private final TextView addrView;
    private Site site;
    private int position;

    public SiteItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DimenUtil.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        nameView.setTextColor(context.getResources().getColor(R.color.af));
        addrView = new TextView(context);
        addrView.setTextSize(11);
        addView(nameView);
        addView(addrView);
        setOnClickListener(this);
    }

    /**
     * Must run before a tap; the stored position is what onClick hands to removeSite, so a row
     * whose place in the list changed must be bound again.
     */
    public void bind(Site site, int position) {
        this.site = site;
        this.position = position;
        nameView.setText(site.getSiteName());
        addrView.setText(site.getSiteAddr());
    }

    @Override
    public void onClick(View v) {
        try {
            // A false result gives no toast and keeps the row.
            if (SiteDataManager.getInstance().addSite(site, true)) {
                ToastHelper.getInstance().show(R.string.f5);
                ViewParent parent = getParent();
                // Only a direct SiteListView parent with a non-null adapter removes the row; any
                // other parent leaves it in place.
                if (parent instanceof SiteListView && ((SiteListView) parent).siteAdapter != null) {
                    ((SiteListView) parent).removeSite(position);
                }
            }
        } catch (InvalidSiteException e) {
            ToastHelper.getInstance().show(R.string.f9);
        } catch (SiteSaveException e) {
            ToastHelper.getInstance().show(R.string.bq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
