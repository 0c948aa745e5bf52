/*
 * Files live in folders under the app's files directory, and their names pass through
 * UrlUtils.toFileName so that a URL can serve as a file name.
 */
package pub.browser;

import android.graphics.Bitmap;

import com.AppContext;

import java.io.File;

/**
 * The site logos kept on disk, under the app's files directory, one file per name.
 */
public class DiskCache {

    /** The file that a cached name is kept in. */
    public static String getPath(String name) {
        return new File(getDir("logo_dir"), UrlUtils.toFileName(name)).getAbsolutePath();
    }

    /** Keeps a downloaded logo under its site's domain (or host) and file name; a null bitmap is skipped. */
    public static void put(String dir, String addr, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The key is the domain, or the host of the normalized address when no domain is found,
        // followed by fileName, so a site keeps one file per name.
        String key = UrlUtils.extractDomain(addr);
        if (key.isEmpty()) {
            key = UrlUtils.getHost(UrlUtils.normalizeUrl(addr));
        }
        FileUtils2.saveBitmap(bitmap, getDir(dir).getAbsolutePath(), UrlUtils.toFileName(key + fileName));
    }

    private static File getDir(String dir) {
        return new File(AppContext.getContext().getFilesDir(), dir);
    }
}
