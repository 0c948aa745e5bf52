/*
 * Inflates message_dialog once in onCreate and finds the title and message views there, so the
 * setters only work after onCreate has run. Buttons are reached by id: v6 and v7 through the
 * listener setters, and any button through setButtonText. v8 is hidden from the start.
 */
package pub.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A screen shown as a dialog: a title, a message and the ButtonGroupView row (v6 cancel, v7 the
 * positive button, v8 unused).
 */
public class DialogActivity extends BaseActivity {
    private TextView titleText;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_dialog);
        titleText = (TextView) findViewById(R.id.dialog_title);
        messageText = (TextView) findViewById(R.id.dialog_message);
        findViewById(R.id.v8).setVisibility(View.GONE);
    }

    @Override
    public void setTitle(int resId) {
        // Overrides the activity's own setTitle, so the text goes to the dialog's title view
        // instead of the window title.
        titleText.setText(resId);
    }

    public void setMessage(int resId) {
        messageText.setText(resId);
    }

    /** selectable: the message text can be selected and copied. */
    public void setMessage(String message, boolean selectable) {
        messageText.setText(message);
        // Selection is set on every call, so a later call with false turns it off again.
        messageText.setTextIsSelectable(selectable);
    }

    public void setButtonText(int buttonId, int resId) {
        ((Button) findViewById(buttonId)).setText(resId);
    }

    public void setViewVisible(int viewId, boolean visible) {
        findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.v7).setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.v6).setOnClickListener(listener);
    }
}
