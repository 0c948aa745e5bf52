package pub.browser;

/**
 * A media-store row of the Video list.
 */
public class VideoInfo extends BaseFileInfo {
}
