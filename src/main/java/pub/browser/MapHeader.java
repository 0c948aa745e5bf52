/*
 * Immutable holder of a map's key and value type codes and its entry count, all fixed at
 * construction.
 */
package pub.browser;

/** Starts a map: the type codes of its keys and values and the number of entries. */
public class MapHeader {

	public final byte keyType;
	public final byte valueType;
	public final int size;

	public MapHeader(byte keyType, byte valueType, int size) {
		this.keyType = keyType;
		this.valueType = valueType;
		this.size = size;
	}
}
