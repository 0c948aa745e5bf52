/*
 * Static factory that returns a new Logger on every call; loggers are neither cached nor shared.
 */
package pub.browser;

public class LoggerFactory {

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    /** The logger named after the class's full name. */
    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }
}
