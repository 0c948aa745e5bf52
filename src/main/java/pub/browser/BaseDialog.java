/*
 * A Dialog that requires a theme resource id when made, passing it straight to Dialog.
 */
package pub.browser;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs, in the theme it is given.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
