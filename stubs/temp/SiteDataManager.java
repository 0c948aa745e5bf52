package pub.browser;

import com.bl.browser.vc.bean.db.HistoryRecord;

import java.util.List;

/** TEMP placeholder until the first commit's SiteDataManager compiles (issue 9's area). */
public class SiteDataManager {
    private static SiteDataManager instance;

    public static synchronized SiteDataManager getInstance() {
        if (instance == null) {
            instance = new SiteDataManager();
        }
        return instance;
    }

    public void setHistoryRecords(List<HistoryRecord> histories) {
    }
}
