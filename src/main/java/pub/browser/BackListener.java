package pub.browser;

/**
 * Three separate back-navigation events: back, cancelled back, and back press.
 */
public interface BackListener {

    void onBack();

    void onBackCancel();

    void onBackPressed();

}
