package pub.browser;

import android.content.Context;
import android.os.Environment;

import com.AppContext;

import java.io.File;

/**
 * Where the file pickers start (the device's shared storage), and the app's folders on storage,
 * each returned with a trailing separator and made when asked for.
 */
public class AppConfig2 {
    private static AppConfig2 instance;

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

    private String dir(String name) {
        Context context = AppContext.getContext();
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
        return dir("save");
    }

    /** The album: pictures the user saves. */
    public String getImageDir() {
        return dir("image");
    }

    /** Pictures written only to be handed to another app. */
    public String getShareDir() {
        return dir("share");
    }
}
