/*
 * Holds the one constant, TAG, that the app's parts share.
 */
package pub.browser;

/**
 * Constants shared by the app's parts.
 */
public class AppConstants {
    public static final String TAG = "bror";
}
