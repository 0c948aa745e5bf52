package pub.browser;

/** Extra data attached to a log event. */
public class LogMeta {
}
