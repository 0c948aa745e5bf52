/*
 * Builder holding one Glide request per instance. A load call must come before defaultOptions or
 * into, since both use the request that load sets.
 */
package pub.browser;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide as a chain: with(context).load(address or file), then defaultOptions() (cached, cropped
 * to the view) or build(), then into(view).
 */
public class ImageLoader2 {
    private final Context context;
    /**
     * Null until a load call; a second load replaces the earlier request along with its options.
     */
    private DrawableRequestBuilder<?> request;

    private ImageLoader2(Context context) {
        this.context = context;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public ImageLoader2 load(String url) {
        request = Glide.with(context).load(url);
        return this;
    }

    public ImageLoader2 load(java.io.File file) {
        request = Glide.with(context).load(file);
        return this;
    }

    public ImageLoader2 defaultOptions() {
        // ALL caches both the source and the resized result on disk.
        request = request.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        return this;
    }

    /**
     * Leaves the request as it was loaded, without the default options.
     */
    public ImageLoader2 build() {
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
