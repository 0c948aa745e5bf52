package pub.browser;

/**
 * An archive of the zip_file list; its row is the document row.
 */
public class ZipInfo extends MediaInfo {
}
