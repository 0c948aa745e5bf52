/*
 * Holds an optional name string and an optional value string, and moves them to and from a
 * JSONObject or a field-tagged Protocol stream where name is field 1 and value is field 2, both
 * type 11. Both encoders emit only non-null fields. Both decoders change a field only when its key
 * or id is present, so a null field travels as an absent one. Equality compares the two strings in
 * turn, and null matches only null.
 */
package pub.browser;

import org.json.JSONObject;

public class NamedValue implements Struct {

	/*
	 * fields - START
	 */

	// type 11 = string
	public static final FieldDescriptor NAME_FIELD_DESC = new FieldDescriptor("56502B37C61E8A7B84A8A8FA31E5CDAB", (byte) 11, (short) 1, SchemaRegistry2.getInstance());
	/**
	 * The ids 1 and 2 are what read() switches on, so an id changed here must change in the
	 * matching case below.
	 */
	public static final FieldDescriptor VALUE_FIELD_DESC = new FieldDescriptor("C28AC350925F4DE19C89CA07B0D9EB73", (byte) 11, (short) 2, SchemaRegistry2.getInstance());

	/*
	 * fields - END
	 */

	 private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

	 /**
	  * Both strings stay null until set, and null means the field is left out of either encoding.
	  */
	 private String value;
	private String name;


	public NamedValue() {
	}

	public void validate() throws SerializationException {
	}


	@Override
	public void toJson(JSONObject toObj) throws SerializationException {
		validate();

		try {
			if (name != null) {
				toObj.put(NAME_FIELD_DESC.getName(), name);
			}
			if (value != null) {
				toObj.put(VALUE_FIELD_DESC.getName(), value);
			}

			return;
		}
		catch (Exception e) {
			// Any failure while filling the JSONObject reaches the caller as a
			// SerializationException, so callers handle one exception type.
			throw new SerializationException(e);
		}
	}



	@Override
	public void write(Protocol out) throws SerializationException {
		validate();

		// Present fields are framed by begin/end calls, then a stop marker follows. read() ends
		// its loop on that marker's type 0, so it must be written before writeStructEnd.
		out.writeStructBegin(STRUCT_DESC);

		if (name != null) {
			out.writeFieldBegin(NAME_FIELD_DESC);
			out.writeString(name);
			out.writeFieldEnd();
		}

		if (value != null) {
			out.writeFieldBegin(VALUE_FIELD_DESC);
			out.writeString(value);
			out.writeFieldEnd();
		}

		out.writeFieldStop();
		out.writeStructEnd();
	}
	/*
	 * constructors - START
	 */

	public NamedValue(String name, String value) {
		// Either argument may be null, which leaves that field absent when encoding.
		this();
		this.name = name;
		this.value = value;
	}

	/*
	 * constructors - END
	 */


	public boolean hasName() {
		return (name != null);
	}


	public String getName() {
		return name;
	}


	public boolean hasValue() {
		return (value != null);
	}


	public String getValue() {
		return value;
	}



	@Override
	public void fromJson(JSONObject from) throws SerializationException {
		validate();

		try {
			// An absent key keeps the current value instead of clearing it. optString turns a
			// non-string JSON value into its text form.
			if (from.has(NAME_FIELD_DESC.getName()) == true) {
				String nameCopy;
				nameCopy = from.optString(NAME_FIELD_DESC.getName());
				name = nameCopy;
			}
			if (from.has(VALUE_FIELD_DESC.getName()) == true) {
				String valueCopy;
				valueCopy = from.optString(VALUE_FIELD_DESC.getName());
				value = valueCopy;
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

		// Field headers are read one after another until the stop marker. Fields may come in any
		// order.
		while (true) {
			field = in.readFieldBegin();
			// type 0 marks the end of the fields
			if (field.type == 0) {
				break;
			}

			switch (field.id) {
			  case 1: {
				  // A field with id 1 but another type is skipped rather than misread as a string.
				  if (field.type == 11) {
					  String entry;
					  entry = in.readString();
					  name = entry;
				  }
				  else {
					  ProtocolUtil.skip(in, field.type);
				  }
			  }
			  break;

			  case 2: {
				  if (field.type == 11) {
					  String entry;
					  entry = in.readString();
					  value = entry;
				  }
				  else {
					  ProtocolUtil.skip(in, field.type);
				  }
			  }
			  break;

			  // Unknown ids are skipped, so a stream carrying extra fields still decodes.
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
	public boolean deepEquals(NamedValue src) {
		// A null argument is never equal.
		boolean result = (src != null);

		if (result) {
			boolean nameThis = hasName();
			boolean nameThat = src.hasName();
			// Worked through: null and null match, "a" and null do not, and "a" and "a" match via
			// String.equals.
			result = ((!nameThis && !nameThat) 
				|| (nameThis && nameThat
					&& (name.equals(src.name))));
			if (result) {
				boolean valueThis = hasValue();
				boolean valueThat = src.hasValue();
				result = ((!valueThis && !valueThat) 
					|| (valueThis && valueThat
						&& (value.equals(src.value))));
			}
		}

		return result;
	}


	@Override
	public boolean equals(Object obj) {
		return ((obj != null)
			&& (obj instanceof NamedValue)
			&& deepEquals((NamedValue) obj));
	}


	@Override
	public int hashCode() {
		return 0;
	}

	/*
	 * functions - END
	 */

}
