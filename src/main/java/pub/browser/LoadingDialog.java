/*
 * Dialog that shows a message and an icon, animated with a linear interpolator, and does not close
 * when the user touches outside it.
 */
package pub.browser;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends BaseDialog {

    /**
     * message and icon are resource ids resolved through the given context; the content view is
     * set first so that findViewById can find the text and image views.
     */
    public LoadingDialog(Context context, int message, int icon) {
        super(context, R.style.kl);
        setContentView(R.layout.dm);
        TextView textView = (TextView) findViewById(R.id.xi);
        textView.setText(context.getResources().getString(message));
        setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) findViewById(R.id.xh);
        imageView.setImageDrawable(context.getResources().getDrawable(icon));
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a0);
        Interpolator lin = AnimationUtils.loadInterpolator(getContext(),
                android.R.anim.linear_interpolator);
        // A linear interpolator keeps the loaded animation at a constant pace instead of easing in
        // or out.
        operatingAnim.setInterpolator(lin);
        imageView.startAnimation(operatingAnim);
    }
}
