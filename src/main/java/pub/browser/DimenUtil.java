/*
 * Converts Android dimensions to pixels: reads the platform status bar height, scales dp by screen
 * density with half-up rounding, and parses size strings ending in dp, dip or px.
 */
package pub.browser;

import android.content.Context;
import android.content.res.Resources;

public final class DimenUtil {

	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	public static int dpToPx(Context context, float value) {
		return (int) (context.getResources().getDisplayMetrics().density * value + 0.5f);
	}

	public static int parseDimension(Context context, String size) {
		int res = 0;
		try {
			if (null != size) {
				if (size.endsWith("dp")) {
					// The number is cut to an int before scaling, so "1.5dp" at density 2 gives 2
					// px, not 3; unparsable text or any other suffix leaves the result at 0.
					int dp = (int) Float.parseFloat(size.substring(0, size.length() - 2));
					res = dpToPx(context, dp);
				} else if (size.endsWith("dip")) {
					int dp = (int) Float.parseFloat(size.substring(0, size.length() - 3));
					res = dpToPx(context, dp);
				} else if (size.endsWith("px")) {
					res = (int) Float.parseFloat(size.substring(0, size.length() - 2));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return res;
	}
}
