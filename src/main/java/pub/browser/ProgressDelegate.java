package pub.browser;

public class ProgressDelegate implements ProgressListener {
   private ProgressCallback delegate;

   public ProgressDelegate(ProgressCallback progressCallback) {
      this.delegate = progressCallback;
   }

   @Override
   public void onLoadingProgress(int updateProgress, boolean isLoadingCompleted) {
      // The first argument reaches the callback as its tabId.
      delegate.onTabLoadProgress(updateProgress, isLoadingCompleted);
   }

   @Override
   public void onLoadingDone(int updateProgress, boolean doneWithError) {
      // Completion is routed to onTabProgressFailed, and doneWithError arrives there as
      // isLogoVisible.
      delegate.onTabProgressFailed(updateProgress, doneWithError);
   }
}
