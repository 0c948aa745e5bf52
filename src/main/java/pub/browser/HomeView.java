package pub.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home page that a tab shows before it loads an address.
 */
public class HomeView extends FrameLayout {

    public HomeView(Context context) {
        super(context);
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A picture of the home page as it is drawn now. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture at half size, for the tab overview. */
    public Bitmap getThumbnail() {
        Bitmap bitmap = getBitmap();
        return Bitmap.createScaledBitmap(bitmap, Math.max(bitmap.getWidth() / 2, 1),
                Math.max(bitmap.getHeight() / 2, 1), true);
    }
}
