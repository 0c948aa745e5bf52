package pub.browser;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A name plus two ordered string lists. A null list is left out of both encodings. An empty list
 * is still written and keeps hasTags() or hasAliases() true.
 */
public class TagRecord
implements Struct {

	private static final StructDescriptor emptyKey = 
		new StructDescriptor("");
	
	public static final FieldDescriptor nameKey = 
		new FieldDescriptor(
			"3454215721E1876B301589B9C7FEEA41",
			(byte)11,
			(short)1,
			SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor tagsKey = 
		new FieldDescriptor(
			"02DF035B6F27577F66E66EFA918D1F62",
			(byte)15,
			(short)2,
			SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor aliasesKey = 
		new FieldDescriptor(
			"38AE33DEE5F875FB31E5CF5785AA7390",
			(byte)15,
			(short)3,
			SchemaRegistry2.getInstance());
	
	private String name;
	
	private Vector tags;
	
	private Vector aliases;

	/**
	 * Creates the list on first use, so hasTags() turns true only once a tag has been added.
	 * Duplicates and insertion order are kept.
	 */
	public void addTag(String value) {
	
		if (tags == null) {
			tags = new Vector();
		}
	
		tags.addElement(value);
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
			if (name != null) {

				String value = name;
				json.put(nameKey.getName(), value);
			}
			
			if (tags != null) {

				JSONArray jTags = new JSONArray();

				for(Enumeration e = tags.elements(); e.hasMoreElements();) {
					// Elements are cast to String. Any other element type throws
					// ClassCastException, which the catch reports as SerializationException.
					String item = (String)e.nextElement();

					jTags.put(item);
				}

				json.put(tagsKey.getName(), jTags);
			}
			
			if (aliases != null) {

				JSONArray jAliases = new JSONArray();

				for(Enumeration e = aliases.elements(); e.hasMoreElements();) {
					String item = (String)e.nextElement();

					jAliases.put(item);
				}

				json.put(aliasesKey.getName(), jAliases);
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
	
		if (name != null) {
	
			// Write field marker
			protocol.writeFieldBegin(nameKey);
	
			// Encode value
			String value = name;
			protocol.writeString(value);
			
		
			// Encode field marker
			protocol.writeFieldEnd();
		}
		
		// The list header carries the element count, which read() uses as its loop bound. It must
		// equal the number of strings written.
		if (tags != null) {
	
			// Write field marker
			protocol.writeFieldBegin(tagsKey);
	
			// Process list
			protocol.writeListBegin(new ListHeader((byte)11, tags.size()));
			for (Enumeration item = tags.elements(); 
				item.hasMoreElements();) {
				// A non-String element throws ClassCastException here, unwrapped, after the list
				// header has already been written.
				String element = 
					(String)item.nextElement();
				protocol.writeString(element);
			}
			protocol.writeListEnd();
			
			// Encode field marker
			protocol.writeFieldEnd();
		}
		
		if (aliases != null) {
	
			// Write field marker
			protocol.writeFieldBegin(aliasesKey);
	
			// Process list
			protocol.writeListBegin(new ListHeader((byte)11, aliases.size()));
			for (Enumeration item = aliases.elements(); 
				item.hasMoreElements();) {
				String element = 
					(String)item.nextElement();
				protocol.writeString(element);
			}
			protocol.writeListEnd();
			
			// Encode field marker
			protocol.writeFieldEnd();
		}
		

		// Encode stop marker
		protocol.writeFieldStop();
	
		// Write struct marker
		protocol.writeStructEnd();
	}
	
	public boolean hasTags() {
		return tags != null;
	}
	
	public void addAlias(String value) {
	
		if (aliases == null) {
			aliases = new Vector();
		}
	
		aliases.addElement(value);
	}
	
	public boolean hasAliases() {
		return aliases != null;
	}
	
	public void setName(String name) {
		this.name = name;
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
			if (json.has(nameKey.getName())) {
				name = json.optString(nameKey.getName());
			} 

			// optJSONArray yields null when the key holds something other than an array.
			// jTags.length() then throws, and the catch reports it as SerializationException.
			// Existing tags are replaced, not merged.
			if (json.has(tagsKey.getName())) {
				JSONArray jTags = 
					json.optJSONArray(tagsKey.getName());

				// Create new tags vector
				tags = new Vector(jTags.length());
	
				// Process list elements
				for (int i = 0; i < jTags.length(); i++) {
					// optString turns a non-string element such as 3 into the text "3".
					String item = 
						jTags.optString(i);

					tags.addElement(item);
				}
			}

			if (json.has(aliasesKey.getName())) {
				JSONArray jAliases = 
					json.optJSONArray(aliasesKey.getName());

				// Create new aliases vector
				aliases = new Vector(jAliases.length());
	
				// Process list elements
				for (int i = 0; i < jAliases.length(); i++) {
					String item = 
						jAliases.optString(i);

					aliases.addElement(item);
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
				if (field.type == 11 ) {

					// Decode value
					name = protocol.readString();
					
				} else {
	
					// Skip field data
					ProtocolUtil.skip(protocol, field.type);
	
				}
				break;
			case	2:
	
				// Process field data
				if (field.type == 15 ) {

					// Process list
					ListHeader listHeader =
						protocol.readListBegin();

					// Each occurrence of field 2 replaces the whole list, so a repeated field
					// keeps only its last list. A header size of 0 still gives an empty, non-null
					// vector.
					tags = new Vector();
					for (int i = 0; i < listHeader.size; i++) {
						String element = 
							protocol.readString();

						tags.addElement(element);
					}
					protocol.readListEnd();
				} else {
	
					// Skip field data
					ProtocolUtil.skip(protocol, field.type);
	
				}
				break;
			case	3:
	
				// Process field data
				if (field.type == 15 ) {

					// Process list
					ListHeader listHeader =
						protocol.readListBegin();

					aliases = new Vector();
					for (int i = 0; i < listHeader.size; i++) {
						String element = 
							protocol.readString();

						aliases.addElement(element);
					}
					protocol.readListEnd();
				} else {
	
					// Skip field data
					ProtocolUtil.skip(protocol, field.type);
	
				}
				break;

			// Unknown ids are skipped, so data carrying extra fields still decodes.
			default:
				// Skip unknown field
				ProtocolUtil.skip(protocol, field.type);
			}
	
			// Read end of field
			protocol.readFieldEnd();
		}
	}
	
	public boolean hasName() {
		return name != null;
	}
	
	/**
	 * Lists compare with Vector.equals, which needs the same length and order and equal elements.
	 * ["a","b"] does not equal ["b","a"].
	 */
	public boolean isEqualTo(TagRecord other) {
	
		// Assume equal
		boolean isEqual = true;
	
		// Check other type
		if (other == null) {
	
			isEqual = false;
	
		} else {
	
			// Read this fields
			boolean here = hasName();
			boolean there = other.hasName();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!name.equals(other.name)) {
	
					isEqual = false;
				}
	
			} else {
	
				// One is not null
				isEqual = false;
			}
	
			// Read this fields
			here = hasTags();
			there = other.hasTags();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!tags.equals(other.tags)) {
	
					isEqual = false;
				}
	
			} else {
	
				// One is not null
				isEqual = false;
			}
	
			// Read this fields
			here = hasAliases();
			there = other.hasAliases();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!aliases.equals(other.aliases)) {
	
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
			object instanceof TagRecord &&
			isEqualTo((TagRecord)object);
	}
	
	@Override
	public int hashCode() {
		// The hash is constant, so equal records always share a hash whatever their lists hold.
		return 0;
	}

	public void validate() 
	throws SerializationException {
	}
	
}
