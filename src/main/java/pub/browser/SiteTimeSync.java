/*
 * Lazily created singleton that saves a local sync time string per name in preferences, under the
 * name plus a fixed suffix.
 */
package pub.browser;

import android.content.Context;
import android.text.TextUtils;

import com.AppContext;

public class SiteTimeSync {

	private static final String NAME_SYNC_TIME = "_sync_homesite_local_time";
	private static SiteTimeSync instance = null;
	private Context context;
	
	private SiteTimeSync() {
		context = AppContext.getContext();
	}
	
	public static synchronized SiteTimeSync getInstance() {
		if (instance == null) {
			instance = new SiteTimeSync();
		}
		
		return instance;
	}
	
	public void setSyncFlag(int flag) {
	}
	
	/**
	 * Null or empty names are ignored, so no key is ever the bare suffix; apply is called after
	 * each put.
	 */
	public void saveSyncTime(String name, String localTime) {
		if (!TextUtils.isEmpty(name)) {
			PrefsUtils.putString(name + NAME_SYNC_TIME, localTime);
			PrefsUtils.apply();
		}
	}

}
