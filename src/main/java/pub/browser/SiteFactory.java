package pub.browser;

import com.bl.browser.vc.bean.db.HomeSite;

public class SiteFactory {

    /**
     * The "SiteIdAdd" id marks the add tile for HomeSiteAdapter and SiteDataManager.
     */
    public static HomeSite createAddSite(long order) {
        return new HomeSite("SiteIdAdd", null, null, "file:///android_asset/add.png", order, false);
    }
}
