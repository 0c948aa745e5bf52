/*
 * Subclasses of this abstract class do the encoding. Writing a struct is writeStructBegin, each
 * field between writeFieldBegin and writeFieldEnd, then writeFieldStop and writeStructEnd. Reading
 * follows the same order, calling readFieldBegin until it returns type 0. Lists and maps are
 * framed by their Begin and End calls around their elements. Every call reports failure as
 * SerializationException.
 */
package pub.browser;

/**
 * How the structs put their fields on the wire. Type codes: 0 stop, 2 bool, 4 double, 8 i32,
 * 10 i64, 11 string, 12 struct, 13 map, 15 list.
 */
public abstract class Protocol {

	/**
	 * Each Begin must be matched by its End, after that struct's fields have been written.
	 */
	public abstract void writeStructBegin(StructDescriptor struct) throws SerializationException;

	public abstract void writeStructEnd() throws SerializationException;

	public abstract void writeFieldBegin(FieldDescriptor field) throws SerializationException;

	public abstract void writeFieldEnd() throws SerializationException;

	/** Ends a struct's fields. */
	public abstract void writeFieldStop() throws SerializationException;

	public abstract void writeListBegin(ListHeader list) throws SerializationException;

	public abstract void writeListEnd() throws SerializationException;

	public abstract void writeMapBegin(MapHeader map) throws SerializationException;

	public abstract void writeMapEnd() throws SerializationException;

	public abstract void writeString(String value) throws SerializationException;

	public abstract void writeI32(int value) throws SerializationException;

	public abstract void writeI64(long value) throws SerializationException;

	public abstract void writeBool(boolean value) throws SerializationException;

	public abstract void writeDouble(double value) throws SerializationException;

	public abstract StructDescriptor readStructBegin() throws SerializationException;

	public abstract void readStructEnd() throws SerializationException;

	/** Only type and id are read; type 0 means the struct has no more fields. */
	public abstract FieldDescriptor readFieldBegin() throws SerializationException;

	public abstract void readFieldEnd() throws SerializationException;

	/**
	 * The returned header describes the elements that follow; readListEnd comes after the last one
	 * is read.
	 */
	public abstract ListHeader readListBegin() throws SerializationException;

	public abstract void readListEnd() throws SerializationException;

	/**
	 * As with lists, readMapEnd comes after the last entry described by the header.
	 */
	public abstract MapHeader readMapBegin() throws SerializationException;

	public abstract void readMapEnd() throws SerializationException;

	public abstract String readString() throws SerializationException;

	public abstract int readI32() throws SerializationException;

	public abstract long readI64() throws SerializationException;

	public abstract boolean readBool() throws SerializationException;

	public abstract double readDouble() throws SerializationException;

	/** The same as {@link #writeI32(int)}. */
	public void writeInt(int value) throws SerializationException {
		writeI32(value);
	}

	/** The same as {@link #writeI64(long)}. */
	public void writeLong(long value) throws SerializationException {
		writeI64(value);
	}

	/** The same as {@link #readI32()}. */
	public int readInt() throws SerializationException {
		return readI32();
	}

	/** The same as {@link #readI64()}. */
	public long readLong() throws SerializationException {
		return readI64();
	}
}
