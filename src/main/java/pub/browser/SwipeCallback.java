package pub.browser;

public interface SwipeCallback {
    /**
     * Overloads take either the horizontal coordinate alone or both coordinates.
     */
    void onSwipeStart(float x);

    void onSwipeMove(float f);

    void onSwipeEnd();

    void onSwipeStart(float x, float y);

    void onSwipeMove(float x, float y);
}
