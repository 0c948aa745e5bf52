package pub.browser;

import android.os.Handler;
import android.os.Looper;

/**
 * The base of the program's handlers: a Handler on the looper it is given.
 */
public class BaseHandler extends Handler {

    public BaseHandler(Looper looper) {
        super(looper);
    }
}
