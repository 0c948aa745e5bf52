/*
 * Holds only a name, set through the package-private constructor.
 */
package pub.browser;

/** A named logger, as {@link LoggerFactory} hands it out. */
public class Logger {

    final String name;

    Logger(String name) {
        this.name = name;
    }
}
