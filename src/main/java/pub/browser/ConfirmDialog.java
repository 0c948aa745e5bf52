package pub.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * A dialog with a title, a body (a message or a layout of its own) and a confirm and a cancel
 * button.
 */
public class ConfirmDialog extends BaseDialog {

    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout body;

    public ConfirmDialog(Context context) {
        super(context, R.style.kl);
        setContentView(R.layout.confirm_dialog);
        titleView = (TextView) findViewById(R.id.confirm_title);
        messageView = (TextView) findViewById(R.id.confirm_message);
        body = (FrameLayout) findViewById(R.id.confirm_body);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    /** Puts the layout in the dialog's body, in place of the message. */
    public void setLayout(int layoutId) {
        messageView.setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(layoutId, body, true);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        findViewById(R.id.confirm_positive).setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        findViewById(R.id.confirm_negative).setOnClickListener(listener);
    }
}
