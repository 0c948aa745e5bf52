package pub.browser;

/**
 * Marks the start (dismiss) and end (show) of a swipe, without coordinates.
 */
public interface SwipeListener {
    void dismiss();

    void show();
}
