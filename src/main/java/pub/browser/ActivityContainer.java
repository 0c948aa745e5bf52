/*
 * Lets a controller reach its activity without holding a reference itself.
 */
package pub.browser;

import android.app.Activity;

/**
 * Hands a controller the activity it works for.
 */
public interface ActivityContainer {
    Activity getActivity();
}
