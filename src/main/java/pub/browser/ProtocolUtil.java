/*
 * Skips by calling itself for each field of a struct, each key and value of a map and each element
 * of a list, however deep they nest. Any type code outside these eight throws, so a stream holding
 * an unknown type stops the whole read.
 */
package pub.browser;

import java.io.IOException;

public class ProtocolUtil {

	/**
	 * Reads past one value of the given type, whole structs, lists and maps included, so that a
	 * field the reader doesn't take leaves the stream at the next field.
	 */
	public static void skip(Protocol in, byte type) throws SerializationException {
		switch (type) {
			case 2:
				in.readBool();
				break;
			case 4:
				in.readDouble();
				break;
			case 8:
				in.readI32();
				break;
			case 10:
				in.readI64();
				break;
			case 11:
				in.readString();
				break;
			case 12:
				in.readStructBegin();
				FieldDescriptor field;
				// A field whose type is 0 is the stop marker that ends a struct. Each skipped
				// field is closed with readFieldEnd, so begin and end calls stay paired.
				while ((field = in.readFieldBegin()).type != 0) {
					skip(in, field.type);
					in.readFieldEnd();
				}
				in.readStructEnd();
				break;
			case 13:
				MapHeader map = in.readMapBegin();
				for (int i = 0; i < map.size; i++) {
					skip(in, map.keyType);
					skip(in, map.valueType);
				}
				in.readMapEnd();
				break;
			case 15:
				ListHeader list = in.readListBegin();
				for (int i = 0; i < list.size; i++) {
					skip(in, list.elemType);
				}
				in.readListEnd();
				break;
			default:
				// The IOException only carries the message; the SerializationException that wraps
				// it is what callers catch.
				throw new SerializationException(new IOException("Unknown type " + type));
		}
	}
}
