package pub.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A dialog with a title, a message and two buttons; each button runs the listener it is given.
 */
public class ConfirmDialog extends BaseDialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView positiveButton;
    private final TextView negativeButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.kl);
        setContentView(R.layout.confirm_dialog);
        titleView = (TextView) findViewById(R.id.confirm_title);
        messageView = (TextView) findViewById(R.id.confirm_message);
        positiveButton = (TextView) findViewById(R.id.confirm_positive);
        negativeButton = (TextView) findViewById(R.id.confirm_negative);
    }

    public ConfirmDialog(Context context, String title, String message) {
        this(context);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    /** Puts a layout of the caller's own in place of the title. */
    public void setHeaderLayout(int layoutId) {
        replace(titleView, layoutId);
    }

    /** Puts a layout of the caller's own in place of the message. */
    public void setContentLayout(int layoutId) {
        replace(messageView, layoutId);
    }

    /** Puts a layout of the caller's own in place of the two buttons. */
    public void setFooterLayout(int layoutId) {
        replace((View) negativeButton.getParent(), layoutId);
    }

    private void replace(View old, int layoutId) {
        ViewGroup parent = (ViewGroup) old.getParent();
        int index = parent.indexOfChild(old);
        parent.removeViewAt(index);
        parent.addView(LayoutInflater.from(getContext()).inflate(layoutId, parent, false), index);
    }
}
