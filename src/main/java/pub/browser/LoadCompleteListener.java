/*
 * Reports a file load's end: ID, result code, success flag, path.
 */
package pub.browser;

public interface LoadCompleteListener {
    void onLoadComplete(String fileID, int code, boolean success, String path);
}
