/*
 * Receives a query's sites as empty, as a list, or as an exception.
 */
package pub.browser;

import com.bl.browser.vc.bean.Site;

import java.util.List;

/**
 * The sites of a query: none, a list, or a failure; onComplete when a list view has loaded them.
 */
public interface SiteListCallback extends Callback {
    void onEmpty();

    void onResult(List<Site> sites);

    void onError(Exception e);
}
