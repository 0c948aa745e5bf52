/*
 * Its one method, getCopyOfContextMap, returns the map with the raw Map type.
 */
package pub.browser;

import java.util.Map;

/** Holds the diagnostic context map of the current thread. */
public interface ContextMapAdapter {

    Map getCopyOfContextMap();
}
