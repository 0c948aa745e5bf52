/*
 * Actions the main menu asks its host to perform, plus a notice when the menu is dismissed.
 */
package pub.browser;

public interface MainMenuListener {
    void onDismissed();

    void toggleNoImageMode();

    void openSettings();

    void openHelp();

    void openDownloads();

    void openHistory();

    void toggleNightMode();

    void openPushMessages();

    void toggleDesktopMode();

    void openBookmarks();

}
