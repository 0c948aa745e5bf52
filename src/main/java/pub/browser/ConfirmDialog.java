package pub.browser;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A dialog with a title, a message and up to three buttons (v6, v7, v8); a button without a
 * listener of its own closes the dialog.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    public ConfirmDialog(Context context, int title, int message) {
        super(context, R.style.kl);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.confirm_title)).setText(title);
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
        findViewById(R.id.v6).setOnClickListener(this);
        findViewById(R.id.v7).setOnClickListener(this);
        findViewById(R.id.v8).setOnClickListener(this);
    }

    /** The text of the first button. */
    public void setButtonText(int resId) {
        ((TextView) findViewById(R.id.v6)).setText(resId);
    }

    public void setButtonVisible(int viewId, boolean visible) {
        findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
