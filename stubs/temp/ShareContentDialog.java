package pub.browser;

import android.app.Activity;
import android.app.Dialog;

/** TEMP placeholder until issue 12's ShareContentDialog compiles in the merged tree. */
public class ShareContentDialog extends Dialog {
    public ShareContentDialog(Activity activity, String url, int shareType) {
        super(activity);
    }
}
