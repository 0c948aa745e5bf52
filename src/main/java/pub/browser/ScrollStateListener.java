/*
 * Four callbacks with no arguments; none carries a scroll offset.
 */
package pub.browser;

/**
 * Hears how a page scrolls: up, down, stopped, or back at the top.
 */
public interface ScrollStateListener {
    void onScrollStopped();

    void onScrolledToTop();

    void onScrollDown();

    void onScrollUp();
}
