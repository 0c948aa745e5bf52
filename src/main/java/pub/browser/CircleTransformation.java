/*
 * Glide bitmap transformation that center-crops the source to its largest square and paints that
 * square as an anti-aliased circle on an ARGB_8888 bitmap, reusing a pooled bitmap when Glide has
 * one.
 */
package pub.browser;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircleTransformation extends BitmapTransformation {

    public CircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    @Override
    public String getId() {
        // The transformation has no parameters, so the class name alone serves as Glide's cache
        // key.
        return getClass().getName();
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output side is the shorter source edge. outWidth and outHeight do not affect it.
        // Example: a 300x200 source gives size 200, x = 50 and y = 0, so 50 pixels are cut from
        // each side.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // pool.get may return null when no pooled bitmap of this size and config exists, and then
        // a new bitmap is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Using half the side as the radius and as the center makes the circle touch all four
        // edges. Pixels outside it stay unpainted.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
