/*
 * Lets the user long-press an item in a five-column grid of home sites and drag a floating copy of
 * it, shifting the other cells and reordering the adapter as the copy passes over them. A down
 * event seen in onInterceptTouchEvent installs a long-click listener. That listener snapshots the
 * pressed cell, shows the snapshot in a separate window through WindowManager, hides the cell and
 * stops ancestors intercepting. Later move events reposition that window and call
 * updateDragTarget, which animates the cells between the dragged slot and the slot under the
 * finger; when the target cell's animation ends, the site is moved in HomeSiteAdapter. Release or
 * cancel removes the window and refreshes the adapter, and isAnimating, pressedPosition and
 * currentPosition are shared between the touch handlers and the animation callbacks.
 */
package com.ixlavia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.aidou.sber.bror.R;

import java.util.LinkedList;
import java.util.List;

import pub.browser.DimenUtil;
import pub.browser.HomeSiteAdapter;
import pub.browser.SettingsStore;

/**
 * The Class DragSortGridView.
 */
public class DragSortGridView extends GridView {
    //Drag View
    private View dragView = null;
    /**
     * Obtained in showDragView; removeDragView only uses it while dragView is non-null, which
     * requires showDragView to have run.
     */
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragLayoutParams = null;
    /**
     * True from the start of a shift animation until the target cell's animation ends;
     * onTouchEvent skips updateDragTarget while it is set, so one reorder runs at a time.
     */
    private boolean isAnimating = false;
    
    public int lastDownX;
    public int lastDownY;
    
    //Drag Position
    public int downX;
    public int downY;
    /**
     * Distance from the dragged cell's top-left corner to the press point, subtracted from raw
     * touch coordinates so the floating copy keeps the same grip under the finger.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Adapter index of the dragged item; it advances to targetPosition each time a shift finishes,
     * so it follows where the item now sits in the data.
     */
    private int pressedPosition;
    public int currentPosition;
    private int targetPosition;
    private int shiftIndex;
    /**
     * toString() of the animation on the target cell, used to tell that animation's end apart from
     * the others started in the same pass.
     */
    private String animationTag;

    //Drag Offset
    int dragOffsetX;
    int dragOffsetY;
    
    /**
     * The floating copy is drawn 1.5 times the snapshot size, e.g. a 100 x 120 px snapshot becomes
     * a 150 x 180 window.
     */
    private double scaleFactor = 1.5;
    
    //Grid Model
    private int itemCount;
    /**
     * Measured from the pressed cell at long press; updateDragTarget divides spacing by them to
     * express a cell pitch in cell sizes.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Given in dp here and converted to pixels by loadDimens during construction.
     */
    private int horizontalSpacing = 15;
    private int verticalSpacing = 15;
    
    public DragSortGridView(Context context) {
        super(context);
        loadDimens(context);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDimens(context);
    }

