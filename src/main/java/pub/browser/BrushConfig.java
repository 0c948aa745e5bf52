/*
 * Plain mutable pen settings with no defaults set here, so color and sizes start at 0 and
 * blurStyle at null.
 */
package pub.browser;

import android.graphics.BlurMaskFilter;

/**
 * The pen a drawing thread paints new strokes with.
 */
public class BrushConfig {
    public int color;
    public float strokeWidth;
    /** 6 mosaic, 7 eraser, any other value is the stroke's effect mode. */
    public int brushMode;
    public BlurMaskFilter.Blur blurStyle;
    public float blurRadius;
}
