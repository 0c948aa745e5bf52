/*
 * Holds static file helpers: a blank-string check and a media scanner request for a file path,
 * plus a host-to-agent table and an SSL factory field set up once when the class loads.
 */
package pub.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.AppContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class FileUtils {
    private static final String[][] hostAgents;
    private static String TAG;
    static SSLSocketFactory sslFactory;

    static {
        TAG = AppConstants.TAG;
        sslFactory = null;
        String[][] strArr = new String[1][];
        // Each row pairs a host suffix with an agent name.
        strArr[0] = new String[]{".baidu.com", "AndroidDownloadManager"};
        hostAgents = strArr;
    }

    public static boolean isEmpty(String s) {
        // Strings of only whitespace count as empty, e.g. "  " gives true.
        return s == null || s.trim().length() == 0;
    }

    public static void scanFile(String fileName) {
        // A null name or a missing application context means no broadcast is sent.
        if (fileName != null) {
            Uri uri = Uri.parse("file://" + fileName);
            Context context = AppContext.getContext().getApplicationContext();
            if (context != null) {
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            }
        }
    }
}
