/*
 * An AsyncTask: doInBackground posts the file named by the first path on a background thread and
 * returns whether the server answered 200. onPostExecute then runs on the main thread. Every
 * failure, from a missing file to a bad address or a timeout, ends as false rather than as an
 * exception.
 */
package pub.browser;

import android.content.Context;
import android.os.AsyncTask;

import com.aidou.sber.bror.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a crash report file to the crash server, whose address is the "crash_server_url"
 * setting. When it is done, sent or not, it closes the dialog it was given and tells the
 * listener.
 */
public class UploadTask extends AsyncTask<String, Void, Boolean> {
    private ConfirmDialog dialog;
    private UploadListener listener;
    private Context context;

    public UploadTask(ConfirmDialog dialog, UploadListener listener, Context context) {
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        // The saved setting wins, and the resource string is used only when no setting is stored.
        String address = PrefsUtils.getString("crash_server_url", context.getString(R.string.crash_server_url));
        try {
            File file = new File(paths[0]);
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The file's bytes go out unchanged as the request body, and only its base name is
            // sent, in the X-File-Name header.
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            connection.setRequestProperty("X-File-Name", file.getName());
            // Twenty seconds are allowed for connecting and another twenty for waiting on data.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at end of file. Closing the output
                // stream at the end of the block finishes the body before the response code is
                // read.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only 200 counts as sent, so a 201 or a 204 also returns false.
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onUploadComplete();
        }
    }
}
