package pub.browser;

/**
 * 搜索界面
 */
public interface SearchPanel {
    boolean isPanelShown();

    /**
     * Hides with animation; onPanelHide hides at once.
     */
    void collapsePanel();

    void onPanelHide();

    /**
     * Shows with animation; onPanelShow shows at once.
     */
    void expandPanel();

    void onPanelShow();
}
