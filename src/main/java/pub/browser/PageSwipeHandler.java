/*
 * Animates back and forward page swipes with two image views parked off screen on the left and
 * right. As the user drags, one of them slides in; on release it either finishes the slide and
 * navigates the current tab, or slides back out. onSwipeStart records the start x and hides the
 * listener's UI. The drag callbacks move one page at a time, and onSwipeEnd picks a settle rule
 * from the stored swipe mode before showing the listener again. After a completed navigation, a
 * one-time banner offers a guide screen. Every position is computed from the views' measured
 * widths, which the constructor measures up front.
 */
package pub.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.guide.slide.EmphasizeActivity;

// 页面滑动处理器
public class PageSwipeHandler implements SwipeCallback {

    private RelativeLayout container;
    private Activity activity;
    private SwipeListener listener;
    private ImageView leftPage;
    private ImageView rightPage;

    /**
     * X position from onSwipeStart; both settle rules compare the end position against it.
     */
    private float dragStart;

    public PageSwipeHandler(Activity activity) {
        this.activity = activity;
        this.leftPage = activity.findViewById(R.id.hg);
        this.rightPage = activity.findViewById(R.id.hh);
        leftPage.setVisibility(View.GONE);
        this.rightPage.setVisibility(View.GONE);

        container = activity.findViewById(R.id.h8);

        // The views have not been laid out yet, so getMeasuredWidth would return 0 for the
        // starting offsets below without this explicit measure.
        measureView(this.leftPage);
        measureView(this.rightPage);
        leftPage.setTranslationX(-leftPage.getMeasuredWidth());
        // Parks the right page one page width beyond the right screen edge. Example: with a 1080
        // screen and a 200 page, the translation is 1280.
        rightPage.setTranslationX(AppFlags.screenWidth + rightPage.getMeasuredWidth());
    }

    @Override
    public void onSwipeStart(float x, float y) {
        dragStart = x;
        if (listener != null) {
            listener.dismiss();
        }
    }

    @Override
    public void onDragLeft(float x) {
        // Only one side moves per gesture: the left page stays hidden while the right one is
        // showing, and the right page likewise below.
        if (!rightPage.isShown()) {
            leftPage.setVisibility(View.VISIBLE);
            // Shifts the left page from its parked spot by x. Example: with a page width of 200
            // and x of 50, the translation is -150.
            leftPage.setTranslationX(-leftPage.getMeasuredWidth() + x);
        }
    }

    @Override
    public void onDragRight(float x) {
        if (!leftPage.isShown()) {
            rightPage.setVisibility(View.VISIBLE);
            // Example: with a 1080 screen and x of 300, the translation is 780.
            rightPage.setTranslationX(AppFlags.screenWidth - x);
        }
    }

    @Override
    public void onSwipeEnd(float x, float y) {
        int sm = SettingsStore.getInstance().getSwipeMode();
        // Mode 1 settles by where the finger ended near an edge, and mode 2 by how far it moved.
        // With any other mode, no settle animation runs and the pages stay where the drag left
        // them.
        if (sm == 1) {
            settleLinearSwipe(x);
        } else if (sm == 2) {
            settleEdgeSwipe(x);
        }
        if (listener != null) {
            listener.show();
        }
    }

    private void settleEdgeSwipe(float x) {
        if (leftPage.isShown()) {
            // Finishes only if the finger moved rightward by more than swipeThreshold from
            // dragStart; otherwise the left page slides back.
            if (x > dragStart && x - dragStart > AppFlags.swipeThreshold) {
                finishLeftSwipe(x);
            } else {
                cancelLeftSwipe(x);
            }
        } else if (rightPage.isShown()) {
            if (x < dragStart && dragStart - x > AppFlags.swipeThreshold) {
                finishRightSwipe(x);
            } else {
                cancelRightSwipe(x);
            }
        }
    }

    private void settleLinearSwipe(float x) {
        // only swipes that started near a screen edge are handled
        if (dragStart < AppFlags.edgeSwipeWidth) {
            if (leftPage.isShown()) {
                // Only the end position decides, not the distance moved. Example: with a threshold
                // of 100, x of 80 cancels and x of 150 finishes.
                if (x < AppFlags.swipeThreshold) {
                    cancelLeftSwipe(x);
                } else {
                    finishLeftSwipe(x);
                }
            }
        } else if (AppFlags.screenWidth - dragStart < AppFlags.edgeSwipeWidth) {
            if (rightPage.isShown()) {
                // The right page finishes once the finger ends at least swipeThreshold away from
                // the right screen edge.
                if (AppFlags.screenWidth - x < AppFlags.swipeThreshold) {
                    cancelRightSwipe(x);
                } else {
                    finishRightSwipe(x);
                }
            }
        }
    }

