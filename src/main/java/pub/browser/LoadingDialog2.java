/*
 * A dialog that shows a message and an icon spinning around its center for as long as it is
 * visible, and ignores touches outside it. The constructor builds the rotation animator, show
 * starts it and dismiss cancels it.
 */
package pub.browser;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;

public class LoadingDialog2 extends BaseDialog {

    private TextView messageView;
    private ObjectAnimator spinAnimator;
    private OnShownListener listener;
    private int shownDelay = -1;

    public LoadingDialog2(Context context,int title,int iconRes) {
        super(context, R.style.kl);
        setContentView(R.layout.dm);
        messageView = (TextView)findViewById(R.id.xi);
        messageView.setText(context.getResources().getString(title));
        setCanceledOnTouchOutside(false);
        //Get the imageView for this xml
        ImageView spin = (ImageView)findViewById(R.id.xh);
        //Set the spinner icon
        spin.setImageDrawable(context.getResources().getDrawable(iconRes));
        //Create the animation
        spinAnimator = ObjectAnimator.ofFloat(spin,"rotation",0,360);
        // One full turn every 700 ms at constant speed, restarting from 0 degrees until dismiss
        // cancels it.
        spinAnimator.setDuration(700);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        spinAnimator.setRepeatMode(ObjectAnimator.RESTART);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (spinAnimator != null)
            spinAnimator.cancel();
    }

    @Override
    public void show() {
        super.show();
        //Start the animation
        if (spinAnimator != null)
            spinAnimator.start();

        // Posted through the message view, so onShown runs on the UI thread after the dialog has
        // been shown.
        if (listener != null) {
            messageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onShown();
                }
            }, shownDelay);
        }
    }

    /**
     * Notified on each show call while a listener is present.
     */
    public interface OnShownListener{
        void onShown();
    }
}
