/*
 * Receives a site list or an exception, followed by a completion call.
 */
package pub.browser;

import com.bl.browser.vc.bean.Site;

import java.util.List;

/**
 * The answer of SiteQueryService: the sites of the type asked for, or a failure; then onComplete.
 */
public interface SiteQueryCallback {
    void onSuccess(List<Site> sites);

    void onError(Exception e);

    void onComplete();
}
