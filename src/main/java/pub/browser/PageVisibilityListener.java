/*
 * Notifies a listener when a page becomes shown or hidden.
 */
package pub.browser;

public interface PageVisibilityListener {
    void onPageShown();

    void onPageHidden();
}
