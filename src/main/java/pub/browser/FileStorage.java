/*
 * Checks the usable space of the folder that holds a path.
 */
package pub.browser;

import android.content.Context;

import java.io.File;

/**
 * The storage a task writes to: whether its folder has room for the bytes still to come.
 */
public class FileStorage {
    private Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    public boolean hasSpace(String path, long bytes) {
        File dir = new File(path).getParentFile();
        // True for a non-positive size, a path with no parent, or a volume reporting 0 usable
        // bytes. Example: 100 bytes needed with 50 free gives false.
        return bytes <= 0 || dir == null || dir.getUsableSpace() == 0 || dir.getUsableSpace() >= bytes;
    }
}
