/*
 * Grid cell that loads an image's address through ImageLoader2 with its default options and always
 * stays square.
 */
package pub.browser;

import android.content.Context;
import android.widget.ImageView;

/**
 * A square cell of the image grid showing one ImageInfo.
 */
public class ThumbnailView extends ImageView {

    public ThumbnailView(Context context) {
        super(context);
        // Center crop fills the square and cuts off the longer side of the image.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setInfo(ImageInfo info) {
        ImageLoader2.with(getContext()).load(info.getUrl()).defaultOptions().into(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes every cell as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
