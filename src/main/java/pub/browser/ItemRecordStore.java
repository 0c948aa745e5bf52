/*
 * Lazily created singleton over a private preferences file. init must run before onItemRemoved,
 * since prefs stays null until then.
 */
package pub.browser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored records of SelectableAdapter's items, kept by item name in the preferences file
 * "item_records".
 */
public class ItemRecordStore {
    private static ItemRecordStore instance;
    private SharedPreferences prefs;

    public static synchronized ItemRecordStore getInstance() {
        if (instance == null) {
            instance = new ItemRecordStore();
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so the store keeps no reference to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("item_records", Context.MODE_PRIVATE);
    }

    /** Drops the record of the item of that name. */
    public void onItemRemoved(String name) {
        // apply writes in the background and reports no failure; removing a name that has no
        // record changes nothing.
        prefs.edit().remove(name).apply();
    }
}
