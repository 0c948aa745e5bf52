/*
 * Lazily created singleton whose show methods all build toasts on the application context from
 * AppContext, so no activity has to be held. The text may come as a string resource or as a plain
 * string.
 */
package pub.browser;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.AppContext;

/**
 * Shows short messages as toasts.
 */
public class ToastHelper {

    private static ToastHelper instance;

    /**
     * Synchronized so that two threads asking at once still get one shared instance.
     */
    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Toasts only come short or long: past two seconds it shows long. */
    public void show(int resId, int durationMillis) {
        // A request of exactly 2000 ms still gets the short length, and 2001 ms gets the long one.
        Toast.makeText(AppContext.getContext(), resId,
                durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void show(String text, int durationMillis) {
        Toast.makeText(AppContext.getContext(), text,
                durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds its own centered text view with the icon above the text, because the second argument
     * is the top slot of the compound drawables. This toast is always short.
     */
    public void showWithIcon(int resId, int iconResId) {
        Context context = AppContext.getContext();
        TextView view = new TextView(context);
        view.setText(resId);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
