/*
 * Shows one browser tab as a card with a thumbnail and a title, which the user can dismiss by
 * tapping the close button or swiping the card sideways. bind stores the tab and a
 * ViewStateListener. onTouchEvent splits a gesture into handleDown, handleMove and handleUp, which
 * share the down position, a VelocityTracker and the swiping flag. A dismissal slides contentView
 * off and then passes this view to tabActionListener.removeListener, while a tap that stays within
 * the touch slop passes it to addListener instead. refreshTheme highlights the card when its tab
 * id matches TabManager's current tab.
 */
package pub.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AppContext;
import com.aidou.sber.bror.R;

public class TabPreviewView extends RelativeLayout implements View.OnClickListener{
    private ImageView thumbnailView;
    private TextView titleView;
    private BrowserTab tabData;
    private View closeButton;
    private View contentView;
    private ViewStateListener tabActionListener;

    //滑动动画
    protected int animDuration = 300;
    /**
     * Gesture state set by handleDown: the touch start point, against which handleMove and
     * handleUp measure the drag.
     */
    private float downX;
    private float downY;
    /**
     * Created on each down and recycled and cleared after a swipe is finished.
     */
    private VelocityTracker velocityTracker;
    private int swipeWidth;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private boolean swiping;

    public TabPreviewView(Context context) {
        this(context, null);
    }

