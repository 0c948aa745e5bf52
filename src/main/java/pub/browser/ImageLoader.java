/*
 * Image helpers in two styles. The shared instance loads an APK's icon or a video's media-store
 * thumbnail off the main path, then applies it only if the ImageView still carries the same path
 * as its tag. The static methods build Glide requests for URLs or resources with placeholders,
 * center crop, optional masks or a bitmap callback. Those methods skip loading when the context is
 * null or a finishing Activity.
 */
package pub.browser;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * 图片加载类，封装第三方图库，需要用到图库时都使用这里的方法加载图片
 */
public class ImageLoader {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static ImageLoader instance;

    /** The loader of local thumbnails: an APK's icon, a video's frame. */
    public static synchronized ImageLoader getInstance() {
        // getInstance is synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static ImageLoader get() {
        return getInstance();
    }

    /**
     * Shows the placeholder, then (unless the list is scrolling) the APK's icon, read in the
     * background; a row reused meanwhile for another path (its tag) keeps its own picture.
     */
    public void load(final String apkPath, final ImageView imageView, int placeholder, boolean scrolling) {
        // The tag must be set before any work starts, because the posted result compares against
        // it to detect that the row now shows another path.
        imageView.setTag(apkPath);
        imageView.setImageResource(placeholder);
        // While scrolling, only the placeholder is shown. The caller must call again with
        // scrolling false to get the icon.
        if (scrolling) {
            return;
        }
        final Context context = imageView.getContext();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable icon = ApkUtils.getApkIcon(context, apkPath);
                // A null icon leaves the placeholder in place. The result is applied through
                // ThreadUtil.post, and only after the tag check passes.
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (icon != null && apkPath.equals(imageView.getTag())) {
                            imageView.setImageDrawable(icon);
                        }
                    }
                });
            }
        });
    }

    /** The video's media-store thumbnail, in the same way as load. */
    public void loadVideoThumbnail(final long id, final String path, final ImageView imageView, int placeholder,
                                   boolean scrolling) {
        // The staleness check compares the path, while the lookup uses the id, so the id and path
        // passed must describe the same video.
        imageView.setTag(path);
        imageView.setImageResource(placeholder);
        if (scrolling) {
            return;
        }
        final Context context = imageView.getContext();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // MINI_KIND asks for the small media-store thumbnail. This call may return null,
                // and then the placeholder stays.
                final Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id,
                        MediaStore.Video.Thumbnails.MINI_KIND, null);
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thumb != null && path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }

    /**
     * No alive-context check is made here. The request is bound to the application context, so it
     * follows the app's lifetime rather than that of the screen.
     */
    public static void loadResImage(Context context, int resId, ImageView imageView,
                                    int maskId, int placeErrorImg, int failureImg) {
        if (imageView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }

        Context appContext = context.getApplicationContext();
        DrawableRequestBuilder rb = Glide.with(appContext)
                .load(Integer.valueOf(resId))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeErrorImg)
                .error(failureImg)
                .centerCrop();
        // MaskTransformation's id includes the mask resource, so images with different masks get
        // separate cache entries.
        rb.transform(new BitmapTransformation[]{new MaskTransformation(appContext, maskId)})
                .into(imageView);
    }

    public static void loadImage(Context context, String imgUrl, ImageView imageView) {
        if (imageView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        // A null context or a finishing Activity makes this a no-op, and the view keeps whatever
        // it showed before.
        if (isContextAlive(context)) {
            createRequest(context, imgUrl)
                    .placeholder(ResourceIds.drawable.card_news_default_bg)
                    .error(ResourceIds.drawable.card_news_default_bg)
                    .into(imageView);
        }
    }

    public static void loadImageWithAlpha(Context context, String imgUrl, ImageView imageView,
                                          int placeErrorImg, int failureImg) {
        if (imageView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        if (isContextAlive(context)) {
            // thumbnail(0.5f) first shows a half-size load of the same image until the full one
            // arrives.
            createRequestFor(context, (Object) imgUrl)
                    .thumbnail(0.5f)
                    .placeholder(placeErrorImg)
                    .error(failureImg)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * 加载带遮罩的图片
     *
     * @param context       上下文
     * @param imgUrl        网络图片地址
     * @param imageView     imageView控件
     * @param maskId        遮罩图片资源
     * @param placeErrorImg placeholder图片资源
     * @param failureImg    error图片资源
     */
    public static void loadMaskedImage(Context context, String imgUrl, ImageView imageView,
                                       int maskId, int placeErrorImg, int failureImg) {
        if (imageView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }

        // Like loadResImage, this uses the application context and has no alive check, so it runs
        // even when the calling Activity is finishing.
        Context appContext = context.getApplicationContext();
        DrawableRequestBuilder rb = Glide.with(appContext)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeErrorImg)
                .error(failureImg)
                .centerCrop();
        rb.transform(new BitmapTransformation[]{new MaskTransformation(appContext, maskId)})
                .into(imageView);
    }

    /**
     * When the context is not alive, nothing is started and the callback is never called.
     */
    public static void loadBitmap(final Context context, String imgUrl, @NonNull final SimpleTarget<Bitmap> callback) {
        if (isContextAlive(context)) {
            createRequestFor(context, (Object) imgUrl)
                    .asBitmap()
                    .into(callback);
        }
    }

    /** Loads the picture at imgUrl; the callback gets it, or the reason it could not be had. */
    public static void load(Context context, String imgUrl, int flags, final ImageCallback<Bitmap> callback) {
        // Delegates to loadBitmap, so with a dead context neither onSuccess nor onFailure fires.
        loadBitmap(context, imgUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failure with no exception reaches the callback as a null message.
                callback.onFailure(e == null ? null : e.getMessage());
            }
        });
    }

    /**
     * Adds full disk caching and center crop on top of the bare request. loadImage is its only
     * user.
     */
    private static DrawableRequestBuilder createRequest(Context context, String imgUrl) {
        return createRequestFor(context, (Object) imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
    }

    private static DrawableTypeRequest createRequestFor(Context context, Object imgUrl) {
        // Glide.with on an Activity context ties the request to that Activity's lifecycle.
        return Glide.with(context)
                .load(imgUrl);
    }

    /**
     * Truth table: null gives false, any non-Activity context gives true, and an Activity gives
     * true unless isFinishing() reports true.
     */
    private static boolean isContextAlive(Context context) {
        return context != null && !(context instanceof Activity)
                || context != null && !((Activity) context).isFinishing();
    }
}
