package pub.browser;

public class TabLoader implements PageListener {
   @Override
   public void loadTab(final BrowserTab tab, final String url) {
      // Runs off the UI thread. A home tab that isn't ready gets the user-agent and animation
      // settings before the URL loads.
      ThreadUtil.execute(new Runnable() {
         @Override
         public void run() {
            if (tab.isHome() && !tab.isReady()) {
               final ToggleState settings = new ToggleState(
                       SettingsStore.getInstance().getUserAgent(),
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
