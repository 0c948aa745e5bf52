/*
 * Single shared Handler bound to the Looper passed on the first getInstance call; later calls
 * return that instance, whatever Looper they pass.
 */
package pub.browser;

import android.os.Looper;

public class WorkerHandler extends BaseHandler {

    private static WorkerHandler instance;

    private WorkerHandler(Looper looper) {
        super(looper);
    }

    public static WorkerHandler getInstance(Looper looper) {
        if (instance == null) {
            instance = new WorkerHandler(looper);
        }
        return instance;
    }
}
