/*
 * Serializable ad record holding an id and a title; AdManager matches ads by adId.
 */
package pub.browser;

import java.io.Serializable;

public class AdInfo implements Serializable {

    /**
     * 广告id
     */
    public String adId;

    public String title;

    private static final long serialVersionUID = 127042028305743523L;

}
