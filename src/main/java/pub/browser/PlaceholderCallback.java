/*
 * Marker interface with no methods, given to BitmapFetcher.prefetch.
 */
package pub.browser;

public interface PlaceholderCallback {
}
