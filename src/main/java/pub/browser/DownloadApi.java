package pub.browser;

/**
 * The engine's public operations (DownloadManager3).
 */
public interface DownloadApi {
}
