package pub.browser;

/**
 * Where the tabs' thumbnails may be kept; handed to each tab.
 */
public interface ThumbnailStore {
}
