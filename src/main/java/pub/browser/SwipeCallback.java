package pub.browser;

public interface SwipeCallback {
    /**
     * A touch goes down at (x, y); drags report the distance travelled; it ends where it is lifted.
     */
    void onSwipeStart(float x, float y);

    void onDragLeft(float distance);

    void onDragRight(float distance);

    void onSwipeEnd(float x, float y);

    void resetPages();
}
