/*
 * Tells a parent whether its own scrolling should be on or off.
 */
package pub.browser;

/**
 * 禁止父布局滚动
 */
public interface OnScrollStateListener {

    void onScrollEnabled(boolean enabled);

}
