/*
 * Reflection-driven round-trip tests for every Struct in STRUCTS. filled builds an instance with
 * each declared field set to a distinct sample and every presence flag set, and contents renders a
 * whole struct graph as comparable text. Each instance goes out through toJson and through
 * BinaryProtocol and comes back through fromJson and read. Both equals and contents are compared,
 * so an equals that ignores a field cannot hide a field that was lost. The skip test puts unknown
 * ids and known ids with the wrong wire type ahead of real data, and the reader must discard them.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Every record struct goes to JSON and through the binary protocol and comes back with the same
 * contents; fields a reader doesn't take are skipped.
 */
public class StructRoundTripTest {

	/**
	 * newInstance is called on each class throughout, so every listed struct needs an accessible
	 * no-argument constructor.
	 */
	static final List<Class<? extends Struct>> STRUCTS = Arrays.asList(
			AccountInfo.class, AdMetadata.class, AdPlacementSettings.class, AdTimingConfig.class,
			AuthToken.class, CacheIndex.class, CacheSnapshot.class, ChunkIndex.class,
			CompositeRecord.class, ContactInfo.class, DetailRecord.class, EntryMap.class,
			EventRecord.class, ItemsContainer.class, MediaItem.class, MediaRecord.class,
			NamedValue.class, NamedValueList.class, PageSpan.class, ProfileRecord.class,
			Record.class, Record2.class, Record3.class, SessionInfo.class, StringMap.class,
			TagRecord.class, TagsRecord.class, TimeSpan.class, ToggleConfig.class);

	/** Element (or map value) type of each raw collection field. */
	static final Map<String, Class<?>> ELEMENTS = new HashMap<String, Class<?>>();
	static {
		// Keys are "SimpleName.fieldName", built the same way in filled. A Vector or Hashtable
		// field missing here gets a null element class, and sample then throws on the
		// isAssignableFrom call.
		ELEMENTS.put("AdPlacementSettings.placements", ServiceConfig.class);
		ELEMENTS.put("CacheIndex.pages", PageSpan.class);
		ELEMENTS.put("ChunkIndex.chunks", TimeSpan.class);
		ELEMENTS.put("EntryMap.entries", TagRecord.class);
		ELEMENTS.put("ItemsContainer.items", EventRecord.class);
		ELEMENTS.put("NamedValueList.entries", NamedValue.class);
		ELEMENTS.put("Record.items", ProfileRecord.class);
		ELEMENTS.put("SessionInfo.tokens", AuthToken.class);
		ELEMENTS.put("StringMap.map", String.class);
		ELEMENTS.put("TagRecord.tags", String.class);
		ELEMENTS.put("TagRecord.aliases", String.class);
		ELEMENTS.put("TagsRecord.names", String.class);
		ELEMENTS.put("TagsRecord.tags", String.class);
	}

	/**
	 * One counter serves every call in a test method, so no two samples in a run are equal. JUnit
	 * makes a new test instance per method, so numbering restarts for each test.
	 */
	private int counter;

	/** A value of the given type that differs from every other one made. */
	@SuppressWarnings("unchecked")
	private Object sample(Class<?> type, String collectionKey) throws Exception {
		// The counter goes up before the type is checked, so nested structs and collection
		// elements use up numbers too. A long built from n=3 is 30000000057, which is beyond the
		// int range, so a long stored or read as an int would not compare equal.
		int n = ++counter;
		if (type == String.class) return "v" + n;
		if (type == int.class) return n;
		if (type == long.class) return n * 10000000019L;
		if (type == double.class) return n + 0.5;
		// Every boolean is true, the non-default value, so a boolean that is dropped comes back
		// false and shows up.
		if (type == boolean.class) return true;
		if (Struct.class.isAssignableFrom(type)) return filled(type);
		// Anything that is not a primitive, a String or a Struct is treated as a collection, and
		// its element type is looked up by the field key.
		Class<?> element = ELEMENTS.get(collectionKey);
		if (type == Vector.class) {
			return new Vector(Arrays.asList(sample(element, null), sample(element, null)));
		}
		// Any collection type other than Vector gets a Hashtable with two keys made from n; for
		// n=7 those are "k7" and "j7", each mapped to a fresh element sample.
		Hashtable t = new Hashtable();
		t.put("k" + n, sample(element, null));
		t.put("j" + n, sample(element, null));
		return t;
	}

	/** An instance with every field present: values set, presence flags all true. */
	<T> T filled(Class<T> type) throws Exception {
		T struct = type.newInstance();
		for (Field f : type.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			f.setAccessible(true);
			// Fields of type boolean[] are taken as presence flags. The array made by the
			// constructor is filled in place rather than replaced, so its length stays the one the
			// struct defines.
			if (f.getType() == boolean[].class) {
				Arrays.fill((boolean[]) f.get(struct), true);
			} else {
				// The key passed on is the same "SimpleName.fieldName" form used in ELEMENTS.
				f.set(struct, sample(f.getType(), type.getSimpleName() + "." + f.getName()));
			}
		}
		return struct;
	}

