/*
 * Callbacks for a URL load request, its start and its finish.
 */
package pub.browser;

public interface UrlLoadListener {
    void onLoadUrl(String url);

    void onLoadStarted(String url);

    void onLoadFinished();
}
