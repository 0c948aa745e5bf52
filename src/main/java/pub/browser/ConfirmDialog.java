package pub.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A question with a title, a message and two buttons (a third when given); each button runs the
 * listener given with its text.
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

    /** A third button, shown only once it is given. */
    public void setNeutralButton(String text, View.OnClickListener listener) {
        Button neutralButton = (Button) findViewById(R.id.confirm_neutral);
        neutralButton.setText(text);
        neutralButton.setOnClickListener(listener);
        neutralButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
}
