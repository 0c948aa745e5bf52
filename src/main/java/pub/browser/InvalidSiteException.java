/*
 * Checked exception without message; the shortcut dialog catches it and shows a toast.
 */
package pub.browser;

public class InvalidSiteException extends Exception {
    public InvalidSiteException() {
        super();
    }
}
