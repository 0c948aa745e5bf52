/*
 * Returns origColor with its red, green and blue kept and its alpha replaced; any alpha outside 0
 * to 255 throws IllegalArgumentException.
 */
package pub.browser;

import android.graphics.Color;

/**
 *        颜色处理
 */
public class ColorUtils {

    public static int withAlpha(int origColor, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("The alpha should be 0 - 100.");
        }
        return Color.argb(alpha, Color.red(origColor), Color.green(origColor), Color.blue(origColor));
    }
}
