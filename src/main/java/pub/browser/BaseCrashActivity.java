/*
 * Adds nothing to Activity yet: onCreate only passes the saved state on to the superclass.
 */
package pub.browser;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screen that the crash handler opens after a crash.
 */
public class BaseCrashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
