package pub.browser;

/**
 * Marks the start and end of a swipe, without coordinates.
 */
public interface SwipeListener {
    void onSwipeEnd();

    void onSwipeStart();
}
