package pub.browser;

/**
 * Three separate back-navigation events: pause (keeping the position), close, and back press.
 */
public interface BackListener {

    void pause();

    void close();

    void onBackPressed();

}
