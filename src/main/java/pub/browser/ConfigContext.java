/*
 * Gives read access only; nothing here changes the name, properties or time.
 */
package pub.browser;

import java.util.Map;

/** A logging context: its name, its properties and when it was made. */
public interface ConfigContext {

    String getName();

    Map<String, String> getPropertyMap();

    long getBirthTime();
}
