package pub.browser;

/**
 * 搜索界面
 */
public interface SearchPanel {
    void show();
    void hide();
    boolean isVisible();

    void clear();
    /**
     * Visibility control plus clear; isVisible reports the current state.
     */
    void toggle();
}
