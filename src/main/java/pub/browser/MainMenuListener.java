package pub.browser;

/**
 * One callback for each main menu entry.
 */
public interface MainMenuListener {
    void onBookmarks();

    void onDownloads();

    void onExit();

    void onFullscreen();

    void onHistory();

    void onHome();

    void onNewTab();

    void onRefresh();

    void onSettings();

    void onShare();

}
