/*
 * Navigation and page controls a browser host carries out on request.
 */
package pub.browser;

public interface BrowserControl {
    void reload();

    void goForward();

    void clearState();

    void clearCache();

    void stop();

    void goBack();

    void goHome();

    void showMenu();

    void showTabs();
}
