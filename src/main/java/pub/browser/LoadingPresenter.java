/*
 * Drives a loading screen for a LoadStateListener. loadAndShow reports states, loads a bitmap and
 * starts a background request for video formats. The request URL is built from the image URL,
 * possibly redirected by the video_plugin_server setting, with the encoded placeholder URL added
 * as the url query. The request runs through ThreadUtil.execute and its result comes back through
 * ThreadUtil.post, where a listener nulled by release drops it. Call release when the listener
 * goes away, and call loadAndShow only before release, since it uses both fields that release
 * nulls.
 */
package pub.browser;

import android.graphics.Bitmap;

import com.aidou.sber.bror.R;
import com.AppContext;

public class LoadingPresenter {
    private LoadStateListener listener;
    /**
     * The last bitmap delivered by the fetcher; null until one arrives.
     */
    private Bitmap bitmap = null;
    private BitmapFetcher imageLoader;

    public LoadingPresenter(LoadStateListener listener) {
        this.listener = listener;
        this.imageLoader = new BitmapFetcher();
    }

    public void release() {
        if (this.imageLoader != null) {
            this.imageLoader = null;
        }
        if (this.listener != null) {
            this.listener = null;
        }
    }

    public void loadAndShow(String imageUrl, String placeholderUrl) {
        listener.onLoadFinish();
        listener.onLoadStart();
        listener.onLoadError(1, AppContext.getContext().getResources().getString(R.string.dr));
        imageLoader.loadBitmap(resolve(imageUrl), new BitmapCallback() {
            public void onBitmapLoaded(Bitmap bitmap) {
                LoadingPresenter.this.bitmap = bitmap;
            }
        });
        imageLoader.prefetch(placeholderUrl, new PlaceholderCallback() {});
        findVideo(resolve(imageUrl) + "?url=" + android.net.Uri.encode(placeholderUrl));
    }

    /**
     * The plugin's server: the address named in the code, or the one that the setting
     * "video_plugin_server" gives in its place.
     */
    private static String resolve(String url) {
        String server = PrefsUtils.getString("video_plugin_server", null);
        return android.text.TextUtils.isEmpty(server) ? url : server + android.net.Uri.parse(url).getPath();
    }

    /** Asks the server for the video's formats; none found is error 2. */
    private void findVideo(final String url) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                com.bl.browser.vc.bean.YouTubeVidVo found = null;
                try {
                    // Runs on the worker because HttpURLConnection blocks; any failure in this
                    // block leaves found null.
                    java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    java.io.InputStream in = conn.getInputStream();
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // Reads the whole body into memory, 4096 bytes at a time, before parsing.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    // Decodes the body as UTF-8 and maps it onto YouTubeVidVo with JsonMapper.
                    found = new JsonMapper().fromJson(out.toString("UTF-8"), com.bl.browser.vc.bean.YouTubeVidVo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final com.bl.browser.vc.bean.YouTubeVidVo video = found;
                // The result goes back through ThreadUtil.post rather than being delivered from
                // the worker thread.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // release may have run while the request was in flight.
                        if (listener == null) {
                            return;
                        }
                        // A failed connection, a failed parse and an empty download list all end
                        // as error 2.
                        if (video == null || video.getDownloads() == null || video.getDownloads().isEmpty()) {
                            listener.onLoadError(2, AppContext.getContext().getResources().getString(R.string.no_video));
                        } else {
                            listener.onVideoLoaded(video);
                        }
                    }
                });
            }
        });
    }
}
