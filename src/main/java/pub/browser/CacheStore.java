package pub.browser;

/**
 * Where a tab's web content may be cached; handed to each tab's WebController.
 */
public interface CacheStore {
}
