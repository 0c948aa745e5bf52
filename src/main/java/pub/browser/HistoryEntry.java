/*
 * Data for one history row; selected holds that row's checkbox state.
 */
package pub.browser;

import java.util.Date;

public class HistoryEntry {
    public String url;

    public boolean selected = false;
    public String title;
    public Date date;
    public int kind;
    public long size;
    public int position;
}
