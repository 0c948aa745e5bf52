package pub.browser;

/** The level of a log event. */
public class LogLevel {
}
