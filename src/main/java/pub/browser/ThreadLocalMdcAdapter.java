/*
 * Holds a per-thread string context map that a new child thread inherits by reference when it is
 * created. getCopyOfContextMap returns a detached HashMap copy, or null if the thread has no map,
 * while getContextMap returns the live map.
 */
package pub.browser;

import java.util.HashMap;
import java.util.Map;

public final class ThreadLocalMdcAdapter implements ContextMapAdapter {


    final InheritableThreadLocal<Map<String, String>> threadContextMap = new InheritableThreadLocal<Map<String, String>>();

    final ThreadLocal<Integer> threadDepth = new ThreadLocal<Integer>();

    @Override
    public Map getCopyOfContextMap() {
        threadDepth.set(2);
        Map<String, String> oldMap = threadContextMap.get();
        if (oldMap == null) {
            return null;
        } else {
            return new HashMap<String, String>(oldMap);
        }
    }

    public Map<String, String> getContextMap() {
        threadDepth.set(2);
        return threadContextMap.get();
    }
}
