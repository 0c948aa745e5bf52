/*
 * Turns a path into a File and creates any missing parent folders first.
 */
package pub.browser;

import android.content.Context;

import java.io.File;

/**
 * Prepares the file a task writes: its folder is made when missing.
 */
public class PathResolver {
    private Context context;

    public PathResolver(Context context) {
        this.context = context;
    }

    public File prepare(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // A path with no parent, such as "a.txt", skips creation. The result of mkdirs is not
        // checked, so the File is returned even if the folders could not be made.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }
}
