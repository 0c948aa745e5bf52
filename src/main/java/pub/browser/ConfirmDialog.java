package pub.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A dialog with a title, a message or a custom view, and the ButtonGroupView row: v6 the negative
 * button, v7 the positive one.
 */
public class ConfirmDialog extends Dialog {
    private final TextView titleText;
    private final TextView messageText;
    private final FrameLayout customFrame;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.i10_confirm_dialog);
        titleText = (TextView) findViewById(R.id.i10_dialog_title);
        messageText = (TextView) findViewById(R.id.i10_dialog_message);
        customFrame = (FrameLayout) findViewById(R.id.i10_dialog_custom);
        findViewById(R.id.v8).setVisibility(View.GONE);
    }

    public ConfirmDialog(Context context, String title, String message) {
        this(context);
        titleText.setText(title);
        messageText.setText(message);
    }

    public ConfirmDialog(Context context, int title, int message) {
        this(context, context.getString(title), context.getString(message));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setMessage(int resId) {
        messageText.setText(resId);
    }

    /** Shows the layout in place of the message. */
    public void setCustomView(int layoutId) {
        messageText.setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(layoutId, customFrame, true);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.v7);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.v6);
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
