package pub.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A question with a title, a message and two buttons; each button runs the listener given with
 * its text.
 */
public class ConfirmDialog extends Dialog {

    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;

    /** A dialog whose parts the caller puts in with setHeaderLayout, setContentLayout and setFooterLayout. */
    public ConfirmDialog(Context context) {
        this(context, null, null);
    }

    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.confirm_title)).setText(title);
        messageView = (TextView) findViewById(R.id.confirm_message);
        messageView.setText(message);
        negativeButton = (Button) findViewById(R.id.confirm_negative);
        positiveButton = (Button) findViewById(R.id.confirm_positive);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    /** Puts a layout of the caller's own in place of the title. */
    public void setHeaderLayout(int layoutId) {
        replace(findViewById(R.id.confirm_title), layoutId);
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
