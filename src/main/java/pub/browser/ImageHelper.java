/*
 * Offers two static helpers. loadImage passes an address to ImageLoader2 with its default options.
 * downloadImage saves an image on a background thread through ThreadUtil and reports back through
 * ResultCallback. The download treats url as a local path first and opens an HTTP connection only
 * when no file exists there. Both branches write through FileUtils2.copy, and an exception from
 * either branch reaches the callback as the error.
 */
package pub.browser;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows an image in a view, and saves an image from the web or from a file to a file.
 */
public class ImageHelper {

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader2.with(context).load(url).defaultOptions().into(imageView);
    }

    /**
     * Downloads url into savePath in the background (timeoutMillis 0: no time limit), or copies it
     * when it is a file's path; the callback gets the saved path on the main thread, or the error.
     */
    public static void downloadImage(Context context, final String url, final long timeoutMillis,
                                     final String savePath, final ResultCallback callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    File file = new File(savePath);
                    // A savePath with no parent makes getParentFile return null, and the resulting
                    // exception is reported as the error.
                    file.getParentFile().mkdirs();
                    File source = new File(url);
                    // The file check comes first, so a string that names an existing file is
                    // always copied, never fetched.
                    if (source.isFile()) {
                        // A picture that is already a file is copied; one already at savePath stays.
                        if (!source.getCanonicalFile().equals(file.getCanonicalFile())) {
                            try (InputStream in = new FileInputStream(source)) {
                                FileUtils2.copy(in, file);
                            }
                        }
                    } else {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // The same value limits both connecting and each read, and 0 means no
                        // limit for HttpURLConnection.
                        connection.setConnectTimeout((int) timeoutMillis);
                        connection.setReadTimeout((int) timeoutMillis);
                        try (InputStream in = connection.getInputStream()) {
                            FileUtils2.copy(in, file);
                        } finally {
                            // Disconnect runs after the stream closes, even when the copy fails.
                            connection.disconnect();
                        }
                    }
                } catch (Exception e) {
                    error = e;
                }
                // Copied into a final local so that the posted Runnable can capture it.
                final Exception result = error;
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result == null) {
                                callback.onSuccess(savePath);
                            } else {
                                callback.onError(result);
                            }
                        } catch (Exception e) {
                            callback.onError(e);
                        }
                    }
                });
            }
        });
    }
}
