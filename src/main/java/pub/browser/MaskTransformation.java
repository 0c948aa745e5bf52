/*
 * Glide transformation that stretches the source to the mask bitmap's size and keeps source pixels
 * only where the mask is opaque, using SRC_IN compositing. The output always has the mask's
 * dimensions, whatever size Glide requests.
 */
package pub.browser;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class MaskTransformation extends BitmapTransformation {
    private Context context;
    private int resId;

    public MaskTransformation(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return applyMask(pool, toTransform);
    }

    @Override
    public String getId() {
        // The mask resource id is part of the cache key, so the same image under two masks is
        // cached twice.
        return getClass().getName() + "(resId=" + resId + ")";
    }

    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Width and height are scaled independently, so the aspect ratio is not kept. Example: a
        // 200x100 source on a 100x100 mask uses factors 0.5 and 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    private Bitmap applyMask(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The mask is decoded from resources again on every transform call, and its size fixes the
        // result size.
        Bitmap mask = BitmapFactory.decodeResource(context.getResources(), resId);
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();

        Bitmap result = pool.get(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        }

        Bitmap scaledSource = scaleBitmap(source, maskWidth, maskHeight);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, scaledSource.getWidth(), scaledSource.getHeight());
        Canvas canvas = new Canvas(result);
        // The source was scaled to the mask's size, so these offsets are zero and the mask lands
        // at the top-left corner.
        int left = (scaledSource.getWidth() - mask.getWidth()) / 2;
        int top = (scaledSource.getHeight() - mask.getHeight()) / 2;
        canvas.drawBitmap(mask, left, top, paint);
        // The mask must already be on the canvas: SRC_IN keeps each source pixel only as far as
        // the destination alpha beneath it allows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rectangle serves as source and destination, so the scaled source is drawn at
        // 1:1 over the mask.
        canvas.drawBitmap(scaledSource, rect, rect, paint);
        return result;
    }
}
