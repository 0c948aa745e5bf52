/*
 * Extracts the pointer index from a packed MotionEvent action; both API branches compute it the
 * same way.
 */
package pub.browser;

import android.annotation.TargetApi;
import android.os.Build;

public class PointerIndexHelper {

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static int getPointerIndexLegacy(int action) {
		// Bits 8 to 15 hold the index, so for example 0x0106 gives 1.
		return (0xFF00 & action) >> 8;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static int getPointerIndexHoneycomb(int action) {
		return (0xFF00 & action) >> 8;
	}

	public static int getPointerIndex(int action) {
		if (Build.VERSION.SDK_INT >= 11)
			return getPointerIndexHoneycomb(action);

		return getPointerIndexLegacy(action);
	}
}
