/*
 * Holds shared string keys, grouped in the nested Keys class.
 */
package pub.browser;

public class Constants {

    public static class Keys {
        /** Preference key and intent extra: true until the privacy consent has been given. */
        public static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    }
}
