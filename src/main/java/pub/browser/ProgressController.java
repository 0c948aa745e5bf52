/*
 * Drives a simulated page-load progress bar through a Handler message loop. Message 513 moves the
 * progress up one step at a speed that depends on its range and stops at 96. Message 514 runs the
 * finishing animation past 100, then hides the bars and shows the go button. The progress and
 * running fields are shared between these handler steps and the tab callbacks: a load start calls
 * startProgress to begin the 513 loop, and a finish replaces that loop with 514. The zoom of the
 * tab views follows the same progress.
 */
package pub.browser;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ProgressController implements ProgressCallback {

    private View goButton;
    private View reloadButton;
    private com.ProgressBar2 progressBar;
    private com.ProgressBar2 secondaryProgressBar;
    private View anchorView;

    /**
     * The progress value runs from 0 to about 102. running is true while an animation is under way
     * and stops startProgress from resetting the value.
     */
    private int progress = 0;
    private boolean running = false;

    /**
     * A Handler built with no Looper binds to the creating thread's Looper, so this class must be
     * constructed on a thread that has one, such as the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 513) {
                advanceProgress();
            } else if (msg.what == 514) {// 动画结束
                completeProgress();
            }
        }
    };

    public ProgressController(View anchorView, com.ProgressBar2 progressBar, com.ProgressBar2 secondaryProgressBar, View goButton, View reloadButton) {
        this.anchorView = anchorView;
        this.progressBar = progressBar;
        this.secondaryProgressBar = secondaryProgressBar;
        this.goButton = goButton;
        this.reloadButton = reloadButton;
    }

    private void advanceProgress() {
        progressBar.setActive(false, SettingsStore.getInstance().isAnimationEnabled());
        // From 0, reaching 40 takes about 240 ms (6 ms per step) and 40 to 85 about 180 ms (4 ms
        // per step). From 85 to 96 takes about 330 ms (30 ms per step), because 95 still steps. At
        // 96 nothing is rescheduled and the bar waits for 514.
        if (progress < 40) {
            progress++;
            progressBar.setProgress(progress);
            secondaryProgressBar.setProgress(progress);
            handler.sendMessageDelayed(handler.obtainMessage(513), 6L);
        } else if (progress >= 40 && progress < 85) {
            progress++;
            progressBar.setProgress(progress);
            secondaryProgressBar.setProgress(progress);
            handler.sendMessageDelayed(handler.obtainMessage(513), 4L);
        } else if (progress >= 85 && progress <= 95) {
            progress++;
            progressBar.setProgress(progress);
            secondaryProgressBar.setProgress(progress);
            handler.sendMessageDelayed(handler.obtainMessage(513), 30L);
        }
        // The current tab's zoom tracks the progress value.
        if (TabManager.getInstance().getCurrentTabView() != null) {
            TabManager.getInstance().getCurrentTabView().setZoom(progress);
        }
    }

    /**
     * 完成动画
     */
    private void completeProgress() {
        // Adds 6 every 5 ms, so from 96 it jumps to 102 and can end above 100. At 100 or more the
        // bars hide, the go button shows and running clears.
        if (progress < 100) {
            progressBar.setActive(true, SettingsStore.getInstance().isAnimationEnabled());
            progress += 6;
            progressBar.setProgress(progress);
            secondaryProgressBar.setProgress(progress);
            handler.sendMessageDelayed(handler.obtainMessage(514), 5L);
        } else {
            progressBar.setActive(false, SettingsStore.getInstance().isAnimationEnabled());
            goButton.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            secondaryProgressBar.setVisibility(View.INVISIBLE);
            running = false;
        }
        try {
            // This runs on every finishing step, so the zoom is 100 throughout the finish. The
            // catch absorbs a missing current tab view.
            TabManager.getInstance().getCurrentTabView().setZoom(100);
        } catch (Throwable t) {

        }

    }



    /**
     * 显示进度条
     *
     * @param newProgress 新的进度
     */
    private void startProgress(int newProgress) {
        // The flag can show the secondary bar, but a visible anchor view hides it again whatever
        // the flag says.
        if (AppFlags.showSecondaryProgress) {
            secondaryProgressBar.setVisibility(View.VISIBLE);
        }
        if (anchorView.isShown()) {
            secondaryProgressBar.setVisibility(View.INVISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        // Only a call made while not running adopts newProgress. Repeated calls during a run keep
        // the current value.
        if (!running) {
            progress = newProgress;
            running = true;
            progressBar.setProgress(progress);
            if (AppFlags.showSecondaryProgress) {
                secondaryProgressBar.setProgress(progress);
            }
        }



        // Each call replaces any 513 step already pending, so only one stepping loop runs.
        handler.removeMessages(513);
        handler.sendMessage(handler.obtainMessage(513));
        // During loading the reload button replaces the go button.
        goButton.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabLoadFinished(int tabId, boolean isLoadingDone) {
        // Background tabs only get zoom 100. The current tab hides go and reload when loading
        // is done. Otherwise pending 513 steps are removed first, so stepping and finishing don't
        // interleave.
        if (TabManager.getInstance().getCurrentTabView() != null) {
            if (tabId != TabManager.getInstance().getCurrentTabId()) {
                // The lookup can return null for an unknown tab id, which is skipped.
                final BrowserTab view = TabManager.getInstance().getTabViewByKey(tabId);
                if (view != null)
                    view.setZoom(100);
            } else {
                TabManager.getInstance().getCurrentTabView().setZoom(100);
                if (isLoadingDone) {
                    goButton.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.GONE);
                } else {
                    handler.removeMessages(513);
                    Message message = new Message();
                    message.what = 514;
                    handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void resetProgress() {
        // Only the flag and bar visibility change. The progress value stays, and the next
        // startProgress overwrites it because running is now false.
        running = false;
        progressBar.setVisibility(View.INVISIBLE);
        secondaryProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTabLoadStarted(int tabId, boolean isLogoVisible) {
        if (TabManager.getInstance().getCurrentTabView() != null) {
            if (tabId != TabManager.getInstance().getCurrentTabId()) {
                final BrowserTab view = TabManager.getInstance().getTabViewByKey(tabId);
                // Background tabs that start loading get zoom 30, and on finish they get zoom 100.
                if (view != null)
                    view.setZoom(30);
            } else {
                // With the logo visible, no animation runs; both bars and both buttons are hidden
                // instead.
                if (!isLogoVisible) {
                    startProgress(0);
                } else {
                    secondaryProgressBar.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    goButton.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(int callbackProgress, boolean loadDone, int tabId) {
        // Progress for tabs other than the current one is ignored.
        if (tabId == TabManager.getInstance().getCurrentTabId()) {
            // At 100 or more, loadDone hides only go and reload and leaves the bars as they
            // are. Otherwise the state is reset without the finishing animation.
            if (callbackProgress >= 100) {
                if (loadDone) {
                    goButton.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.GONE);
                } else {
                    goButton.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    secondaryProgressBar.setVisibility(View.INVISIBLE);
                    running = false;
                    progress = 0;
                }
            } else {
                // running is cleared first so that startProgress adopts the real value. For
                // example, a callback of 60 sets both bars to 60, and stepping continues from
                // there at 4 ms per step.
                progress = callbackProgress;
                running = false;
                if (loadDone) {
                    progressBar.setVisibility(View.INVISIBLE);
                    secondaryProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    startProgress(progress);
                }
            }
        }
    }





}
