package pub.browser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormat {
	/**
	 * @param timestamp in seconds or millis
	 * @return time format string
	 */
	public static String formatTimestamp(long timestamp) {
		// This stays empty if formatting throws.
		String result = "";
		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Calendar calendar = Calendar.getInstance();
			// a 10-digit value is taken as seconds
			calendar.setTimeInMillis(("" + timestamp).length() == 10 ? timestamp * 1000 : timestamp);
			result = fmt.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Format the millis time, such as System.currentTimeMillis();
	 * @param timestamp in millis
	 * @return format as string with date and time
	 */
	public static String formatMillis(long timestamp) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		// DateFormat.format(Object) accepts a Number and reads it as epoch millis.
		return fmt.format(timestamp);
	}

	/**
	 * Format the java.util.date to readable string
	 * @param date instance
	 * @return format as string with date and time
	 */
	public static String formatDate(Date date) {
		String result = "";
		try {
			// A null date makes format throw. The exception is caught, so "" is returned.
			result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Gives a short label for the span between the two dates, for example 5400000 ms gives 90
     * mins, which is 1 hr, so "1hr".
     */
    public static String formatElapsed(Date from, Date to) {
        long duration = to.getTime() - from.getTime();
        long seconds = duration / 1000;
        long mins = seconds / 60;
        // Integer division truncates toward zero, so a span under a minute in either direction
        // gives mins 0.
        long hrs = mins / 60;

        String format = "";

        // If period is 24hrs or more, display actual date and month
        if (hrs >= 24) {
            // display as MM-dd
            format = new SimpleDateFormat("MM-dd").format(from);
        } else if (1 < hrs && hrs < 24) {
            // display as "Xhrs" where X is hour in integer between 2 and 23
            format = hrs + "hrs";
        } else if (hrs == 1) {
            // display as "1hr"
            format = hrs + "hr";
        } else if (hrs == 0) {
            // display as "Xmins" where X is minutes in integer between 2 and 59
            if (1 < mins && mins < 60) {
                format = mins + "mins";
            } else if (0 <= mins && mins <= 1) {
                // display as "1min"
                format = "1min";
            }
        }
        // This is empty when to precedes from by a minute or more, because no branch matches
        // negative values.
        return format;
    }
}
