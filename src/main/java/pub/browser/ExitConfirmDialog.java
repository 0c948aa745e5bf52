/*
 * A non-cancelable alert whose single button finishes the given activity.
 */
package pub.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aidou.sber.bror.R;

/**
 * Tells that the app cannot run without the permissions it asked for; its one button closes
 * the screen.
 */
public class ExitConfirmDialog extends AlertDialog {

    public ExitConfirmDialog(final Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.permission_needed));
        // Back presses and outside taps can't dismiss it, so the button, which finishes the
        // activity, is the only way out.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }
}
