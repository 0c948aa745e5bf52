/*
 * Carries an int id, a long timestamp and two optional strings, name and value, encoded as fields
 * 1 to 4 in JSON or in a Protocol stream. The two numbers are primitives and are always written,
 * even when never assigned, so a fresh instance emits id -1 and timestamp 0. The strings are
 * written only when non-null. Decoding fills only the fields present and, for id and timestamp,
 * also sets the matching slot in setFlags. Equality checks id, name, timestamp and value in that
 * order and stops at the first mismatch.
 */
package pub.browser;

import org.json.JSONObject;

public class Record2 implements Struct {

	/*
	 * fields - START
	 */

	// types: 8 = i32, 10 = i64, 11 = string
	public static final FieldDescriptor ID_FIELD_DESC = new FieldDescriptor("04DCF0155BA17C2EF14D3622E797E4DB", (byte) 8, (short) 1, SchemaRegistry2.getInstance());
	/**
	 * The ids 1 to 4 match the cases in read(), and each type byte there must match the one given
	 * here.
	 */
	public static final FieldDescriptor NAME_FIELD_DESC = new FieldDescriptor("FF11C841D3E09A51AFAD749C8783C1A0", (byte) 11, (short) 2, SchemaRegistry2.getInstance());
	public static final FieldDescriptor TIMESTAMP_FIELD_DESC = new FieldDescriptor("48DB2CAEE12AD132620D643C42F0C62D", (byte) 10, (short) 3, SchemaRegistry2.getInstance());
	public static final FieldDescriptor VALUE_FIELD_DESC = new FieldDescriptor("7A9E476BC72F449D4A7FF5F39B36D4B6", (byte) 11, (short) 4, SchemaRegistry2.getInstance());

	/*
	 * fields - END
	 */

	 private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

	 /**
	  * Indices into setFlags, one per primitive field. A primitive has no null to mark that it was
	  * received, so a flag slot does that instead.
	  */
	 private static final int __ID_ISSET_ID = 0;
	private static final int __TIMESTAMP_ISSET_ID = 1;
	/**
	 * Two slots, indexed by the two constants above.
	 */
	private boolean[] setFlags = new boolean[2];

	private int id;
	private String name;
	private long timestamp;
	private String value;

	public Record2() {
		// Only id gets a non-zero start value; timestamp keeps Java's default of 0.
		id = -1;
	}



	public void validate() throws SerializationException {
	}


	@Override
	public void toJson(JSONObject toObj) throws SerializationException {
		validate();

		try {
			// Boxed for put. No null check is needed, so a record that was never filled still
			// writes id -1 and timestamp 0.
			Integer idCopy = id;
			toObj.put(ID_FIELD_DESC.getName(), idCopy);
			if (name != null) {
				toObj.put(NAME_FIELD_DESC.getName(), name);
			}
			Long timestampCopy = timestamp;
			toObj.put(TIMESTAMP_FIELD_DESC.getName(), timestampCopy);
			if (value != null) {
				toObj.put(VALUE_FIELD_DESC.getName(), value);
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

		// Unlike the strings, id and timestamp have no presence test and are written every time.
		out.writeFieldBegin(ID_FIELD_DESC);
		out.writeI32(id);
		out.writeFieldEnd();

		if (name != null) {
			out.writeFieldBegin(NAME_FIELD_DESC);
			out.writeString(name);
			out.writeFieldEnd();
		}

		out.writeFieldBegin(TIMESTAMP_FIELD_DESC);
		out.writeI64(timestamp);
		out.writeFieldEnd();

		if (value != null) {
			out.writeFieldBegin(VALUE_FIELD_DESC);
			out.writeString(value);
			out.writeFieldEnd();
		}

		out.writeFieldStop();
		out.writeStructEnd();
	}


	public int getId() {
		return id;
	}


	public boolean hasName() {
		return (name != null);
	}


	public String getName() {
		return name;
	}


	public long getTimestamp() {
		return timestamp;
	}


	public boolean hasValue() {
		return (value != null);
	}


	public String getValue() {
		return value;
	}


	 /**
	  * Only records the flag; it does not change id itself.
	  */
	 public void setIdIsSet(boolean value) {
		 setFlags[__ID_ISSET_ID] = value;
	 }


	public void setTimestampIsSet(boolean value) {
		setFlags[__TIMESTAMP_ISSET_ID] = value;
	}


	@Override
	public void fromJson(JSONObject from) throws SerializationException {
		validate();

		try {
			// optInt gives 0 when the value is not a number or numeric string. Example: an id of
			// "x" sets id to 0 and still sets the flag.
			if (from.has(ID_FIELD_DESC.getName()) == true) {
				int idCopy;
				idCopy = from.optInt(ID_FIELD_DESC.getName());
				id = idCopy;
				setIdIsSet(true);
			}
			if (from.has(NAME_FIELD_DESC.getName()) == true) {
				String nameCopy;
				nameCopy = from.optString(NAME_FIELD_DESC.getName());
				name = nameCopy;
			}
			if (from.has(TIMESTAMP_FIELD_DESC.getName()) == true) {
				long timestampCopy;
				// optLong follows the same rule, so an unconvertible timestamp becomes 0.
				timestampCopy = from.optLong(TIMESTAMP_FIELD_DESC.getName());
				timestamp = timestampCopy;
				setTimestampIsSet(true);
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

		while (true) {
			field = in.readFieldBegin();
			// type 0 marks the end of the fields
			if (field.type == 0) {
				break;
			}

			switch (field.id) {
			  case 1: {
				  // Type 8 is i32. A field 1 of another type is skipped, leaving id and its flag
				  // unchanged.
				  if (field.type == 8) {
					  int entry;
					  entry = in.readI32();
					  id = entry;
					  setIdIsSet(true);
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
					  name = entry;
				  }
				  else {
					  ProtocolUtil.skip(in, field.type);
				  }
			  }
			  break;

			  case 3: {
				  // Type 10 is i64, and the flag is set only when the value was actually read.
				  if (field.type == 10) {
					  long entry;
					  entry = in.readI64();
					  timestamp = entry;
					  setTimestampIsSet(true);
				  }
				  else {
					  ProtocolUtil.skip(in, field.type);
				  }
			  }
			  break;

			  case 4: {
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

			  // Unknown ids are skipped, so the record tolerates fields it does not know.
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
	public boolean deepEquals(Record2 src) {
		boolean result = (src != null);

		if (result) {
			// The primitives are compared with ==. Each later check runs only while result is
			// still true.
			result = (id == src.id);

			if (result) {
				boolean nameThis = hasName();
				boolean nameThat = src.hasName();
				result = ((!nameThis && !nameThat) 
					|| (nameThis && nameThat
						&& (name.equals(src.name))));
				if (result) {
					result = (timestamp == src.timestamp);

					if (result) {
						boolean valueThis = hasValue();
						boolean valueThat = src.hasValue();
						result = ((!valueThis && !valueThat) 
							|| (valueThis && valueThat
								&& (value.equals(src.value))));
					}
				}
			}
		}

		return result;
	}


	@Override
	public boolean equals(Object obj) {
		return ((obj != null)
			&& (obj instanceof Record2)
			&& deepEquals((Record2) obj));
	}


	@Override
	public int hashCode() {
		return 0;
	}

	/*
	 * functions - END
	 */

}
