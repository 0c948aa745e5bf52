/*
 * A RelativeLayout that stacks a full-size ImageView under a ClipView overlay and lets the user
 * pan and pinch the image by editing one shared Matrix. setImageSrc waits for a layout pass so the
 * views have sizes, then loadImage turns the Uri into a file path, decodes a downsampled bitmap,
 * rotates it by its EXIF orientation, and sets a starting scale and centring offset. Touch events
 * go to the gesture detector, with onDrag and onScale as this class's GestureListener callbacks.
 * On release, onTouchEvent animates the scale back into [minScale, maxScale] or slides the image
 * so it covers the area checkBorder enforces. Every callback and animation changes imageMatrix in
 * place and then pushes it to the ImageView.
 */
package com.lo.u;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;

import com.aidou.sber.bror.R;

import pub.browser.ClipView;
import pub.browser.GestureDetectorFactory;
import pub.browser.GestureListener;

import pub.browser.TouchGestureDetector;

/**
 * 包括 ClipView 和 ImageView
 */
public class ClipImageLayout extends RelativeLayout implements GestureListener {

    private static final String TAG = ClipImageLayout.class.getSimpleName();
    private ImageView imageView;
    private ClipView clipView;

    /**
     * Left and right inset in pixels, from attribute index 1 (default 50dp). It is handed to the
     * clip view, and checkBorder keeps the image's side edges at or beyond it.
     */
    private float horizontalPadding;

    /**
     * 手势识别
     */

    private TouchGestureDetector touchHandler;

    //操作的矩阵
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    // 当前的状态
    private int state = 0;

    //边界移动的值
    private PointF lastPoint = new PointF();
    /**
     * Focus of the last pinch, stored by onScale and used as the starting pivot for the
     * bounce-back animations on release; it stays (0,0) until a pinch happens.
     */
    private PointF focusPoint = new PointF();
    /**
     * Correction from the most recent checkBorder call that returned true. onTouchEvent reads it
     * to undo the shift and replay it as an animation.
     */
    private final float[] borderTranslation = new float[2];
    /**
     * Top of the clip rect, refreshed on every drag and pinch. checkBorder uses it as the vertical
     * inset at both the top and the bottom; it is 0 before the first gesture.
     */
    private float clipTop;

    private float initialScale = 1.0f;
    /**
     * Scratch buffer that getScale reuses so reading the scale does not allocate.
     */
    private final float[] matrixValues = new float[9];

    //最小的scale
    private float minScale = 1.0f;
    //最大的scale
    private float maxScale = 3.0f;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init builds the two children exactly once per
     * instance.
     */
    public ClipImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Panning is skipped while the detector reports a pinch, so two-finger moves only scale.
     * postTranslate shifts in view pixels on top of the existing transform.
     */
    @Override
    public void onDrag(float deltaX, float deltaY) {
        Log.i(TAG, "onDrag dx = " + deltaX + " dy = " + deltaY);
        if (!touchHandler.isScaling()) {
            clipTop = clipView.getClipRect().top;
            imageMatrix.postTranslate(deltaX, deltaY);
            imageView.setImageMatrix(imageMatrix);
        }
    }

