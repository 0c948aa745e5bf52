/*
 * Ties file operations to the media store through MediaQueryHandler's asynchronous calls: a delete
 * is started by exact path, and rename and move both hand off to updatePath with the same
 * arguments.
 */
package pub.browser;

import android.content.Context;
import android.provider.MediaStore;

/**
 * MediaQueryHandler for the download folder's browser: a file's media-store row is deleted, renamed
 * or moved with it (token 2 a delete, token 1 an update).
 */
public class AsyncQueryHandler2 extends MediaQueryHandler {

    public AsyncQueryHandler2(Context context) {
        super(context);
    }

    public void deleteRecord(String path) {
        // The row is picked by exact equality of its DATA column with the full path, so a path
        // written differently matches no row.
        startDelete(2, null, filesUri(), MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path});
    }

    public void renameRecord(String newName, String oldPath, String newPath) {
        updatePath(newName, oldPath, newPath);
    }

    public void moveRecord(String name, String oldPath, String newPath) {
        updatePath(name, oldPath, newPath);
    }
}
