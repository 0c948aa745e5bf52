package pub.browser;

public class TabLoader implements PageListener {
   @Override
   public void loadTab(final BrowserTab tab, final String url) {
      // Runs on the UI thread, which the WebView needs. A home tab that isn't ready gets the
      // user-agent and animation settings before the URL loads.
      ThreadUtil.post(new Runnable() {
         @Override
         public void run() {
            if (tab.isHome() && !tab.isReady()) {
               final ToggleState settings = new ToggleState(
                       SettingsStore.getInstance().getUaMode() == 0,
                       SettingsStore.getInstance().isAnimationEnabled()
               );
               tab.replaceSettings(settings);
            }
            tab.setLayer(TabManager.getInstance().getFontSize());
            tab.loadUrl(url);
         }
      });
   }
}
