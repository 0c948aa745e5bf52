/*
 * Pure clock check: a sinceMillis in the future gives a negative difference, so any positive
 * interval counts as not yet passed.
 */
package pub.browser;

/**
 * Time checks against the system clock.
 */
public class TimeUtils {

    /**
     * True while less than intervalMs has passed since sinceMillis.
     */
    public static boolean isWithinInterval(long intervalMs, long sinceMillis) {
        // With an interval of 5000 and a start three seconds ago, 3000 < 5000 holds, so the result
        // is true.
        return System.currentTimeMillis() - sinceMillis < intervalMs;
    }
}
