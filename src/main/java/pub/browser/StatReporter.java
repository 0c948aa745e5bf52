package pub.browser;

public class StatReporter implements EventCallback {
    @Override
    public void onDownloadRequested(String category, String action, String label, String bsz1, String bsz2, String bsz3, long v) {
        // All arguments are passed through unchanged, with no defaults applied here.
        DownloadManager.startDownload(category, action, label, bsz1, bsz2, bsz3, v);
    }
}
