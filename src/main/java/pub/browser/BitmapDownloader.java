/*
 * Makes one blocking HTTP request per call and decodes the body straight into a Bitmap; on the
 * main thread Android refuses the network call, and the catch turns that into null.
 */
package pub.browser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a site's logo: the icon at the root of the site's address (/favicon.ico). Returns null
 * when the address isn't a web address or the download fails.
 */
public class BitmapDownloader {

    public static Bitmap download(String url) {
        url = UrlUtils.normalizeUrl(url);
        // The "http" prefix also admits "https" addresses.
        if (url == null || !url.startsWith("http")) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // Resolving "/favicon.ico" against the page address keeps only the scheme, host and
            // port: a page at path /x/y?q=1 yields /favicon.ico on the same host.
            connection = (HttpURLConnection) new URL(new URL(url), "/favicon.ico").openConnection();
            connection.setConnectTimeout(10000);
            // Connect and read each get ten seconds, so one call can wait about twenty seconds
            // before returning null.
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream gives null for a body that is not an image, and that null is
                // returned as it is.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
