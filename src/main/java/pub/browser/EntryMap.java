package pub.browser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A table from string keys to TagRecord, carried in a single field. Hashtable rejects null keys
 * and values, so putEntry with either throws NullPointerException.
 */
public class EntryMap
implements Struct {

	private static final StructDescriptor emptyKey = 
		new StructDescriptor("");
	
	public static final FieldDescriptor entriesKey = 
		new FieldDescriptor(
			"80737A708A18120190D05F3963BBD967",
			(byte)13,
			(short)1,
			SchemaRegistry2.getInstance());
	
	private Hashtable entries;

	public Hashtable getEntries() {
		return entries;
	}
	
	/**
	* Encode this object using JSON encoding
	* @param json JSON object to encode data into
	* @exception SerializationException
	**/
	@Override
	public void toJson(JSONObject json) 
	throws SerializationException {

		// Validate object
		validate();

		try {
			// Encode each field
			if (entries != null) {

				JSONObject jEntries = 
					new JSONObject();

				// Hashtable enumeration order is unspecified, so key order in the output can vary
				// between runs. Equality does not depend on it.
				for (Enumeration keys = 
					entries.keys(); keys.hasMoreElements();) {

					String key = 
						(String)keys.nextElement();

					// getEntries() returns the live table. Anything put through it must be a
					// TagRecord, or this cast fails.
					TagRecord item = 
						(TagRecord)entries.get(key);
				
					JSONObject jItem = new JSONObject();
					item.toJson(jItem);
					jEntries.put(key, jItem);

				}
				json.put(entriesKey.getName(), jEntries);
			}
			
		} catch (Exception e) {
			// Convert to serialization exception
			throw new SerializationException(e);
		}
	}
	
	/**
	* Encode this object using the binary encoding
	* @param protocol protocol object to encode data into
	* @exception SerializationException
	**/
	@Override
	public void write(Protocol protocol) 
	throws SerializationException {
	
		// Validate object
		validate();
	
		// Write struct marker
		protocol.writeStructBegin(emptyKey);
	
		// The map header gives string keys (11), values of type 12 (the code CompositeRecord uses
		// for struct fields) and the entry count. read() loops exactly that many times.
		if (entries != null) {
	
			// Write field marker
			protocol.writeFieldBegin(entriesKey);
	
			// Process map
			protocol.writeMapBegin(new MapHeader((byte)11, (byte)12, entries.size()));

			for (Enumeration keys = entries.keys(); keys.hasMoreElements();) {
				// Encode key
				String key = (String)keys.nextElement();
				protocol.writeString(key);

				// Encode value
				TagRecord value = (TagRecord)entries.get(key);
				value.write(protocol);
			}

			protocol.writeMapEnd();
			
			// Encode field marker
			protocol.writeFieldEnd();
		}
		

		// Encode stop marker
		protocol.writeFieldStop();
	
		// Write struct marker
		protocol.writeStructEnd();
	}
	
	public boolean hasEntries() {
		return entries != null;
	}

	public int entryCount() {
		return (entries == null) ? 0 : entries.size();
	}
	
	public void putEntry(String key, TagRecord value) {
	
		if (entries == null) {
			entries = new Hashtable();
		}
	
		entries.put(key, value);
	}
	
	/**
	* Initialize this object from the given JSON object
	* @param json JSON object to extract data from
	* @exception SerializationException 
	**/
	@Override
	public void fromJson(JSONObject json) 
	throws SerializationException {
	
		// Validate object
		validate();
	
		try {
			if (json.has(entriesKey.getName())) {
				// Capacity is twice the entry count, keeping the table under the default load
				// factor. For example, 6 entries give capacity 12.
				JSONObject jEntries = 
					json.optJSONObject(entriesKey.getName());

				// Create new entries table
				entries = new Hashtable(jEntries.length() * 2);
	
				// Process map elements
				for (Iterator keys = jEntries.keys(); keys.hasNext();) {
					String key = (String)keys.next();

					TagRecord item = 
						new TagRecord();
					// A value that is not a JSON object reaches TagRecord.fromJson as null and
					// fails there.
					item.fromJson(jEntries.optJSONObject(key));
					entries.put(key, item);
				}
			}
			
		} catch (Exception e) {
			// Convert to serialization exception
			throw new SerializationException(e);
		}
	}

	/**
	* Decode this object from the given binary protocol object
	* @param protocol protocol object to extract data from
	* @exception SerializationException 
	**/
	@Override
	public void read(Protocol protocol) 
	throws SerializationException {
	
		// Read struct marker
		protocol.readStructBegin();
	
		while (true) {
	
			// Read next field
			FieldDescriptor field = protocol.readFieldBegin();
	
			// Check type
			if (field.type == 0) {
	
				// Read end of struct
				protocol.readStructEnd();
	
				// Validate object
				validate();
	
				return;
			}
	
			// Check field id
			switch (field.id) {
			case	1:
	
				// Process field data
				if (field.type == 13 ) {

					// Process map
					MapHeader mapHeader = 
						protocol.readMapBegin();

					// Replaces any earlier table. A repeated key in the stream keeps its last
					// value.
					entries = new Hashtable();
					for (int i = 0; i < mapHeader.size; i++) {
						String key = 
							protocol.readString();
						TagRecord value = new TagRecord();
						value.read(protocol);

						entries.put(key, value);
					}
					protocol.readMapEnd();
				} else {
	
					// Skip field data
					ProtocolUtil.skip(protocol, field.type);
	
				}
				break;

			default:
				// Skip unknown field
				ProtocolUtil.skip(protocol, field.type);
			}
	
			// Read end of field
			protocol.readFieldEnd();
		}
	}
	
	/**
	 * Hashtable.equals compares the key sets and each value through TagRecord.equals, whatever the
	 * enumeration order.
	 */
	public boolean isEqualTo(EntryMap other) {
	
		// Assume equal
		boolean isEqual = true;
	
		// Check other type
		if (other == null) {
	
			isEqual = false;
	
		} else {
	
			// Read this fields
			boolean here = hasEntries();
			boolean there = other.hasEntries();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!entries.equals(other.entries)) {
	
					isEqual = false;
				}
	
			} else {
	
				// One is not null
				isEqual = false;
			}
	
			}
	
		return isEqual;
	}
	
	@Override
	public boolean equals(Object object) {
		return object != null && 
			object instanceof EntryMap &&
			isEqualTo((EntryMap)object);
	}
	
	@Override
	public int hashCode() {
		// The hash is constant, so equal maps always share a hash.
		return 0;
	}

	public void validate() 
	throws SerializationException {
	}
	
}
