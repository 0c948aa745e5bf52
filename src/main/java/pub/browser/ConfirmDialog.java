/*
 * Builds its views once from confirm_dialog and keeps them, so every setter changes those views in
 * place. Each of the three buttons starts with a listener that only dismisses the dialog. Every
 * listener setter replaces that listener outright, so a new listener must dismiss the dialog
 * itself if it should close. Many setters are aliases of a few: the negative names all lead to
 * setCancelListener, the positive names to setConfirmListener, and the content names to setLayout.
 */
package pub.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aidou.sber.bror.R;

/**
 * The app's question dialog: a title, a message or a custom content layout, and up to three
 * buttons, v6 (negative, cancel), v7 (positive, confirm) and v8 (neutral, shown only when set).
 * A button without its own listener closes the dialog.
 */
public class ConfirmDialog extends BaseDialog {
    private TextView titleView;
    private TextView messageView;
    private ViewGroup headerView;
    private ViewGroup contentView;
    private ViewGroup footerView;

    public ConfirmDialog(Context context) {
        super(context, R.style.kl);
        setContentView(R.layout.confirm_dialog);
        titleView = (TextView) findViewById(R.id.confirm_title);
        messageView = (TextView) findViewById(R.id.confirm_message);
        headerView = (ViewGroup) findViewById(R.id.confirm_header);
        contentView = (ViewGroup) findViewById(R.id.confirm_content);
        footerView = (ViewGroup) findViewById(R.id.confirm_footer);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.v6).setOnClickListener(close);
        findViewById(R.id.v7).setOnClickListener(close);
        findViewById(R.id.v8).setOnClickListener(close);
    }

    public ConfirmDialog(Context context, String title, String message) {
        this(context);
        setTitle(title);
        setMessage(message);
    }

    public ConfirmDialog(Context context, int title, int message) {
        this(context);
        setTitle(title);
        setMessage(message);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the title row, so no blank line is left where it was.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int title) {
        // The resource is turned into text so the same hiding rule applies.
        setTitle(getContext().getString(title));
    }

    public void setMessage(String message) {
        // This never changes the message view's visibility, even for empty text.
        messageView.setText(message);
    }

    public void setMessage(int message) {
        setMessage(getContext().getString(message));
    }

    private void replace(ViewGroup parent, int layout) {
        // Later setters find their views by id, so after a replace they can only reach ids that
        // the new layout provides.
        parent.removeAllViews();
        // attachToRoot is true, so the new views are added straight into the group.
        LayoutInflater.from(getContext()).inflate(layout, parent, true);
    }

    /** The layout takes the message's place. */
    public void setLayout(int layout) {
        replace(contentView, layout);
    }

    public void setContentLayout(int layout) {
        setLayout(layout);
    }

    public void setCustomView(int layout) {
        setLayout(layout);
    }

    /** The layout takes the title's place. */
    public void setHeaderLayout(int layout) {
        replace(headerView, layout);
    }

    /** The layout takes the buttons' place. */
    public void setFooterLayout(int layout) {
        replace(footerView, layout);
    }

    public void setViewVisible(int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonVisible(int id, boolean visible) {
        setViewVisible(id, visible);
    }

    /** The text of the first button, v6. */
    public void setButtonText(int text) {
        ((Button) findViewById(R.id.v6)).setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // Replaces the default dismiss: with this listener set, a click on v6 closes the dialog
        // only if the listener does so.
        findViewById(R.id.v6).setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        ((Button) findViewById(R.id.v6)).setText(text);
        setCancelListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // The same rule as for v6 holds: the dismiss-only listener is dropped.
        findViewById(R.id.v7).setOnClickListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        ((Button) findViewById(R.id.v7)).setText(text);
        setConfirmListener(listener);
    }

    public void setNeutralButton(String text, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.v8);
        button.setText(text);
        // Setting the text and listener also shows the button; elsewhere only setViewVisible or
        // setButtonVisible can do that.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }
}