	/** Every field's value, nested structs and collections included, as text. */
	static String contents(Object o) throws Exception {
		if (o instanceof boolean[]) return Arrays.toString((boolean[]) o);
		if (o instanceof Vector) {
			StringBuilder sb = new StringBuilder("[");
			for (Object e : (Vector) o) sb.append(contents(e)).append(',');
			return sb.append(']').toString();
		}
		if (o instanceof Hashtable) {
			// Hashtable iteration order is not fixed, so entries are put in a TreeMap by key to
			// make the text stable between the original and the copy.
			Map<Object, String> sorted = new TreeMap<Object, String>();
			for (Map.Entry<?, ?> e : ((Hashtable<?, ?>) o).entrySet()) sorted.put(e.getKey(), contents(e.getValue()));
			return sorted.toString();
		}
		// Leaf values, null included, are printed through String.valueOf.
		if (!(o instanceof Struct)) return String.valueOf(o);
		StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('{');
		// Both sides of a comparison are the same class, so getDeclaredFields visits their fields
		// in the same order and the texts line up.
		for (Field f : o.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			f.setAccessible(true);
			sb.append(f.getName()).append('=').append(contents(f.get(o))).append(';');
		}
		return sb.append('}').toString();
	}

	static byte[] binary(Struct struct) throws SerializationException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		struct.write(new BinaryProtocol(bytes));
		return bytes.toByteArray();
	}

	static <T extends Struct> T readBinary(Class<T> type, byte[] bytes) throws Exception {
		T struct = type.newInstance();
		struct.read(new BinaryProtocol(new ByteArrayInputStream(bytes)));
		return struct;
	}

	static <T extends Struct> T readJson(Class<T> type, JSONObject json) throws Exception {
		T struct = type.newInstance();
		struct.fromJson(json);
		return struct;
	}

	@Test
	public void everyStructComesBackFromJsonAndBinary() throws Exception {
		for (Class<? extends Struct> type : STRUCTS) {
			String name = type.getSimpleName();
			Struct full = filled(type);
			Struct empty = type.newInstance();
			// This guards against filled leaving a struct equal to an empty one, which would let
			// every round-trip assertion pass without proving anything.
			assertNotEquals(name, empty, full);
			JSONObject json = new JSONObject();
			full.toJson(json);
			// The JSON is turned into a string and parsed again, so the reader only sees what
			// survives as text.
			Struct fromJson = readJson(type, new JSONObject(json.toString()));
			Struct fromBinary = readBinary(type, binary(full));
			assertEquals(name, full, fromJson);
			assertEquals(name, full, fromBinary);
			assertEquals(name, contents(full), contents(fromJson));
			assertEquals(name, contents(full), contents(fromBinary));
			// Absent fields stay absent (primitives, always written, come back as their defaults).
			json = new JSONObject();
			empty.toJson(json);
			// An empty struct compared with its copy checks that absent fields are not turned into
			// present ones on either path.
			assertEquals(name, empty, readJson(type, json));
			assertEquals(name, empty, readBinary(type, binary(empty)));
		}
	}

	@Test
	public void fieldsTheReaderDoesNotTakeAreSkipped() throws Exception {
		for (Class<? extends Struct> type : STRUCTS) {
			String name = type.getSimpleName();
			Struct full = filled(type);
			// Unknown ids holding structs with every wire type inside, before the struct's own fields.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			BinaryProtocol out = new BinaryProtocol(bytes);
			// Each unknown id carries a complete struct with its own stop marker, so the reader
			// must skip through nested fields of every type. The full struct's own bytes follow
			// directly, and their stop marker ends the outer read.
			out.writeFieldBegin(new FieldDescriptor("", (byte) 12, (short) 3000));
			filled(Record.class).write(out);
			out.writeFieldBegin(new FieldDescriptor("", (byte) 12, (short) 3001));
			filled(CacheSnapshot.class).write(out);
			bytes.write(binary(full));
			assertEquals(name, contents(full), contents(readBinary(type, bytes.toByteArray())));

			// Each known id with a type other than its own is skipped too.
			bytes.reset();
			// Only static FieldDescriptor fields are counted as known ids, and f.get(null) reads
			// them without an instance.
			for (Field f : type.getDeclaredFields()) {
				if (f.getType() != FieldDescriptor.class) continue;
				f.setAccessible(true);
				FieldDescriptor known = (FieldDescriptor) f.get(null);
				// This test writes a list body under type 15 and a map body under type 13. A field
				// whose own type is 15 gets 13, so the written type always differs from the
				// field's. A one-element string list or a one-entry string map then follows, so
				// the skip has a body to consume.
				byte wrong = known.type == 15 ? (byte) 13 : (byte) 15;
				out.writeFieldBegin(new FieldDescriptor("", wrong, known.id));
				if (wrong == 15) {
					out.writeListBegin(new ListHeader((byte) 11, 1));
					out.writeString("x");
				} else {
					out.writeMapBegin(new MapHeader((byte) 11, (byte) 11, 1));
					out.writeString("x");
					out.writeString("y");
				}
			}
			out.writeFieldStop();
			// None of the wrongly typed entries may be applied, so the result must print the same
			// as a fresh instance.
			assertEquals(name, contents(type.newInstance()), contents(readBinary(type, bytes.toByteArray())));
		}
	}

	@Test
	public void aCutStreamFailsWithSerializationException() throws Exception {
		// Dropping the last three bytes cuts the stream short. The read must report that as
		// SerializationException, not as another exception or a partial success.
		byte[] bytes = binary(filled(MediaRecord.class));
		try {
			readBinary(MediaRecord.class, Arrays.copyOf(bytes, bytes.length - 3));
			fail();
		} catch (SerializationException expected) {
		}
	}
}
