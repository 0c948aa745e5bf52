/*
 * A static check that rejects a null task, a missing address or path, and any scheme other than
 * HTTP(S). As a side effect it creates the missing parent folder.
 */
package pub.browser;

import android.text.TextUtils;

import java.io.File;

/**
 * Whether a task can start again: its address is a web address and its folder can be written.
 */
public class DownloadChecker {

    public static boolean isValid(DownloadInfo2 info) {
        if (info == null || TextUtils.isEmpty(info.url) || TextUtils.isEmpty(info.path)) {
            return false;
        }
        if (!info.url.startsWith("http://") && !info.url.startsWith("https://")) {
            return false;
        }
        File dir = new File(info.path).getParentFile();
        // A path with no parent, such as a bare file name, fails.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }
}
