package pub.browser;

/**
 * A media-store row of the Document list.
 */
public class DocumentInfo extends BaseFileInfo {
}
