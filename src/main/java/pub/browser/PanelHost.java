/*
 * Lets a host react when a panel is shown or dismissed.
 */
package pub.browser;

public interface PanelHost {
    void onPanelDismiss();
    void onPanelShow();

}