    public TabPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.el, this);
        thumbnailView = (ImageView) findViewById(R.id.a0n);
        titleView = (TextView) findViewById(R.id.a0o);
        closeButton = findViewById(R.id.sl);
        contentView = findViewById(R.id.a0m);
        closeButton.setOnClickListener(this);
        // The fling limits come from the device's scaled configuration, in pixels per second, and
        // bound the velocity check in handleUp.
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }


    public void refreshTheme() {
        // The current tab gets a drawable frame behind its thumbnail and one text color; any other
        // tab gets a transparent background and a different color. getTabId returns 0 when no tab
        // is bound.
        if (getTabId() == TabManager.getInstance().getCurrentTabId()) {
            thumbnailView.setBackgroundResource(R.drawable.gz);
            titleView.setTextColor(getResources().getColor(R.color.i3));
        } else {
            int color = getContext().getResources().getColor(android.R.color.transparent);
            thumbnailView.setBackgroundColor(color);
            titleView.setTextColor(getResources().getColor(R.color.jr));
        }
    }

    public void setThumbnailScale(float ratio) {
        // tabData must be bound first, because it is read here without a null check. The width
        // comes from DimenUtil.dpToPx for 125, and the height is the width times ratio, truncated:
        // a 250 px width with ratio 1.5 gives 375. A missing or recycled bitmap shows the default
        // image and leaves the size unchanged.
        Bitmap bitmap = tabData.getThumbnail();
        if (bitmap == null || bitmap.isRecycled()) {
            thumbnailView.setImageResource(R.mipmap.a);
        } else {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            thumbnailView.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
            params.width = DimenUtil.dpToPx(getContext(), 125.0F);
            params.height = (int) (params.width * ratio);
            thumbnailView.setLayoutParams(params);
        }
    }

    /**
     * tabData may be null, in which case the default image is shown and the title text is left as
     * it was. An empty title also keeps whatever text the view already had. A title equal to
     * TabManager.HOME_URL is replaced by a string resource.
     */
    public void bind(BrowserTab tabData, ViewStateListener listener, float ratio,boolean is) {
        this.tabData = tabData;
        this.tabActionListener = listener;
        String title =null;
        Bitmap bitmap =null;
        if (tabData != null){
            title = tabData.getTitle();
            bitmap = tabData.getThumbnail();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            thumbnailView.setImageResource(R.mipmap.a);
        } else {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            thumbnailView.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
            params.width = DimenUtil.dpToPx(getContext(), 125.0F);
            params.height = (int) (params.width * ratio);
            thumbnailView.setLayoutParams(params);
        }
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.equals(title, TabManager.HOME_URL)) {
                title = AppContext.getContext().getString(R.string.h1);
            }
            titleView.setText(title);
        }
        refreshTheme();
    }

    public Integer getTabId() {
        if (tabData != null) {
            return tabData.getTabId();
        } else {
            return 0;
        }
    }
    /**
     * 删除事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sl:
                // The close button slides contentView right by the full width while fading it out.
                // Only when that animation ends is the view handed to removeListener, so removal
                // comes after the animation.
                contentView.animate().translationX(getWidth()).alpha(0)
                        .setDuration(animDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (tabActionListener != null) {
                                    tabActionListener.removeListener(TabPreviewView.this);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean reval = false;
        // ACTION_UP has no break, so after handleUp it runs the default branch and the returned
        // value comes from the superclass, as it does for ACTION_CANCEL and other actions.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                // Returning true on down keeps the later move and up events coming to this view.
                reval = true;
                break;
            case MotionEvent.ACTION_MOVE:
                reval = handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
            default:
                reval = super.onTouchEvent(event);
                break;
        }

        return reval;
    }

    private boolean handleMove(MotionEvent event) {
        boolean reval = true;
        // With no tracker, meaning no down was handled by this view, the move goes straight to the
        // superclass.
        if(velocityTracker == null) {
            reval = super.onTouchEvent(event);
        } else {
            velocityTracker.addMovement(event);
            float deltaX = event.getX() - downX;
            float deltaY = event.getY() - downY;
            //水平滑动距离大于阈值且垂直滑动距离小于阈值，即为左右滑动
            if (Math.abs(deltaX) > AppFlags.touchSlop && Math.abs(deltaY) < AppFlags.touchSlop) {
                swiping = true;
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                        (event.getActionIndex()) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                onTouchEvent(cancelEvent);
            }
            if (swiping) {
                // Stops the parent from intercepting, so it cannot take over the horizontal drag.
                // Alpha is 1 minus twice the drag fraction, clamped to the range 0 to 1: with a
                // 400 px width, a 100 px drag gives 0.5 and a drag of 200 px or more gives 0.
                getParent().requestDisallowInterceptTouchEvent(true);
                contentView.setTranslationX(deltaX);
                contentView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX)/swipeWidth)));
            } else {
                // Until a swipe is recognised, the parent may intercept again and the card is held
                // in place at full opacity.
                getParent().requestDisallowInterceptTouchEvent(false);
                contentView.setTranslationX(0);
                contentView.setAlpha(1f);
                reval = super.onTouchEvent(event);
            }
        }
        return reval;
    }

    private void handleUp(MotionEvent event) {
        boolean dismiss = false;
        boolean dismissRight = false;
        float deltaX = event.getX() - downX;
        float deltaY = event.getY() - downY;
        // A gesture that stayed within touchSlop on both axes, or that arrived without a tracker,
        // counts as a tap and goes to the else branch.
        if (velocityTracker != null && !(Math.abs(deltaX) < AppFlags.touchSlop &&
                Math.abs(deltaY) < AppFlags.touchSlop)) {
            velocityTracker.addMovement(event);
            // The unit of 1000 ms makes the velocities pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            float absVelocityX = Math.abs(velocityTracker.getXVelocity());
            float absVelocityY = Math.abs(velocityTracker.getYVelocity());
            // Distance is checked first: a drag of more than a third of the width dismisses the
            // card toward the drag. swipeWidth / 3 is integer division, so a width of 400 gives
            // 133. Otherwise a horizontal fling that is within the system minimum and maximum, and
            // faster than the vertical speed, dismisses the card toward the fling.
            if (Math.abs(deltaX) > swipeWidth / 3) {
                dismiss = true;
                dismissRight = deltaX > 0;
            } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                    && absVelocityY < absVelocityX) {
                dismiss = true;
                dismissRight = velocityTracker.getXVelocity() > 0;
            }
            if (dismiss) {
                // The duration scales with the distance left to travel. With width 400, a 150 px
                // drag and animDuration 300, it is 250 / 400 of 300, about 187 ms; a drag past the
                // full width gives 0.
                int duration = (int) (Math.max(0f, getWidth() - Math.abs(deltaX)) / getWidth() * animDuration);
                contentView.animate()
                        .translationX(dismissRight ? swipeWidth : -swipeWidth)
                        .alpha(0)
                        .setDuration(duration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (tabActionListener != null) {
                                    tabActionListener.removeListener(TabPreviewView.this);
                                }
                            }
                        });
            } else {
                // A swipe that does not dismiss resets animDuration to 300 and springs the card
                // back. Passing null clears any listener left from an earlier animation.
                animDuration = 300;
                contentView.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animDuration)
                        .setListener(null);
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            swiping = false;
        } else {
            // A tap hands this view to tabActionListener.addListener instead of removing it.
            tabActionListener.addListener(this);
        }
    }

    private void handleDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        // The width is captured at the start of each gesture, so the swipe thresholds and the
        // alpha use the size at touch-down.
        swipeWidth = getWidth();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

}
