package pub.browser;

/** A resource read from a stream. */
public class StreamResource {
}
