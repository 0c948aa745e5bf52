package pub.browser;

import org.json.JSONObject;

/**
 * Four optional strings. A null field counts as absent and is left out of both encodings. read()
 * dispatches on the binary ids 1, 2, 10 and 20, so these must stay the same on the writing and
 * reading sides.
 */
public class DetailRecord
implements Struct {

	private static final StructDescriptor emptyKey = 
		new StructDescriptor("");
	
	/**
	 * Type code 11 is tested again in read(). If it changes here but not there, read() skips the
	 * field.
	 */
	public static final FieldDescriptor nameKey = 
		new FieldDescriptor(
			"E3ACE551920AE9BD6E864C5D2349544A",
			(byte)11,
			(short)1,
			SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor titleKey = 
		new FieldDescriptor(
			"37402B233848D8E363C1D2C9177376BA",
			(byte)11,
			(short)2,
			SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor summaryKey = 
		new FieldDescriptor(
			"A829412689936F0587DDF0EEC398DC0A",
			(byte)11,
			(short)10,
			SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor urlKey = 
		new FieldDescriptor(
			"31273E87B10F4ED2A71CF4009F514E80",
			(byte)11,
			(short)20,
			SchemaRegistry2.getInstance());
	
	private String name;
	
	private String title;
	
	private String url;
	
	private String summary;

	public String getSummary() {
		return summary;
	}
	
	public boolean hasSummary() {
		return summary != null;
	}
	
	public void setTitle(String title) {
		this.title = title;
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

		// Only non-null fields become keys. An empty string is still written.
		try {
			// Encode each field
			if (name != null) {

				String value = name;
				json.put(nameKey.getName(), value);
			}
			
			if (title != null) {

				String value = title;
				json.put(titleKey.getName(), value);
			}
			
			if (summary != null) {

				String value = summary;
				json.put(summaryKey.getName(), value);
			}
			
			if (url != null) {

				String value = url;
				json.put(urlKey.getName(), value);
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
	
		// Each present field sits between begin and end markers. The stop marker after the last
		// field is what read() takes as the end of the struct.
		if (name != null) {
	
			// Write field marker
			protocol.writeFieldBegin(nameKey);
	
			// Encode value
			String value = name;
			protocol.writeString(value);
			
		
			// Encode field marker
			protocol.writeFieldEnd();
		}
		
		if (title != null) {
	
			// Write field marker
			protocol.writeFieldBegin(titleKey);
	
			// Encode value
			String value = title;
			protocol.writeString(value);
			
		
			// Encode field marker
			protocol.writeFieldEnd();
		}
		
		if (summary != null) {
	
			// Write field marker
			protocol.writeFieldBegin(summaryKey);
	
			// Encode value
			String value = summary;
			protocol.writeString(value);
			
		
			// Encode field marker
			protocol.writeFieldEnd();
		}
		
		if (url != null) {
	
			// Write field marker
			protocol.writeFieldBegin(urlKey);
	
			// Encode value
			String value = url;
			protocol.writeString(value);
			
		
			// Encode field marker
			protocol.writeFieldEnd();
		}
		

		// Encode stop marker
		protocol.writeFieldStop();
	
		// Write struct marker
		protocol.writeStructEnd();
	}
	
	public boolean hasName() {
		return name != null;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getName() {
		return name;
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
			// A missing key leaves the current value as it was, so decoding into a used record
			// mixes old and new data. optString stores a non-string value such as 5 as the text
			// "5".
			if (json.has(nameKey.getName())) {
				name = json.optString(nameKey.getName());
			} 

			if (json.has(titleKey.getName())) {
				title = json.optString(titleKey.getName());
			} 

			if (json.has(summaryKey.getName())) {
				summary = json.optString(summaryKey.getName());
			} 

			if (json.has(urlKey.getName())) {
				url = json.optString(urlKey.getName());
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
	
		// Loops until a field of type 0, the stop marker written by writeFieldStop(). Fields may
		// arrive in any order, and a repeated id overwrites the earlier value. Validation runs
		// only after the whole struct has been read.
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
			// A known id with an unexpected type is skipped. The previous value is kept and
			// decoding does not fail.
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
				if (field.type == 11 ) {

					// Decode value
					title = protocol.readString();
					
				} else {
	
					// Skip field data
					ProtocolUtil.skip(protocol, field.type);
	
				}
				break;
			case	10:
	
				// Process field data
				if (field.type == 11 ) {

					// Decode value
					summary = protocol.readString();
					
				} else {
	
					// Skip field data
					ProtocolUtil.skip(protocol, field.type);
	
				}
				break;
			case	20:
	
				// Process field data
				if (field.type == 11 ) {

					// Decode value
					url = protocol.readString();
					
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
	
	/**
	 * Two nulls match. A null never matches a set value, not even an empty string. Set strings
	 * compare with equals.
	 */
	public boolean isEqualTo(DetailRecord other) {
	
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
			here = hasTitle();
			there = other.hasTitle();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!title.equals(other.title)) {
	
					isEqual = false;
				}
	
			} else {
	
				// One is not null
				isEqual = false;
			}
	
			// Read this fields
			here = hasSummary();
			there = other.hasSummary();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!summary.equals(other.summary)) {
	
					isEqual = false;
				}
	
			} else {
	
				// One is not null
				isEqual = false;
			}
	
			// Read this fields
			here = hasUrl();
			there = other.hasUrl();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!url.equals(other.url)) {
	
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
			object instanceof DetailRecord &&
			isEqualTo((DetailRecord)object);
	}
	
	@Override
	public int hashCode() {
		// The hash is constant, so records equal under isEqualTo always share a hash, even after
		// their fields change. Every record falls in the same bucket.
		return 0;
	}

	public String getUrl() {
		return url;
	}
	
	public void validate() 
	throws SerializationException {
	}
	
	public boolean hasUrl() {
		return url != null;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public boolean hasTitle() {
		return title != null;
	}
	
}
