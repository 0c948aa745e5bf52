/*
 * Checked, so callers must handle it, and it keeps the underlying failure as its cause.
 */
package pub.browser;

/** Thrown when an XML document can't be read. */
public class XmlParseException extends Exception {

	public XmlParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
