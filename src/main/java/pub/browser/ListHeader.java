/*
 * Immutable pair of an element type code and an element count.
 */
package pub.browser;

/** Starts a list: the type code of its elements and their count. */
public class ListHeader {

	public final byte elemType;
	public final int size;

	public ListHeader(byte elemType, int size) {
		this.elemType = elemType;
		this.size = size;
	}
}
