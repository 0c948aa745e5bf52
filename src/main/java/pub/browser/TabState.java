/*
 * Holds a tab's changing load state and its fixed type, wrapped in TabInfo.
 */
package pub.browser;

/**
 * A tab's load state and the kind of tab it is, read by the tab's WebViewClient.
 */
public class TabState {

    private final TabInfo tabInfo;
    /**
     * Starts at 0, and resetLoadState returns it to 0.
     */
    private int loadState;

    public TabState(int type) {
        tabInfo = new TabInfo(type);
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void resetLoadState() {
        loadState = 0;
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    public static class TabInfo {
        /**
         * Set once in the constructor, so a tab's type never changes.
         */
        private final int type;

        TabInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
