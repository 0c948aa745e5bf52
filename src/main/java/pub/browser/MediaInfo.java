package pub.browser;

/**
 * A media-store row of the Media list.
 */
public class MediaInfo extends BaseFileInfo {
}
