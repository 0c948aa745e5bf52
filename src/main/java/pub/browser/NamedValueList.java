/*
 * Wraps an optional Vector of NamedValue entries as field 1, a list (type 15), and hands each
 * element to NamedValue's own encode and decode methods. In JSON the list becomes an array of
 * objects. In a Protocol stream it becomes a list header with element type 12 and a count, then
 * each entry's struct in order. A null Vector means the field is absent. addEntry creates the
 * Vector on first use, and writing casts each element to NamedValue.
 */
package pub.browser;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class NamedValueList implements Struct {

	/*
	 * fields - START
	 */

	// type 15 = list
	public static final FieldDescriptor LIST_FIELD_DESC = new FieldDescriptor("A6EE58D2009E044429DA9A6A562438CD", (byte) 15, (short) 1, SchemaRegistry2.getInstance());

	/*
	 * fields - END
	 */

	 private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

	 /**
	  * Raw Vector whose elements must be NamedValue. Null means absent; an empty Vector still
	  * writes an empty list.
	  */
	 private Vector entries;


	public NamedValueList() {
	}


	public void validate() throws SerializationException {
	}


	@Override
	public void toJson(JSONObject toObj) throws SerializationException {
		validate();

		try {
			if (entries != null) {
        JSONArray array = new JSONArray();
        // A non-NamedValue element fails this cast, and the catch below wraps the error in
        // SerializationException.
        for (Enumeration e = entries.elements(); e.hasMoreElements(); ) {
          NamedValue entry = (NamedValue) e.nextElement();
          JSONObject obj = new JSONObject();
          entry.toJson(obj);
          array.put(obj);
        }
				toObj.put(LIST_FIELD_DESC.getName(), array);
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

		if (entries != null) {
			out.writeFieldBegin(LIST_FIELD_DESC);
			// list of structs (type 12)
			out.writeListBegin(new ListHeader((byte) 12, entries.size()));
			for (Enumeration e = entries.elements(); e.hasMoreElements(); ) {
				NamedValue entry = (NamedValue) e.nextElement();
				entry.write(out);
			}
			out.writeListEnd();
			out.writeFieldEnd();
		}

		out.writeFieldStop();
		out.writeStructEnd();
	}


	public boolean hasEntries() {
		return (entries != null);
	}


	/**
	 * Hands back the internal Vector itself, so a caller's changes show up in later serialization.
	 */
	public Vector getEntries() {
		return entries;
	}


	public int size() {
		// Gives 0 both for a null Vector and for an empty one.
		return (entries == null) ? 0 : entries.size();
	}



	@Override
	public void fromJson(JSONObject from) throws SerializationException {
		validate();

		try {
			if (from.has(LIST_FIELD_DESC.getName()) == true) {
        // optJSONArray yields null when the key holds something other than an array. The length()
        // call then throws, and the catch wraps it.
        JSONArray array = from.optJSONArray(LIST_FIELD_DESC.getName());
        // Replaces any earlier entries instead of appending. The initial capacity is the array
        // length.
        entries = new Vector(array.length());
        for (int i=0; i<array.length(); i++) {
          NamedValue entry = new NamedValue();
          // A non-object element gives null here, and the nested fromJson then fails and is
          // wrapped.
          JSONObject obj = array.optJSONObject(i);
          entry.fromJson(obj);
          entries.addElement(entry);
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
				  if (field.type == 15) {
					  ListHeader header = in.readListBegin();
					  // A new Vector is made even when the header count is 0, so reading an empty
					  // list leaves hasEntries() true.
					  entries = new Vector();
            for (int i = 0; i < header.size; i++) {
					    NamedValue entry = new NamedValue();
					    entry.read(in);
					    entries.addElement(entry);
					  }
					  in.readListEnd();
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
	public boolean deepEquals(NamedValueList src) {
		boolean result = (src != null);

		if (result) {
			boolean entriesThis = hasEntries();
			boolean entriesThat = src.hasEntries();
			result = ((!entriesThis && !entriesThat) 
				|| (entriesThis && entriesThat
					&& (entries.equals(src.entries))));
		}

		return result;
	}


	@Override
	public boolean equals(Object obj) {
		return ((obj != null)
			&& (obj instanceof NamedValueList)
			&& deepEquals((NamedValueList) obj));
	}


	@Override
	public int hashCode() {
		return 0;
	}

	public void addEntry(NamedValue entry) {
		// Lazily creates the Vector, so the first addEntry switches the field from absent to
		// present.
		if (entries == null) {
			entries = new Vector();
		}
		entries.addElement(entry);
	}

	/*
	 * functions - END
	 */

}
