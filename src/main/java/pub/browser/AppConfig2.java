package pub.browser;

import android.os.Environment;

/**
 * Where the file pickers start: the device's shared storage.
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
}
