package pub.browser;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A title, a message and up to three buttons; each button shows once it is given a text.
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context, String title, String message) {
        super(context, R.style.kl);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.confirm_title)).setText(title);
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }

    private void setButton(int id, String text, View.OnClickListener listener) {
        TextView button = (TextView) findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(R.id.confirm_positive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(R.id.confirm_negative, text, listener);
    }

    public void setNeutralButton(String text, View.OnClickListener listener) {
        setButton(R.id.confirm_neutral, text, listener);
    }
}
