/*
 * Drives a fixed-step animation on a Handler. start runs the first frame at once. Each frame
 * passes the signed step to the listener and reposts itself about 16 ms later, until the listener
 * reports no more frames. The listener, not the start and end values, decides when to finish. The
 * Handler is created without a looper, so it uses the looper of the thread that built the
 * animator.
 */
package pub.browser;

import android.os.Handler;
import android.os.Message;

public class StepAnimator {

    static class FrameHandler extends Handler {
        private FrameHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            // Ignores stray messages, so only frame runnables run.
            if ((message.what != MSG_FRAME) || (message.obj == null)) return;
            ((Runnable) message.obj).run();
        }
    }

    class FrameRunnable implements Runnable {
        private void postNextFrame() {
            Message msg = handler.obtainMessage();
            msg.what = MSG_FRAME;
            msg.obj = this;
            handler.sendMessageDelayed(msg, FRAME_DELAY);
        }

        private void onFrameStart() {

        }

        @Override
        public void run() {
            // A frame already queued when stop is called still arrives but exits here.
            if (!running) return;
            onFrameStart();
            listener.onStep(delta);
            if (listener.hasMoreFrames()) {
                postNextFrame();
            } else {
                stop();
                listener.onFinish();
            }
        }
    }

    public static interface AnimateListener {
        public boolean hasMoreFrames();

        public void onFinish();

        public void onStart();

        public void onStep(int step);
    }

    private static int MSG_FRAME = 256;
    private static int DEFAULT_STEP = 7;
    private static int FRAME_DELAY = 16;

    private AnimateListener listener;
    private FrameHandler handler;
    private boolean running;
    private int startValue;
    private int endValue;
    private int delta;
    private int stepSize;

    private StepAnimator() {
        running = false;
        stepSize = DEFAULT_STEP;
        handler = new FrameHandler();
        return;
    }

    public static StepAnimator create() {
        return new StepAnimator();
    }

    void stop() {
        running = false;
    }

    public StepAnimator setListener(AnimateListener animateListener) {
        if (animateListener == null)
            throw new IllegalArgumentException("onAnimateListener can not be null");
        listener = animateListener;
        return this;
    }

    /**
     * Zero or negative sizes fall back to the default of 7.
     */
    public void setStepSize(int size) {
        if (size <= 0) {
            stepSize = DEFAULT_STEP;
        } else {
            stepSize = size;
        }
    }

    /**
     * Example with the default step: start(100, 30) sets delta to -7 and start(30, 100) sets it to
     * 7. Equal values call onFinish without onStart. Pending frames are removed first, so a
     * restart replaces the old chain. setListener must be called before start.
     */
    public void start(int from, int to) {
        handler.removeMessages(MSG_FRAME);
        running = true;
        this.startValue = from;
        this.endValue = to;
        this.delta = stepSize;
        if (endValue > startValue) {
            this.delta = Math.abs(stepSize);
        } else if (endValue < startValue) {
            this.delta = (-Math.abs(stepSize));
        } else {
            running = false;
            this.listener.onFinish();
            return;
        }
        listener.onStart();
        new FrameRunnable().run();
    }
}
