/*
 * The callback takes no arguments, so listeners never learn whether the upload succeeded.
 */
package pub.browser;

/**
 * Told when an UploadTask has finished.
 */
public interface UploadListener {
    void onUploadComplete();
}