    public DragSortGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDimens(context);
    }
    
    /**
     * Turns the adapter's edit mode off while a drag is in progress; finishDrag turns it back on.
     */
    private void exitEditMode() {
        HomeSiteAdapter localDragAdapter = (HomeSiteAdapter)this.getAdapter();
        localDragAdapter.setEditMode(false);
    }
    
    /**
     * Runs on release or cancel after the floating copy is removed; notifyDataSetChanged makes the
     * grid rebind its cells from the reordered data.
     */
    private void finishDrag(int x, int y) {
        this.targetPosition = this.pointToPosition(x, y);
        HomeSiteAdapter localDragAdapter = (HomeSiteAdapter)this.getAdapter();
        localDragAdapter.setEditMode(true);
        localDragAdapter.clearReordered();
        localDragAdapter.notifyDataSetChanged();
    }
    
    /**
     * Slides a view from the start translation to the end translation on both axes together; the
     * caller sets the duration and starts it.
     */
    private AnimatorSet createSlideAnimator(View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator localObjectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", new float[] { fromX, toX });
        ObjectAnimator localObjectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", new float[] { fromY, toY });
        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.playTogether(new Animator[]{localObjectAnimatorX, localObjectAnimatorY});
        return localAnimatorSet;
    }
    
    private void removeDragView() {
        if (this.dragView != null) {
            this.windowManager.removeView(this.dragView);
            this.dragView = null;
        }
    }
    
    /**
     * Places the floating window at screen coordinates minus the grip offset; x and y are not
     * used.
     */
    private void moveDragView(int x, int y, int rawX, int rawY) {
        if (this.dragView != null) {
            this.dragLayoutParams.alpha = 0.6F;
            this.dragLayoutParams.x = (rawX - this.touchOffsetX);
            this.dragLayoutParams.y = (rawY - this.touchOffsetY);
            this.windowManager.updateViewLayout(this.dragView, this.dragLayoutParams);
        }
    }
    
    /**
     * Called for each move while no shift is animating. It ignores points outside any cell, past
     * the count captured at long press, over the current slot, or over the add-site entry.
     * Otherwise each cell between the dragged slot and the target slides one slot toward the
     * vacated one.
     */
    public void updateDragTarget(int x, int y) {
        int i = pointToPosition(x, y);
        HomeSiteAdapter localDragAdapter = (HomeSiteAdapter)this.getAdapter();
        if ((i >= itemCount) || (i == -1) || (i == currentPosition) || (TextUtils.equals("SiteIdAdd", localDragAdapter.getSite(i).getSiteId()))) {
            return;
        }
        targetPosition = i;
        if (currentPosition != pressedPosition) {
            currentPosition = pressedPosition;
        }
        int abs = 0;
        if ((currentPosition != pressedPosition) && (currentPosition == targetPosition)) {
            abs = 0;
        } else {
            // The delta counts slots from the dragged item to the target, e.g. pressed 3 and
            // finger over 6 gives 3, so cells 4, 5 and 6 each slide back one slot.
            abs = targetPosition - currentPosition;
        }
        if (abs == 0) {
            return;
        }
        int steps = Math.abs(abs);
        if (i == currentPosition) {
            return;
        }
        // The dragged cell is looked up among the visible children; if it is scrolled off screen
        // nothing moves.
        ViewGroup localViewGroup = (ViewGroup)this.getChildAt(this.currentPosition - getFirstVisiblePosition());
        if (localViewGroup == null) {
            return;
        }
        localViewGroup.setVisibility(View.INVISIBLE);
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        // One cell pitch as a multiple of the cell's own size, because createShiftAnimation
        // translates relative to self: itemWidth 100 and spacing 30 px give 1.3.
        float offsetWidth = (float) horizontalSpacing / itemWidth + 1.0f;
        float offsetHeight = (float) verticalSpacing / itemHeight + 1.0f;
        int j = 0;
        while (j < steps) {
            if (abs > 0) {
                this.shiftIndex = (currentPosition + j + 1);
                // Forward drag: cells in the dragged item's row move left one pitch, while a
                // first-column cell (index divisible by 5) wraps to the last column of the row
                // above, four pitches right and one up. For example, dragging from 3 to 6 sends
                // cell 5 to slot 4.
                if (currentPosition / 5 == shiftIndex / 5) {
                    offsetX = -offsetWidth;
                    offsetY = 0.0f;
                } else if (shiftIndex % 5 == 0) {
                    offsetX = 4.0f * offsetWidth;
                    offsetY = -offsetHeight;
                } else {
                    offsetX = -offsetWidth;
                    offsetY = 0.0f;
                }
            } else {
                this.shiftIndex = (currentPosition - j - 1);
                // Backward drag mirrors this: a last-column cell wraps to the first column of the
                // row below, four pitches left and one down.
                if (currentPosition / 5 == shiftIndex / 5) {
                    offsetX = offsetWidth;
                    offsetY = 0.0f;
                } else if ((shiftIndex + 1) % 5 == 0) {
                    offsetX = -4.0f * offsetWidth;
                    offsetY = offsetHeight;
                } else {
                    offsetX = offsetWidth;
                    offsetY = 0.0f;
                }
            }
            ViewGroup shiftedView = (ViewGroup)this.getChildAt(this.shiftIndex - getFirstVisiblePosition());
            // A cell scrolled off screen stops the loop; later cells, including the target, are
            // not animated in this pass.
            if (shiftedView == null) {
                return;
            }
            Animation localAnimation = createShiftAnimation(offsetX, offsetY);
            shiftedView.startAnimation(localAnimation);
            if (this.shiftIndex == this.targetPosition) {
                this.animationTag = localAnimation.toString();
            }
            localAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // Only the target cell's animation commits the move: moveSite reorders the
                    // data, both positions follow the item, and further moves are allowed again.
                    if (animation.toString().equalsIgnoreCase(DragSortGridView.this.animationTag)) {
                        HomeSiteAdapter localDragAdapter = (HomeSiteAdapter) DragSortGridView.this.getAdapter();
                        localDragAdapter.moveSite(DragSortGridView.this.pressedPosition, DragSortGridView.this.targetPosition);
                        DragSortGridView.this.pressedPosition = DragSortGridView.this.targetPosition;
                        DragSortGridView.this.currentPosition = DragSortGridView.this.targetPosition;
                        DragSortGridView.this.isAnimating = false;
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    // Marks the home sites as changed in SettingsStore as soon as any shift
                    // starts.
                    DragSortGridView.this.isAnimating = true;
                    SettingsStore.getInstance().setHomeSitesChanged(true);
                }
            });
            j++;
        }
    }

    /**
     * Deltas are fractions of the view's own width and height; fill-after keeps the cell at its
     * end position once the 300 ms animation stops.
     */
    public Animation createShiftAnimation(float deltaX, float deltaY) {
        Animation localTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, deltaX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, deltaY);
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setDuration(300L);
        return localTranslateAnimation;
    }

    /**
     * Defers animateShift to the next pre-draw, after children are laid out; the listener removes
     * itself so it runs once, and returning true lets that frame draw.
     */
    public void animateAfterLayout(final int position) {
        ViewTreeObserver localViewTreeObserver = getViewTreeObserver();
        localViewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            public boolean onPreDraw() {
                localViewTreeObserver.removeOnPreDrawListener(this);
                DragSortGridView.this.animateShift(position, getLastVisiblePosition() + 1);
                return true;
            }
        });
    }

    /**
     * Animates children already laid out in their new slots from the neighbouring slot back to
     * rest through translation. When toPosition is higher, each cell in [from, to) starts at the
     * slot after it; for example, cell 4 in the last column starts four cells left and one row
     * down, where slot 5 sits. Otherwise each cell in (to, from] starts at the slot before it.
     */
    public void animateShift(int fromPosition, int toPosition) {
        boolean boo = false;
        if (toPosition > fromPosition) {
            boo = true;
        }//end if 交换向下移动
        
        List<Animator> localList = new LinkedList();
        if (boo) {
            for (int i = fromPosition; i < toPosition; i++) {
                View localView = getChildAt(i - getFirstVisiblePosition());
                if ((i + 1) % 5 == 0) {
                    localList.add(createSlideAnimator(localView, -(4 * (localView.getWidth() + horizontalSpacing)), 0.0F, localView.getHeight() + verticalSpacing, 0.0F));
                } else {
                    localList.add(createSlideAnimator(localView, localView.getWidth() + horizontalSpacing, 0.0F, 0, 0.0F));
                }//end if 当前项是否为行尾
            }//end for
        } else {
            for (int j = fromPosition; j > toPosition; j--) {
                View localView = getChildAt(j - getFirstVisiblePosition());
                if (j % 5 == 0) {
                    localList.add(createSlideAnimator(localView, 4 * (localView.getWidth() + horizontalSpacing), 0.0F, -localView.getHeight() - verticalSpacing, 0.0F));
                } else {
                    localList.add(createSlideAnimator(localView, -localView.getWidth() - horizontalSpacing, 0.0F, 0.0F, 0.0F));
                }
            }//end for
        }//end if 交换向前移动

        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.playTogether(localList);
        localAnimatorSet.setDuration(300L);
        localAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        localAnimatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        localAnimatorSet.start();
    }
    
    /**
     * Rescales the current spacing values in place, so each call multiplies them again; each
     * constructor calls it once.
     */
    public void loadDimens(Context context) {
        this.horizontalSpacing = DimenUtil.dpToPx(context, this.horizontalSpacing);
        this.verticalSpacing = DimenUtil.dpToPx(context, this.verticalSpacing);
    }
    
    /**
     * Replaces any existing floating copy with a new window holding the bitmap. FLAG_NOT_TOUCHABLE
     * keeps that window from taking the gesture's touches, and FLAG_LAYOUT_IN_SCREEN lets it be
     * placed by raw screen coordinates.
     */
    public void showDragView(Bitmap itemBitmap, int x, int y) {
        this.removeDragView();
        this.dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = x - this.touchOffsetX;
        dragLayoutParams.y = y - this.touchOffsetY;
        dragLayoutParams.width = (int) (scaleFactor * itemBitmap.getWidth());
        dragLayoutParams.height = (int) (scaleFactor * itemBitmap.getHeight());
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
        		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | 
        		WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(itemBitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, dragLayoutParams);
        dragView = imageView;
    }
    
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each down event records the press point and installs a fresh long-click listener bound to
     * that event, so the listener reads this gesture's coordinates.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = (int) event.getX();
                this.downY = (int) event.getY();
                this.lastDownX = (int) event.getX();
                this.lastDownY = (int) event.getY();
                this.setOnItemClickListener(event);
            }//end if
        return super.onInterceptTouchEvent(event);
    }//end onInterceptTouchEvent
    
    public boolean onTouchEvent(MotionEvent event) {
        // Without a floating copy the grid handles touches normally, including scrolling.
        if ((dragView == null) || (currentPosition == -1)) {
            return super.onTouchEvent(event);
        }
        super.onTouchEvent(event);
        int i = (int) event.getX();
        int j = (int) event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.downX = (int)event.getX();
            this.lastDownX = (int)event.getX();
            this.downY = (int)event.getY();
            this.lastDownY = (int)event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // The copy follows every move, but reordering only happens when no shift is animating.
            moveDragView(i, j, (int)event.getRawX(), (int)event.getRawY());
            if (!isAnimating) {
                updateDragTarget(i, j);
            }
            if(this.pointToPosition(i, j) != -1) {
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Release or cancel ends the drag and lets ancestors intercept touches again, undoing the call
            // made at long press.
            removeDragView();
            finishDrag(i, j);
            requestDisallowInterceptTouchEvent(false);
            break;
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * Installs an item long-click listener that starts a drag from the captured down event.
     */
    public void setOnItemClickListener(final MotionEvent event) {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int i = (int) event.getX();
                int j = (int) event.getY();
                itemCount = getCount();
                pressedPosition = position;
                currentPosition = position;
                HomeSiteAdapter localDragAdapter = (HomeSiteAdapter) getAdapter();
                // Long press is refused for the entry whose name matches R.string.oq and for a
                // position above the first visible child; returning false leaves the long press
                // unconsumed.
                if ((getResources().getString(R.string.oq).equals(localDragAdapter.getSite(pressedPosition).getSiteName())) || (currentPosition - getFirstVisiblePosition() < 0)) {
                    return false;
                }
                ViewGroup localViewGroup = (ViewGroup) getChildAt(currentPosition - getFirstVisiblePosition());
                if (localViewGroup == null) {
                    return false;
                }
                ImageView localImageView = (ImageView) localViewGroup.findViewById(R.id.a0f);
                localImageView.setSelected(true);
                localImageView.setEnabled(false);
                itemHeight = localViewGroup.getHeight();
                itemWidth = localViewGroup.getWidth();
                if (currentPosition == -1) {
                    return false;
                }
                // The grip offset comes from the recorded down point relative to the cell's
                // top-left, in grid coordinates.
                touchOffsetX = (lastDownX - localViewGroup.getLeft());
                touchOffsetY = (lastDownY - localViewGroup.getTop());
                dragOffsetX = (int) (event.getRawX() - i);
                dragOffsetY = (int) (event.getRawY() - j);
                // Destroying the cache before re-enabling it forces a fresh drawing, so the
                // snapshot shows the cell's current selected state.
                localViewGroup.destroyDrawingCache();
                localViewGroup.setDrawingCacheEnabled(true);
                Bitmap localBitmap = Bitmap.createBitmap(localViewGroup.getDrawingCache());
                showDragView(localBitmap, (int)event.getRawX(), (int)event.getRawY());
                DragSortGridView.this.exitEditMode();
                // The cell is hidden so only the floating copy is seen, and ancestors are told not
                // to intercept the rest of the gesture.
                localViewGroup.setVisibility(View.INVISIBLE);
                isAnimating = false;
                DragSortGridView.this.requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }
}
