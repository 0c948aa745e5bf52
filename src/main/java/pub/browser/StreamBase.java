package pub.browser;

/** Base class of the log output sinks. */
public abstract class StreamBase {
}
