package pub.browser;

import android.graphics.Bitmap;

import com.AppContext;

public class BitmapFetcher {

    public void loadBitmap(String url, final BitmapCallback callback) {
        ImageLoader.loadBitmap(AppContext.getContext(), url, new ResourceTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, ResourceTransition<? super Bitmap> transition) {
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