    // swiping right, go to next page
    private void finishRightSwipe(float x) {
        // duration is porportional to the remaining distance
        long duration = (long) (400 * x / AppFlags.screenWidth);
        if (duration <= 0) {
            duration = 100;
        }
        rightPage.animate()
                .translationX(-rightPage.getMeasuredWidth())
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // put the right page back
                        rightPage.setTranslationX(AppFlags.screenWidth);
                        rightPage.setVisibility(View.GONE);
                        // Navigation and the page-change notices run only after the slide ends,
                        // and the page is parked at screenWidth first.
                        TabManager.getInstance().goForward();
                        showSwipeHint();
                        SettingsStore.getInstance().notifyPageChanged();
                        SettingsStore.getInstance().setOverlayShown(false);
                    }
                });
    }

    // swiping left, go to previous page
    private void finishLeftSwipe(float x) {
        // duration is porportional to the remaining distance
        long duration = (long) (400 * (AppFlags.screenWidth - x) / AppFlags.screenWidth);
        if (duration <= 0) {
            duration = 100;
        }
        leftPage.animate()
                .translationX(leftPage.getMeasuredWidth())
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        leftPage.setTranslationX(-leftPage.getMeasuredWidth());
                        leftPage.setVisibility(View.GONE);
                        TabManager.getInstance().goBack();
                        showSwipeHint();
                        SettingsStore.getInstance().notifyPageChanged();
                        SettingsStore.getInstance().setOverlayShown(false);
                    }
                });
    }

    private void showSwipeHint() {
        // The AppFlags field is checked here and set after the banner is shown; markSwipeHintShown
        // also records the hint in SettingsStore.
        if (!AppFlags.swipeHintShown) {
            // Show the hint only once
            SettingsStore.getInstance().markSwipeHintShown();
            String action = activity.getResources().getString(R.string.mk);
            String title = activity.getResources().getString(R.string.l9);
            PopupBanner.showBanner(
                    activity,
                    container,
                    new PopupBanner.BannerListener() {
                        @Override
                        public void onConfirm(View view) {
                            // Confirming opens EmphasizeActivity with a fixed action string and
                            // the shared slide animation; cancelling does nothing.
                            Intent i = new Intent(activity, EmphasizeActivity.class);
                            i.setAction("com.aidou.sber.bror.ACTION_EMPHASIZE_SLIDING");
                            activity.startActivity(i);
                            activity.overridePendingTransition(
                                    R.anim.aj,
                                    R.anim.am);
                        }

                        @Override
                        public void onCancel(View view) {

                        }
                    },
                    action,
                    title
            );
            AppFlags.swipeHintShown = true;
        }
    }

    // reset swiping gesture
    private void cancelLeftSwipe(float x) {
        // Scaled by the left page width rather than the screen width. Example: with a page width
        // of 200 and x of 100, the duration is 200 ms.
        long duration = (long) (400 * x / leftPage.getMeasuredWidth());
        if (duration <= 0) {
            duration = 100;
        }
        leftPage.animate()
                .translationX(-leftPage.getMeasuredWidth())
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        leftPage.setTranslationX(-leftPage.getMeasuredWidth());
                        leftPage.setVisibility(View.GONE);
                    }
                });
    }

    // reset swiping gesture
    private void cancelRightSwipe(float x) {
        long duration = (long) (400 * (AppFlags.screenWidth - x) / AppFlags.screenWidth);
        if (duration <= 0) {
            duration = 100;
        }
        rightPage.animate()
                .translationX(rightPage.getMeasuredWidth() + AppFlags.screenWidth)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rightPage.setTranslationX(AppFlags.screenWidth);
                        rightPage.setVisibility(View.GONE);
                    }
                });
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // Views without layout params are measured as MATCH_PARENT wide and WRAP_CONTENT tall.
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a parent spec of 0, a fixed pixel width gives an exact spec, while MATCH_PARENT or
        // WRAP_CONTENT give an unspecified one, so the view reports its natural width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                0,
                0,
                p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly; any other height is left unbounded.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void resetPages() {
        // After 600 ms, both pages are parked and hidden, whatever state a gesture has left them
        // in.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // move both pages back off screen
                rightPage.setTranslationX(AppFlags.screenWidth);
                rightPage.setVisibility(View.GONE);
                leftPage.setTranslationX(-leftPage.getMeasuredWidth());
                leftPage.setVisibility(View.GONE);
            }
        }, 600);
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }
}
