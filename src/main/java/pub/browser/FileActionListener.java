/*
 * Declares a single callback that receives the file path to act on.
 */
package pub.browser;

public interface FileActionListener {
    void onFileAction(String path);
}
