/*
 * Reads and writes values in a compact binary form through DataInputStream and DataOutputStream,
 * which fix the big-endian byte order. Names are never written, so descriptors read back always
 * carry an empty name. A struct is a run of fields closed by the single zero byte of
 * writeFieldStop, which readFieldBegin recognises by its type of 0. Every IOException is wrapped
 * in a SerializationException with the original as cause.
 */
package pub.browser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Big-endian binary form: a field is its type byte and 16-bit id, a list its element type and
 * 32-bit count, a map its key and value types and 32-bit count, a string its 32-bit byte length
 * and UTF-8 bytes. Struct, field, list and map ends write nothing.
 */
public class BinaryProtocol extends Protocol {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Only one of the two is set, by whichever constructor is used, so an instance either reads or
	 * writes, never both.
	 */
	private DataInputStream in;
	private DataOutputStream out;

	public BinaryProtocol(InputStream in) {
		this.in = new DataInputStream(in);
	}

	public BinaryProtocol(OutputStream out) {
		this.out = new DataOutputStream(out);
	}

	@Override
	public void writeStructBegin(StructDescriptor struct) {
	}

	@Override
	public void writeStructEnd() {
	}

	@Override
	public void writeFieldBegin(FieldDescriptor field) throws SerializationException {
		try {
			// Three bytes per field header: type 8 with id 3 gives 08 00 03; writeByte keeps the
			// low 8 bits of the type and writeShort the low 16 of the id.
			out.writeByte(field.type);
			out.writeShort(field.id);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void writeFieldEnd() {
	}

	@Override
	public void writeFieldStop() throws SerializationException {
		try {
			// This lone zero byte is the stop marker, which is why no real field may use type 0.
			out.writeByte(0);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void writeListBegin(ListHeader list) throws SerializationException {
		try {
			out.writeByte(list.elemType);
			// Five bytes: the element type, then the count as four bytes; the elements come from
			// the caller's later writes.
			out.writeInt(list.size);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void writeListEnd() {
	}

	@Override
	public void writeMapBegin(MapHeader map) throws SerializationException {
		try {
			out.writeByte(map.keyType);
			out.writeByte(map.valueType);
			out.writeInt(map.size);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void writeMapEnd() {
	}

	@Override
	public void writeString(String value) throws SerializationException {
		try {
			// The length is the UTF-8 byte count, not the character count: "é" writes 00 00 00 02
			// followed by its two bytes.
			byte[] bytes = value.getBytes(UTF8);
			out.writeInt(bytes.length);
			out.write(bytes);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void writeI32(int value) throws SerializationException {
		try {
			out.writeInt(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void writeI64(long value) throws SerializationException {
		try {
			out.writeLong(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void writeBool(boolean value) throws SerializationException {
		try {
			// One byte, 1 for true and 0 for false; readBoolean treats any non-zero byte as true.
			out.writeBoolean(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void writeDouble(double value) throws SerializationException {
		try {
			out.writeDouble(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public StructDescriptor readStructBegin() {
		// Nothing marks a struct's start in the stream, so this reads no bytes.
		return new StructDescriptor("");
	}

	@Override
	public void readStructEnd() {
	}

	@Override
	public FieldDescriptor readFieldBegin() throws SerializationException {
		try {
			byte type = in.readByte();
			// The id is read only when the type is not 0; the stop marker is a lone byte, and
			// reading an id after it would consume whatever follows in the stream.
			return new FieldDescriptor("", type, type == 0 ? 0 : in.readShort());
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void readFieldEnd() {
	}

	@Override
	public ListHeader readListBegin() throws SerializationException {
		try {
			// Java evaluates arguments left to right, so the type byte is read before the count,
			// matching writeListBegin.
			return new ListHeader(in.readByte(), in.readInt());
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void readListEnd() {
	}

	@Override
	public MapHeader readMapBegin() throws SerializationException {
		try {
			// Left-to-right evaluation reads the key type, the value type, then the count, the
			// order writeMapBegin writes them.
			return new MapHeader(in.readByte(), in.readByte(), in.readInt());
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public void readMapEnd() {
	}

	@Override
	public String readString() throws SerializationException {
		try {
			byte[] bytes = new byte[in.readInt()];
			// readFully waits until every byte has arrived; a stream that ends first gives
			// EOFException, wrapped like any other IOException.
			in.readFully(bytes);
			return new String(bytes, UTF8);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public int readI32() throws SerializationException {
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public long readI64() throws SerializationException {
		try {
			return in.readLong();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public boolean readBool() throws SerializationException {
		try {
			return in.readBoolean();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	@Override
	public double readDouble() throws SerializationException {
		try {
			return in.readDouble();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
}
