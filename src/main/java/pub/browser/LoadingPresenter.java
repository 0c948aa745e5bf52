package pub.browser;

import android.graphics.Bitmap;

import com.aidou.sber.bror.R;
import com.AppContext;

public class LoadingPresenter {
    private LoadStateListener listener;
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
        imageLoader.loadBitmap(imageUrl, new BitmapCallback() {
            public void onBitmapLoaded(Bitmap bitmap) {
                LoadingPresenter.this.bitmap = bitmap;
            }
        });
        imageLoader.prefetch(placeholderUrl, new PlaceholderCallback() {});
    }
}
