/*
 * Paints a shade over the whole view, then erases the clip area from it with a clearing paint so
 * the content beneath shows through, and strokes the border on the same shape. getClipRect works
 * the area out from the current size and padding on each call, so other code can read the same
 * square.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

/**
 * Dims everything but a centred clip area (a circle or a square) that spans the view's width less
 * the horizontal padding on each side, and frames it with a border.
 */
public class ClipView extends View {

    public enum ClipType {
        CIRCLE, RECTANGLE
    }

    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ClipType clipType = ClipType.CIRCLE;
    private float horizontalPadding;

    public ClipView(Context context) {
        super(context);
        // Drawing in a software layer lets the CLEAR paint cut a transparent hole through the
        // shade.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadePaint.setColor(0xAA000000);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setClipType(ClipType clipType) {
        this.clipType = clipType;
    }

    public void setClipBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
    }

    public void setmHorizontalPadding(float padding) {
        this.horizontalPadding = padding;
    }

    /** The clip area in this view's coordinates. */
    public Rect getClipRect() {
        // Example: width 1080, padding 40 and height 1920 give size 1000, left 40 and top (1920 -
        // 1000) / 2 = 460.
        int size = Math.round(getWidth() - 2 * horizontalPadding);
        int left = Math.round(horizontalPadding);
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect clip = getClipRect();
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
        if (clipType == ClipType.CIRCLE) {
            // The area is erased first and then stroked on the same circle, whose radius is half
            // the square's side.
            canvas.drawCircle(clip.exactCenterX(), clip.exactCenterY(), clip.width() / 2f, clearPaint);
            canvas.drawCircle(clip.exactCenterX(), clip.exactCenterY(), clip.width() / 2f, borderPaint);
        } else {
            canvas.drawRect(clip, clearPaint);
            canvas.drawRect(clip, borderPaint);
        }
    }
}
