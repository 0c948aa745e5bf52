/*
 * Debounces clicks: a call returns true when it lands within 600 ms of the last call that returned
 * false.
 */
package pub.browser;

/**
 *
 *         点击事件控制
 */
public class ClickThrottle {

    /**
     * lastTickMillis：上次提交的时间
     */
    private static long lastTickMillis;

    public static boolean isWithinThrottle() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastTickMillis;

        // A throttled call leaves lastTickMillis unchanged, so calls at 0, 300 and 650 ms give
        // false, true, false. A zero or negative difference is not throttled.
        boolean isUnderThrottle = 0 < timeDiff && timeDiff < 600;
        if (!isUnderThrottle) {
            lastTickMillis = currentTime;
        }
        return isUnderThrottle;
    }
}
