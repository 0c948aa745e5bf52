/*
 * Plays a two-image transition on a container inflated from a ViewStub, then reports through
 * AnimationCallback. Both play methods make the container and images visible and start the a5 and
 * a6 animations together, one per image. Each image hides when its own animation ends, and the end
 * of the a5 animation also hides the container, calls onRevealed and queues onRevealCleanup with
 * both animations cleared. playIntroReversed only swaps which image gets which animation.
 * inflateViews must run first, because the container and images stay null until it does.
 */
package pub.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.aidou.sber.bror.R;

public class RevealAnimator {
    /**
     * onRevealed runs as soon as the container is hidden; onRevealCleanup runs from a separately
     * posted task, after which both images have their animations cleared.
     */
    public interface AnimationCallback{
        void onRevealed();
        void onRevealCleanup();
    }
    private ImageView firstImage;
    private ImageView secondImage;
    private Activity activity;

    private View container;


    public RevealAnimator(Activity activity,View rView){
        this.activity = activity;
    }

    /**
     * Loads new Animation objects on every call, so listeners from an earlier run are not reused.
     */
    public void playIntro(final AnimationCallback callback) {
        final Animation start = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.a5);
        final Animation end = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.a6);
        container.setVisibility(View.VISIBLE);
        firstImage.setVisibility(View.VISIBLE);
        secondImage.setVisibility(View.VISIBLE);
        firstImage.startAnimation(start);
        secondImage.startAnimation(end);
        // Attaching the listener right after startAnimation still works, because a view animation
        // only begins when the view is next drawn.
        start.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                firstImage.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                callback.onRevealed();
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRevealCleanup();
                        firstImage.clearAnimation();
                        secondImage.clearAnimation();
                    }
                }, 0);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The end of a6 only hides the second image; the callback never depends on it.
        end.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                secondImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void inflateViews() {
        // inflate swaps the stub out of the hierarchy, so this lookup succeeds only on the first
        // call.
        container = ((ViewStub)activity.findViewById(R.id.hf)).inflate();
        firstImage = (ImageView) container.findViewById(R.id.ad0);
        secondImage = (ImageView) container.findViewById(R.id.ad1);
    }

    /**
     * Same as playIntro with the animations swapped: firstImage runs a6 and secondImage runs a5,
     * so completion now follows secondImage.
     */
    public void playIntroReversed(final AnimationCallback revealCallback) {

        final Animation start = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.a5);
        final Animation end = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.a6);
        container.setVisibility(View.VISIBLE);
        firstImage.setVisibility(View.VISIBLE);
        secondImage.setVisibility(View.VISIBLE);
        firstImage.startAnimation(end);
        secondImage.startAnimation(start);
        start.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                secondImage.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                revealCallback.onRevealed();
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        revealCallback.onRevealCleanup();
                        firstImage.clearAnimation();
                        secondImage.clearAnimation();
                    }
                }, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        end.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                firstImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
