package pub.browser;

import android.app.Activity;

/** TEMP placeholder until issue 9's HistoryDb is merged. */
public class HistoryDb {
    private static HistoryDb instance;

    public static synchronized HistoryDb getInstance() {
        if (instance == null) {
            instance = new HistoryDb();
        }
        return instance;
    }

    public void onExit(Activity activity, boolean async) {
    }

    public void clearHistory(Activity activity, boolean async) {
    }
}
