/*
 * Inflates a banner, fills its tip text and confirm label, adds it full width to the given
 * RelativeLayout and makes that layout visible. Each of the three buttons removes the banner
 * before calling the listener: confirm calls onConfirm, while cancel and close both call onCancel.
 * The layout's visibility is not reset when the banner is removed.
 */
package pub.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 *         显示Banner
 */
public class PopupBanner {

    public static void showBanner(Context context, final RelativeLayout viewGroup,
                                  final BannerListener listener, String tips, String confirmText) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Inflated with no parent, so the layout params set next are the ones viewGroup uses.
        final View popup = LayoutInflater.from(context).inflate(R.layout.gz, null);
        popup.setLayoutParams(layoutParams);

        // 关闭popup
        final View close = popup.findViewById(R.id.mu);
        TextView tip = (TextView) popup.findViewById(R.id.a9p);
        tip.setText(tips);

        Button confirm = (Button) popup.findViewById(R.id.a9r);
        confirm.setText(confirmText);

        Button cancel = (Button) popup.findViewById(R.id.a9q);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must be non-null. The banner is removed first, so the listener runs
                // with it already detached.
                viewGroup.removeView(popup);
                listener.onConfirm(view);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewGroup.removeView(popup);
                listener.onCancel(view);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewGroup.removeView(popup);
                listener.onCancel(view);
            }
        });
        viewGroup.addView(popup);
        viewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * banner点击监听器
     */
    public interface BannerListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
