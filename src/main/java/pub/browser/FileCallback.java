/*
 * Delivers a file paired with its string ID to the listener.
 */
package pub.browser;

import java.io.File;

public interface FileCallback {
    void onFile(String fileID, File file);
}
