/*
 * Placeholder hooks for activity results and back presses; both methods do nothing.
 */
package pub.browser;

import android.content.Intent;

public class ActivityCallbacks {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }
}
