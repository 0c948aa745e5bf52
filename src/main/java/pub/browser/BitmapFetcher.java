/*
 * Wraps ImageLoader so that callers get a decoded Bitmap through BitmapCallback instead of a Glide
 * target, always loading with the application context.
 */
package pub.browser;

import android.graphics.Bitmap;

import com.AppContext;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class BitmapFetcher {

    public void loadBitmap(String url, final BitmapCallback callback) {
        ImageLoader.loadBitmap(AppContext.getContext(), url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                // Reached only when Glide delivers a resource; a load that never delivers one
                // never calls the callback.
                callback.onBitmapLoaded(resource);
            }
        });
    }

    public void prefetch(String url, final PlaceholderCallback callback) {
        if (SettingsStore.getInstance().isPrefetchEnabled()) {
            return;
        }
    }
}
