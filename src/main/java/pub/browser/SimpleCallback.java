/*
 * Callback signalling that some work has finished, with no result.
 */
package pub.browser;

public interface SimpleCallback {
    void onComplete();
}
