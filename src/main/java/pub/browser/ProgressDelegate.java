/*
 * Adapts a ProgressListener to a ProgressCallback by forwarding load-started and load-finished
 * events with the same arguments.
 */
package pub.browser;

public class ProgressDelegate implements ProgressListener {
   private ProgressCallback delegate;

   public ProgressDelegate(ProgressCallback progressCallback) {
      this.delegate = progressCallback;
   }

   @Override
   public void onLoadFinished(int tabId, boolean isLoadingCompleted) {
      delegate.onTabLoadFinished(tabId, isLoadingCompleted);
   }

   @Override
   public void onLoadStarted(int tabId, boolean isLogoVisible) {
      delegate.onTabLoadStarted(tabId, isLogoVisible);
   }
}
