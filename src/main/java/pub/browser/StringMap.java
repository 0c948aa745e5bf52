/*
 * Wraps an optional Hashtable of String keys to String values as field 1, a map (type 13). In JSON
 * it is a nested object. In a Protocol stream it is a map header with key and value types 11 and
 * an entry count, followed by alternating key and value strings. A null table means the field is
 * absent. put creates the table on first use, and the copy constructor builds a separate table
 * with the same pairs. Pairs are written in the Hashtable's key enumeration order, so that order
 * is not fixed.
 */
package pub.browser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class StringMap implements Struct {

	/*
	 * fields - START
	 */

	// type 13 = map
	public static final FieldDescriptor MAP_FIELD_DESC = new FieldDescriptor("A6EE58D2009E044429DA9A6A562438CD", (byte) 13, (short) 1, SchemaRegistry2.getInstance());

	/*
	 * fields - END
	 */

	 private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

	 /**
	  * Keys and values must be Strings. Hashtable rejects null keys and values with
	  * NullPointerException.
	  */
	 private Hashtable map;


	public StringMap() {
	}


	public void validate() throws SerializationException {
	}


	@Override
	public void toJson(JSONObject toObj) throws SerializationException {
		validate();

		try {
			if (map != null) {
        JSONObject obj = new JSONObject();
        for (Enumeration e = map.keys(); e.hasMoreElements(); ) {
          String key = (String) e.nextElement();
          // A non-String value fails this cast, and the catch wraps the error in
          // SerializationException.
          String value = (String) map.get(key);
          obj.put(key, value);
        }
				toObj.put(MAP_FIELD_DESC.getName(), obj);
			}

			return;
		}
		catch (Exception e) {
			throw new SerializationException(e);
		}
	}



	@Override
	public void write(Protocol out) throws SerializationException {
		validate();

		out.writeStructBegin(STRUCT_DESC);

		if (map != null) {
			out.writeFieldBegin(MAP_FIELD_DESC);
			// string keys and string values (type 11)
			out.writeMapBegin(new MapHeader((byte) 11, (byte) 11, map.size()));
			for (Enumeration e = map.keys(); e.hasMoreElements(); ) {
        String key = (String) e.nextElement();
        String value = (String) map.get(key);
				// Key then value for each pair, the same order read() uses to pull them back.
				out.writeString(key);
				out.writeString(value);
			}
			out.writeMapEnd();
			out.writeFieldEnd();
		}

		out.writeFieldStop();
		out.writeStructEnd();
	}
	/*
	 * constructors - START
	 */

	public StringMap(StringMap src) {
		// A null source throws NullPointerException. The new Hashtable shares the String objects
		// but not the table, so later puts on one map do not affect the other.
		if (src.hasMap()) {
			Hashtable clone = new Hashtable();
      for (Enumeration e = src.map.keys(); e.hasMoreElements(); ) {
        String key = (String) e.nextElement();
        String value = (String) src.map.get(key);
				clone.put(key, value);
			}
      map = clone;
		}
	}

	/*
	 * constructors - END
	 */


	public boolean hasMap() {
		return (map != null);
	}


	/**
	 * Returns the internal table itself, not a copy.
	 */
	public Hashtable getMap() {
		return map;
	}


	/**
	 * A repeated key replaces its earlier value, because Hashtable.put keeps one value per key.
	 */
	public void put(String key, String value) {
		if (map == null) {
			map = new Hashtable();
		}
		map.put(key, value);
	}



	@Override
	public void fromJson(JSONObject from) throws SerializationException {
		validate();

		try {
			if (from.has(MAP_FIELD_DESC.getName()) == true) {
        // optJSONObject yields null when the key holds something other than an object.
        // obj.length() then throws, and the catch wraps it.
        JSONObject obj = from.optJSONObject(MAP_FIELD_DESC.getName());
        // Replaces any earlier table. The capacity of twice the key count keeps the table from
        // growing while it fills.
        map = new Hashtable(obj.length()*2);
        for (Iterator keys = obj.keys(); keys.hasNext(); ) {
          String key = (String) keys.next();
          // optString turns non-string JSON values into their text form. Example: a value of 5 is
          // stored as "5".
          String value = obj.optString(key);
          map.put(key, value);
        }
			}
			return;
		}
		catch (Exception e) {
			throw new SerializationException(e);
		}
	}



	@Override
	public void read(Protocol in) throws SerializationException {
		FieldDescriptor field;

		in.readStructBegin();

		while (true) {
			field = in.readFieldBegin();
			// type 0 marks the end of the fields
			if (field.type == 0) {
				break;
			}

			switch (field.id) {
			  case 1: {
				  if (field.type == 13) {
					  MapHeader header = in.readMapBegin();
					  // A new table is made even when the count is 0. A key that repeats in the
					  // stream keeps its last value.
					  map = new Hashtable();
            for (int i = 0; i < header.size; i++) {
              String key;
              String value;
              key = in.readString();
              value = in.readString();
              map.put(key, value);
					  }
					  in.readMapEnd();
				  }
				  else {
					  ProtocolUtil.skip(in, field.type);
				  }
			  }
			  break;

			  default: {
					ProtocolUtil.skip(in, field.type);
			  }
			  break;
			}

			in.readFieldEnd();
		}

		in.readStructEnd();

		validate();
	}

		/*
	 * functions - START
	 */
	public boolean deepEquals(StringMap src) {
		boolean result = (src != null);

		if (result) {
			boolean mapThis = hasMap();
			boolean mapThat = src.hasMap();
			result = ((!mapThis && !mapThat) 
				|| (mapThis && mapThat
					&& (map.equals(src.map))));
		}

		return result;
	}


	@Override
	public boolean equals(Object obj) {
		return ((obj != null)
			&& (obj instanceof StringMap)
			&& deepEquals((StringMap) obj));
	}


	@Override
	public int hashCode() {
		return 0;
	}

	/*
	 * functions - END
	 */

}
