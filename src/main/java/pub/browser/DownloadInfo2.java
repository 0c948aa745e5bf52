/*
 * Built from a database row (DownloadDatabase.toRecord) or a live task (DownloadTask.toRecord),
 * then changed in place by DownloadManager2 as events arrive.
 */
package pub.browser;

import java.io.File;
import java.io.Serializable;

/**
 * A download task as the list shows it. status is the public result (1 pending, 2 running,
 * 4 paused, 8 done, 16 failed) and type its reason (StatusUtils).
 */
public class DownloadInfo2 implements Serializable {
    public long id;
    public String url;
    public String name;
    public String path;
    public String mimetype;
    public int status;
    public int type;
    public long totalSize;
    public long downloadedSize;
    public long time;
    public String message;
    public boolean editMode;
    public boolean selected;

    public String getFileName() {
        // Falls back to the path's last segment when name is unset. DownloadManager2.updateFile
        // clears name so that this picks up the new path.
        if (name == null && path != null) {
            return new File(path).getName();
        }
        return name;
    }
}
