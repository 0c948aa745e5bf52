/*
 * Hands out the app's folder paths from one lazily made instance. Paths under the internal files
 * and cache directories, shared storage and the app-specific external directory are created on
 * demand and returned with a trailing separator. The download folder comes from the stored
 * key_down_root setting when it is non-empty, else the shared Download folder, and
 * getCurrentDownloadFolder turns it into a label for display.
 */
package pub.browser;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.AppContext;
import com.aidou.sber.bror.R;

import java.io.File;

/**
 * The app's folders: the storage roots, the download folder (kept under "key_down_root"), the
 * task snapshots and the temporary files.
 */
public class AppConfig2 {
    private static AppConfig2 instance;

    /**
     * Synchronized, so threads that ask at the same moment still share one instance.
     */
    public static synchronized AppConfig2 getInstance() {
        if (instance == null) {
            instance = new AppConfig2();
        }
        return instance;
    }

    public String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String getStartPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private Context context() {
        return AppContext.getContext();
    }

    /**
     * mkdirs makes any missing parents and leaves an existing folder as it is; the path gets "/"
     * appended so callers can add a file name directly.
     */
    private static String dir(File file) {
        file.mkdirs();
        return file.getAbsolutePath() + "/";
    }

    /** Where the snapshot (.obj) of each task is written. */
    public String getObjDir() {
        return dir(new File(context().getFilesDir(), "obj"));
    }

    public String getDownloadInfoDir() {
        return getObjDir();
    }

    public String getTempDir() {
        // Under the cache directory, which the system may clear when space runs low.
        return dir(new File(context().getCacheDir(), "tmp"));
    }

    /** The shared storage. */
    public String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String getPrimaryStorageRoot() {
        return getExternalRoot();
    }

    /** The app's own storage on the device. */
    public String getInternalRoot() {
        // The parent of filesDir, which is the app's data directory rather than a folder inside
        // it.
        return context().getFilesDir().getParentFile().getAbsolutePath();
    }

    public String getSecondaryStorageRoot() {
        return getInternalRoot();
    }

    public String[] getStoragePaths() {
        return new String[]{getExternalRoot(), getInternalRoot()};
    }

    public String getDefaultDownloadPath() {
        return dir(new File(getExternalRoot(), "Download"));
    }

    public String getDefaultRootPath() {
        return getDefaultDownloadPath();
    }

    /** Where the image viewer saves pictures, ending in "/". */
    public String getImageSavePath() {
        return dir(new File(getExternalRoot(), "Pictures"));
    }

    /** The download folder that the engine uses, ending in "/". */
    public String getDownloadDir() {
        String folder = PrefsUtils.getString("key_down_root", null);
        if (TextUtils.isEmpty(folder)) {
            return getDefaultDownloadPath();
        }
        // A stored value is used as it is, only given a trailing slash: "/sdcard/Movies" becomes
        // "/sdcard/Movies/". Unlike the default folder, it is not created here.
        return folder.endsWith("/") ? folder : folder + "/";
    }

    /** The download folder with its storage root shown by name. */
    public String getCurrentDownloadFolder() {
        String folder = getDownloadDir();
        // The external root is tested first; a match replaces that prefix with string ea, so
        // "<external root>/Download/" shows as ea's text followed by "/Download/".
        if (folder.startsWith(getExternalRoot())) {
            return context().getString(R.string.ea) + folder.substring(getExternalRoot().length());
        }
        if (folder.startsWith(getInternalRoot())) {
            return context().getString(R.string.eb) + folder.substring(getInternalRoot().length());
        }
        return folder;
    }

    /** A folder of the app's on storage, made when asked for, ending in the separator. */
    private String appDir(String name) {
        Context context = AppContext.getContext();
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files directory stands in.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Edited pictures and the cached share shot. */
    public String getSavePath() {
        return appDir("save");
    }

    /** The album: pictures the user saves. */
    public String getImageDir() {
        return appDir("image");
    }

    /** Pictures written only to be handed to another app. */
    public String getShareDir() {
        return appDir("share");
    }
}
