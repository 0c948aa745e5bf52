package pub.browser;

/**
 * A media-store row of the Music list.
 */
public class MusicInfo extends BaseFileInfo {
}
