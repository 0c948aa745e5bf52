package pub.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A question with a title, a message and two buttons (v7, v8); each button runs the listener given
 * with its text. A notice shows one button of its own (v6) that closes it.
 */
public class ConfirmDialog extends Dialog {

    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;

    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.confirm_title)).setText(title);
        messageView = (TextView) findViewById(R.id.confirm_message);
        messageView.setText(message);
        negativeButton = (Button) findViewById(R.id.v7);
        positiveButton = (Button) findViewById(R.id.v8);
        findViewById(R.id.v6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ConfirmDialog(Context context, int title, int message) {
        this(context, context.getString(title), context.getString(message));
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

    /** Shows the closing button (v6) with this text. */
    public void setButtonText(int resId) {
        Button button = (Button) findViewById(R.id.v6);
        button.setText(resId);
        button.setVisibility(View.VISIBLE);
    }

    public void setButtonVisible(int viewId, boolean visible) {
        findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
