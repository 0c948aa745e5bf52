/*
 * Declares JSON and Protocol read and write operations as default methods that call one another in
 * cycles: toJson, writeJson and write for JSON output, fromJson, readJson and read for JSON input,
 * and two-method pairs for Protocol. Overriding any one method of a cycle makes all its spellings
 * work; overriding none makes every call recurse until the stack overflows.
 */
package pub.browser;

import org.json.JSONObject;

/**
 * A record that writes itself to JSON and to a {@link Protocol}, and reads itself back. The
 * structs spell each operation in several ways; each spelling hands on to the next, and every
 * struct overrides one of them.
 */
public interface Struct {

	default void toJson(JSONObject json) throws SerializationException {
		writeJson(json);
	}

	default void writeJson(JSONObject json) throws SerializationException {
		write(json);
	}

	default void write(JSONObject json) throws SerializationException {
		toJson(json);
	}

	default void fromJson(JSONObject json) throws SerializationException {
		readJson(json);
	}

	default void readJson(JSONObject json) throws SerializationException {
		read(json);
	}

	default void read(JSONObject json) throws SerializationException {
		fromJson(json);
	}

	/**
	 * write(Protocol) and writeTo form a two-step cycle, so one of them must be overridden for
	 * Protocol output; read(Protocol) and readFrom pair the same way.
	 */
	default void write(Protocol out) throws SerializationException {
		writeTo(out);
	}

	default void writeTo(Protocol out) throws SerializationException {
		write(out);
	}

	default void read(Protocol in) throws SerializationException {
		readFrom(in);
	}

	default void readFrom(Protocol in) throws SerializationException {
		read(in);
	}
}
