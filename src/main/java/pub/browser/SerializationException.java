/*
 * Only a cause can be given, so the message is the one Throwable derives from that cause.
 */
package pub.browser;

/** Thrown when a struct can't be written or read; it wraps the cause. */
public class SerializationException extends Exception {

	public SerializationException(Throwable cause) {
		super(cause);
	}
}
