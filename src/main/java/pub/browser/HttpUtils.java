/*
 * Sends gzip-compressed, symmetrically encrypted POST bodies through HttpURLConnection and
 * decrypts the replies; it also downloads byte ranges through an Apache HttpClient with retries.
 * postEncrypted compresses and encrypts a message. postRequest then checks connectivity, sends the
 * bytes, reads the reply, ungzipping it when the server says so, and hands it to decryptToString.
 * Key, IV and charset come from EncryptedStrings2 via StringDecoder, so requests and replies share
 * one cipher setup. getUserAgent and createClient prepare the client that downloadTo uses.
 */
package pub.browser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 *         http utility class
 */
public class HttpUtils {

    /**
     * Returns null for an empty message, with no request made, and whenever compression,
     * encryption or the request fails. A null headers map becomes an empty one.
     */
    public static String postEncrypted(Context context, String url, HashMap<String, String> headers, String message) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                byte[] compressMsg = gzipCompress(message);
                byte[] data = new Ciphers.SymmetricCipher(
                        StringDecoder.decode(EncryptedStrings2.cipherKey),
                        StringDecoder.decode(EncryptedStrings2.cipherIv)).encrypt(compressMsg);
                return postRequest(context, url, headers, data, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when no network is connected, on status 400 or above, and on any exception.
     * Otherwise it returns the decrypted reply, or an empty string when encrypted is false.
     */
    public static String postRequest(Context context, String url, HashMap<String, String> headerMap, byte[] data, boolean encrypted) {
        if (!isNetworkAvailable(context)) {
            return null;
        }

        try {
            HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection();
            if (httpConn instanceof HttpsURLConnection) {
                setupSsl(httpConn);
            }

            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);

            // custom headers if any
            if (headerMap != null) {
                for (String key : headerMap.keySet()) {
                    httpConn.setRequestProperty(key, headerMap.get(key));
                }
            }
            // These are set after the custom headers, so they replace any same-named entry from
            // headerMap. Connect timeout is 10 s and read timeout is 30 s.
            httpConn.setRequestProperty("User-Agent", "Android");
            httpConn.setConnectTimeout(10000);
            httpConn.setReadTimeout(30000);
            httpConn.setRequestProperty("Content-Type", "application/x-stream");

            // write bytes to OutputStream
            if (data != null) {
                httpConn.getOutputStream().write(data);
            }

            // finish the request operation
            httpConn.getOutputStream().flush();

            // getResponseCode sends the request; an error status ends the call here without
            // reading the body.
            if (httpConn.getResponseCode() >= 400) {
                return null;
            }
            byte[] buffer = new byte[8192];

            // reads server's response
            InputStream inputStream = httpConn.getInputStream();
            InputStream responseStream = new BufferedInputStream(inputStream);
            ByteArrayOutputStream responseOut = new ByteArrayOutputStream();

            boolean isGzipEncoded = false;
            String encodingHeader = httpConn.getContentEncoding();
            // Content-Encoding is matched case-insensitively, and Locale.US keeps the lowercasing
            // independent of the device locale.
            if (encodingHeader != null && encodingHeader.toLowerCase(Locale.US).contains("gzip")) {
                isGzipEncoded = true;
            }

            if (isGzipEncoded) {
                responseStream = new GZIPInputStream(responseStream);
            }

            // process response
            int nread;
            // Copies until read returns 0 or -1.
            while ((nread = responseStream.read(buffer)) > 0) {
                responseOut.write(buffer, 0, nread);
            }
            responseOut.flush();
            byte[] response = responseOut.toByteArray();
            responseOut.close();
            String responseStr = "";
            // When encrypted is false, the body is read but the result is the empty string.
            if (encrypted) {
                responseStr = decryptToString(response);
            }
            return responseStr;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("", e.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("", e.toString());
        }
        return null;
    }

    /**
     * Decrypts with the same key and IV that postEncrypted uses and decodes with the
     * EncryptedStrings2 charset. Returns null on any failure.
     */
    public static String decryptToString(byte[] response) {
        String responseStr = null;
        try {
            response = new Ciphers.SymmetricCipher(StringDecoder.decode(EncryptedStrings2.cipherKey), StringDecoder.decode(EncryptedStrings2.cipherIv)).decrypt(response);
            responseStr = new String(response, EncryptedStrings2.charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseStr;
    }

    /**
     * Only the socket factory changes. The protocol name comes from EncryptedStrings2; if it is
     * unsupported, getInstance throws NoSuchAlgorithmException, which postRequest turns into null.
     */
    public static void setupSsl(URLConnection conn) throws NoSuchAlgorithmException,
            KeyManagementException {
        if (conn instanceof HttpsURLConnection) {
            SSLContext sslContext = SSLContext.getInstance(EncryptedStrings2.sslProtocol);

            // default trust managers and hostname verification
            sslContext.init(null, null, new SecureRandom());
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
        }
    }

    /**
     * check network connectivity
     */
    public static boolean isNetworkAvailable(Context context) {
        // A missing ConnectivityManager, a null or empty network list, or no connected entry
        // yields false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        } else {
            // get all network info
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {

                    // return true as long as network is connected
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 使用gzip压缩字符串
     */
    public static byte[] gzipCompress(String jsonString) {
        // Null or empty input gives null; postEncrypted checks for an empty message first, so it
        // never passes one on.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gout = new GZIPOutputStream(out);
            // getBytes uses the platform default charset. If writing fails, the bytes produced so
            // far are still returned.
            gout.write(jsonString.getBytes());
            gout.close();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * The user agent sent with downloads: the system's HTTP agent.
     */
    public static String getUserAgent(Context context) {
        // May be null when the property is unset, in which case createClient keeps the client's
        // default agent.
        return System.getProperty("http.agent");
    }

    public static HttpClient createClient(String userAgent) {
        DefaultHttpClient client = new DefaultHttpClient();
        if (userAgent != null) {
            HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        }
        return client;
    }

    /**
     * GETs url from the given offset and copies at most maxBytes of the body to out. Returns the
     * count copied, or -1 on a status of 400 or above or any failure.
     */
    public static int downloadTo(HttpClient client, String url, java.io.OutputStream out, int offset,
                                 HashMap<String, String> headers, int maxBytes, int retries) {
        int total = 0;
        // Makes retries + 1 attempts, so retries 2 gives three. An exception moves on to the next
        // attempt, while a status of 400 or above returns -1 at once.
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                HttpGet request = new HttpGet(url);
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        request.setHeader(key, headers.get(key));
                    }
                }
                // total carries over between attempts, so a retry resumes where the last one
                // stopped: offset 100 with 50 bytes copied before a failure asks for bytes=150-.
                // Bytes already written to out stay there. No Range header is sent when both
                // values are zero.
                if (offset + total > 0) {
                    request.setHeader("Range", "bytes=" + (offset + total) + "-");
                }
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();
                if (response.getStatusLine().getStatusCode() >= 400 || entity == null) {
                    return -1;
                }
                InputStream in = entity.getContent();
                byte[] buffer = new byte[8192];
                int nread;
                try {
                    // Each read is capped at the bytes still allowed, so total never exceeds
                    // maxBytes. The loop also ends when read returns 0 or -1.
                    while (total < maxBytes && (nread = in.read(buffer, 0, Math.min(buffer.length, maxBytes - total))) > 0) {
                        out.write(buffer, 0, nread);
                        total += nread;
                    }
                } finally {
                    in.close();
                }
                return total;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
