/*
 * Holds the name of a struct in an immutable field.
 */
package pub.browser;

/** Marks the start of a struct on the wire. */
public class StructDescriptor {

	public final String name;

	public StructDescriptor(String name) {
		this.name = name;
	}
}