    /**
     * Scaling about the focus keeps the point under the fingers fixed. The scale is not clamped
     * here; the limits apply only on release in onTouchEvent.
     */
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        Log.i(TAG, "onScale scaleFactor = " + scaleFactor + " focusX = " + focusX + " focusY = " + focusY);
        clipTop = clipView.getClipRect().top;
        imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        imageView.setImageMatrix(imageMatrix);
        focusPoint.set(focusX, focusY);
    }

    @Override
    public void onFling(float startX, float startY, float velocityX,
                        float velocityY) {
    }

    private void onActionDown() {
    }

    /**
     * Slides the image by (deltaX, deltaY) over 200 ms with an accelerating curve, working on the
     * live imageMatrix.
     */
    private void startDragAnimation(final float deltaX, final float deltaY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float prevX = 0;
            private float prevY = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // The matrix accumulates, so each frame applies only the part not yet applied,
                // tracked in prevX. Example: deltaX 40 with progress 0.25 then 0.5 gives moves of
                // 10 and then 10.
                float moveX = deltaX * progress - prevX;
                float moveY = deltaY * progress - prevY;
                if (progress <= 1) {
                    Log.d(TAG, "startDragAnimation deltaX = " + deltaX + " deltaY = " + deltaY +
                            " dX = " + moveX + " dY = " + moveY +
                            " prevX = " + prevX + " prevY = " + prevY);
                    imageMatrix.postTranslate(moveX, moveY);
                    imageView.setImageMatrix(imageMatrix);
                    prevX += moveX;
                    prevY += moveY;
                    // On the last frame checkBorder runs again in case the gesture left some
                    // remaining gap, and its correction is pushed to the view.
                    if (progress == 1) {
                        checkBorder();
                        imageView.setImageMatrix(imageMatrix);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Animates from startScale to endScale while moving the image centre from the focus point to
     * the centre of the clip rect. The clip rect is read once, when the animation starts.
     */
    private void startScaleAnimation(final float startScale, final float endScale, final float focusX, final float focusY) {
        final Rect clipRect = clipView.getClipRect();
        final float centerX = clipRect.width() / 2f + clipRect.left;
        final float centerY = clipRect.height() / 2f + clipRect.top;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                float scale = startScale + (endScale - startScale) * progress;
                // 中心点移动至 clipView 中心
                float currentX = focusX + (centerX - focusX) * progress;
                float currentY = focusY + (centerY - focusY) * progress;
                // postScale multiplies, so the absolute target scale is turned into a factor
                // relative to the current one. Example: start 0.5, end 1.0, progress 0.5 gives
                // scale 0.75; with a current scale of 0.6 the factor is 1.25.
                float deltaScale = scale / getScale();
                RectF matrixRectF = getMatrixRectF(imageMatrix);
                // These deltas move the image's mapped centre onto the interpolated point before
                // scaling, so each frame ends centred there.
                float deltaX = currentX - matrixRectF.centerX();
                float deltaY = currentY - matrixRectF.centerY();
                if (progress <= 1) {
                    Log.d(TAG, "onAnimationUpdate progress = " + progress + " deltaScale = " + deltaScale + " getScale() = " + getScale() +
                            " centerX = " + centerX + " centerY = " + centerY +
                            " deltaX = " + deltaX + " deltaY = " + deltaY + " curX = " + matrixRectF.centerX() + " curY = " + matrixRectF.centerY());
                    imageMatrix.postTranslate(deltaX, deltaY);
                    // The pivot here is the interpolated target point, which ends at the clip centre.
                    imageMatrix.postScale(deltaScale, deltaScale, currentX, currentY);
                    imageView.setImageMatrix(imageMatrix);
                    if (progress == 1) {
                        checkBorder();
                        imageView.setImageMatrix(imageMatrix);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Same interpolation of scale as startScaleAnimation, but the pivot stays fixed at (x, y) and
     * the image is not recentred.
     */
    private void startZoomOutAnimation(final float startScale, final float endScale, final float x, final float y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                float scale = startScale + (endScale - startScale) * progress;
                float deltaScale = scale / getScale();
                if (progress <= 1) {
                    Log.d(TAG, "startZoomOutAnimation progress = " + progress + " deltaScale = " + deltaScale + " getScale() = " + getScale());
                    imageMatrix.postScale(deltaScale, deltaScale, x, y);
                    imageView.setImageMatrix(imageMatrix);
                    if (progress == 1) {
                        checkBorder();
                        imageView.setImageMatrix(imageMatrix);
                    }
                }
            }
        });
        animator.start();
    }

    //在缩放的时候进行边界检查，防止出现空白
    private boolean checkBorder() {
        boolean modify = false;
        float deltaX = 0.0f;
        float deltaY = 0.0f;
        RectF imageRect = getMatrixRectF(imageMatrix);
        if (null == imageRect || null == imageView) {
            return false;
        }
        // View sizes are 0 before layout, so an early call treats any non-empty image as wide
        // enough.
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();
        if (imageRect.width() >= imageViewWidth - 2 * horizontalPadding) {
            if (imageRect.left > horizontalPadding) {
                deltaX = -imageRect.left + horizontalPadding;
                modify = true;
            }
            if (imageRect.right < imageViewWidth - horizontalPadding) {
                deltaX = imageViewWidth - horizontalPadding - imageRect.right;
                modify = true;
            }
        }
        if (imageRect.height() >= imageViewHeight - 2 * clipTop) {
            if (imageRect.top > clipTop) {
                deltaY = -imageRect.top + clipTop;
                modify = true;
            }
            if (imageRect.bottom < imageViewHeight - clipTop) {
                deltaY = imageViewHeight - clipTop - imageRect.bottom;
                modify = true;
            }
        }
        if (modify) {
            borderTranslation[0] = deltaX;
            borderTranslation[1] = deltaY;
            imageMatrix.postTranslate(deltaX, deltaY);
            Log.d(TAG, "checkBorder deltaX = " + deltaX + " deltaY = " + deltaY);
        }
        return modify;
    }

    /**
     * 计算缩放比
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int height = options.outHeight;
        // Reads the sizes that a bounds-only decode wrote into options.
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image within the target on both axes keeps sample size 1, which means full
        // resolution.
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // Example: 4000x3000 for a 1080x1920 target gives a width ratio of round(3.70)=4 and a
            // height ratio of round(1.56)=2, so the result is 2.
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            // Ratios 3 to 6 become 4, 7 becomes 8, and 8 or more pass through unchanged. Example:
            // ratios 8 and 6 give a minimum of 6, which becomes 4.
            if (inSampleSize >= 3) {
                if (inSampleSize < 6.5) {
                    inSampleSize = 4;
                } else if (inSampleSize < 8) {
                    inSampleSize = 8;
                }

            }
        }
        return inSampleSize;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Stays 0 when the file can't be read (the IOException is only logged), when the tag is
        // missing (default -1), or for any other orientation value, including mirrored ones.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        }
        return degree;
    }

    /**
     * 压缩图片
     *
     * @param pathName     图片的绝对路径
     * @param targetWidth  最后和ImageView显示的宽度
     * @param targetHeight 最后和ImageView显示的高度
     */
    public static Bitmap decodeSampledBitmap(String pathName,
                                             int targetWidth, int targetHeight) {
        // 只读取图片的尺寸和类型信息
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode allocates no pixels; it only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        // RGB_565 uses 2 bytes per pixel and drops alpha, which halves memory for the real decode
        // below.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(pathName, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, targetWidth,
                targetHeight);
        // The second pass decodes real pixels at the chosen sample size. It can return null for an
        // undecodable file, which loadImage checks.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 获得ImageView变换后的矩形
     */
    private RectF getMatrixRectF(Matrix matrix) {
        // Maps the drawable's intrinsic bounds through the matrix to get its on-screen rect.
        // Without a drawable it returns an empty rect at the origin. Each call returns a new
        // instance.
        RectF rect = new RectF();
        Drawable d = imageView.getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * A missing or file scheme returns the Uri's path part. A content scheme queries the
     * MediaStore DATA column of the first row. Any other scheme, an empty cursor or a missing
     * column gives null. The cursor is closed whenever one is returned.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String value = null;
        if (null != uri) {
            String scheme = uri.getScheme();
            if (null == scheme) {
                value = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                value = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            value = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return value;
    }

    /**
     * Touch handling does nothing until a drawable has been set.
     */
    private static boolean isImageViewValid(ImageView imageView) {
        return imageView != null && imageView.getDrawable() != null;
    }

    public void init(Context context, AttributeSet attrs) {


        // Attributes are read by position: 0 is the clip type, 1 the horizontal padding and 2 the
        // border width.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ClipViewLayout);

        horizontalPadding = a.getDimensionPixelSize(1, (int)
                TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                                getResources().getDisplayMetrics()));

        int clipBorderWidth = a.getDimensionPixelSize(2, (int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        getResources().getDisplayMetrics()));
        // Type 1, the default, selects a circular clip; any other value selects a rectangle.
        int clipType = a.getInt(0, 1);

        touchHandler = GestureDetectorFactory.create(getContext(), this);

        // Recycled only after the last read, since values can't be taken from a recycled
        // TypedArray.
        a.recycle();
        clipView = new ClipView(context);
        clipView.setClipType(clipType == 1 ? ClipView.ClipType.CIRCLE : ClipView
                .ClipType.RECTANGLE);
        clipView.setClipBorderWidth(clipBorderWidth);
        clipView.setmHorizontalPadding(horizontalPadding);

        imageView = new ImageView(context);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(imageView, lp);

        // Added second, so the clip overlay draws above the image. Both children fill the layout
        // with the same params.
        addView(clipView, lp);

    }



    //加载图片
    public void loadImage(Uri uri) {
        if (uri == null) {
            return;
        }
        String uriString = getRealPathFromUri(getContext(), uri);
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        if (null == imageView) {
            return;
        }
        // Uses the ImageView's current size as the decode target, so this must run after layout;
        // setImageSrc arranges that.
        Bitmap bitmap = decodeSampledBitmap(uriString, imageView.getWidth(), imageView.getHeight());
        if (null == bitmap) {
            return;
        }
        int degree = readPictureDegree(uriString);
        Matrix imageViewMatrix = new Matrix();
        imageViewMatrix.setRotate(degree);
        // The EXIF rotation is baked into a new bitmap (filtered), so the view matrix only ever
        // holds scale and translation.
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), imageViewMatrix, true);
        //首先要去设置图片显示的大小，大于等于ClipView
        //保证两个横向的边至少大于imageview宽度
        float initialScale;
        // For a wide or square bitmap the first scale fits its width to the view, and minScale
        // makes its height fill the clip height. The larger of the two wins. Example: 2000x1000 in
        // a 1080-wide view with a 980-high clip gives 0.54 against 0.98, so 0.98. Portrait bitmaps
        // swap the axes.
        if (rotateBitmap.getWidth() >= rotateBitmap.getHeight()) {
            initialScale = imageView.getWidth() / (float) rotateBitmap.getWidth();
            minScale = clipView.getClipRect().height() / (float) rotateBitmap.getHeight();
            initialScale = initialScale < minScale ? minScale : initialScale;
        } else {
            initialScale = imageView.getHeight() / (float) rotateBitmap.getHeight();
            minScale = clipView.getClipRect().width() / (float) rotateBitmap.getWidth();
            initialScale = initialScale < minScale ? minScale : initialScale;
        }
        imageMatrix.setScale(initialScale, initialScale);
        // The field starts at 3.0f, so after the first load the ceiling is three times minScale.
        this.maxScale *= minScale;
        // Centring offset: half the view minus half the scaled bitmap, truncated to whole pixels.
        // Example: view 1080, scaled width 1960 gives 540 - 980 = -440.
        int left = imageView.getWidth() / 2;
        int top = imageView.getHeight() / 2;
        left -= (int) (rotateBitmap.getWidth() * initialScale / 2f);
        top -= (int) (rotateBitmap.getHeight() * initialScale / 2f);
        imageMatrix.postTranslate(left, top);
        // MATRIX scale type is required for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(imageMatrix);
        imageView.setImageBitmap(rotateBitmap);
    }

    /**
     * The matrix holds only uniform scale and translation, so the X scale entry is the zoom level.
     */
    public final float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * A release first restores the scale limits and only then checks the border. The detector
     * still sees every event, and when it exists its return value becomes the result.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (isImageViewValid(imageView)) {
            ViewParent parent = imageView.getParent();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (null != parent) {
                        // The image view's parent is this layout, and the request is passed up so
                        // ancestors such as scrolling containers don't take over the gesture.
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else {
                        Log.i(TAG, "onTouch getParent() returned null");
                    }
                    onActionDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (getScale() < minScale) {
                        startScaleAnimation(getScale(), minScale, focusPoint.x, focusPoint.y);
                        result = true;
                        break;
                    } else if (getScale() > maxScale) {
                        startZoomOutAnimation(getScale(), maxScale, focusPoint.x, focusPoint.y);
                        result = true;
                        break;
                    }
                    // checkBorder has already shifted the matrix, so the shift is undone before
                    // the view is refreshed and then replayed as an animation from the old
                    // position.
                    if (checkBorder()) {
                        imageMatrix.postTranslate(
                                -borderTranslation[0],
                                -borderTranslation[1]);
                        startDragAnimation(
                                borderTranslation[0],
                                borderTranslation[1]
                        );
                        result = true;
                        break;
                    }
                    break;
                default:
                    break;
            }
            if (touchHandler != null)
                result = touchHandler.onTouchEvent(event);
        }
        return result;
    }

    public void setImageSrc(final Uri uri) {
        // Defers loading until a global layout pass, when the views have real sizes. The listener
        // removes itself after one call, so each setImageSrc loads the image only once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                loadImage(uri);
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
