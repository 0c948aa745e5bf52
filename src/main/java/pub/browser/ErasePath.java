/*
 * A MosaicPath with the same start point and width and nothing added.
 */
package pub.browser;

/**
 * A stroke that erases the strokes drawn before it in the same layer.
 */
public class ErasePath extends MosaicPath {

    public ErasePath(float startX, float startY, float strokeWidth) {
        super(startX, startY, strokeWidth);
    }
}
