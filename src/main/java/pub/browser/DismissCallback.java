/*
 * Single no-argument callback fired when something is dismissed.
 */
package pub.browser;

public interface DismissCallback {
    void onDismiss();
}
