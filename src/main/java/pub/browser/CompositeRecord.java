package pub.browser;

import org.json.JSONObject;

/**
 * Pairs an optional header with an optional EntryMap body. In binary form each is a nested struct,
 * and in JSON a nested object.
 */
public class CompositeRecord
implements Struct {

	private static final StructDescriptor emptyKey = 
		new StructDescriptor("");
	
	public static final FieldDescriptor headerKey = 
		new FieldDescriptor(
			"40C024332A3DA31C7B2C3C81ED4386F8",
			(byte)12,
			(short)1,
			SchemaRegistry2.getInstance());
	
	/**
	 * Uses the same name string as EntryMap.entriesKey. The two never clash, because the body is
	 * its own nested JSON object.
	 */
	public static final FieldDescriptor bodyKey = 
		new FieldDescriptor(
			"80737A708A18120190D05F3963BBD967",
			(byte)12,
			(short)10,
			SchemaRegistry2.getInstance());
	
	private Record3 header;
	
	private EntryMap body;

	public CompositeRecord() {
	}
	
	/**
	 * Stores the given objects themselves, not copies. Later changes to them show in this record
	 * and in what it encodes.
	 */
	public CompositeRecord(Record3 header, EntryMap body) {

		this();
		this.header = header;
		this.body = body;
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
			if (header != null) {

				JSONObject jHeader = 
					new JSONObject();
				header.toJson(jHeader);
				json.put(headerKey.getName(), jHeader);
			}
			
			if (body != null) {

				JSONObject jBody = 
					new JSONObject();
				body.toJson(jBody);
				json.put(bodyKey.getName(), jBody);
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
	
		if (header != null) {
	
			// Write field marker
			protocol.writeFieldBegin(headerKey);
	
			// Encode value
			Record3 value = header;
			// The nested struct writes its own begin, stop and end markers inside this field's
			// markers.
			value.write(protocol);
			
			// Encode field marker
			protocol.writeFieldEnd();
		}
		
		if (body != null) {
	
			// Write field marker
			protocol.writeFieldBegin(bodyKey);
	
			// Encode value
			EntryMap value = body;
			value.write(protocol);
			
			// Encode field marker
			protocol.writeFieldEnd();
		}
		

		// Encode stop marker
		protocol.writeFieldStop();
	
		// Write struct marker
		protocol.writeStructEnd();
	}
	
	public boolean hasBody() {
		return body != null;
	}
	
	public void validate() 
	throws SerializationException {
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
			if (json.has(headerKey.getName())) {

				header = new Record3();
				header.fromJson(json.optJSONObject(headerKey.getName()));

			} 

			// optJSONObject yields null for a value that is not an object. EntryMap.fromJson then
			// fails on it, and the catch reports SerializationException.
			if (json.has(bodyKey.getName())) {

				body = new EntryMap();
				body.fromJson(json.optJSONObject(bodyKey.getName()));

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
				if (field.type == 12 ) {

					// Decode value
					header = new Record3();
					// Each occurrence creates a fresh object, so a repeated field 1 keeps only the
					// last header and nothing carries over from the previous one.
					header.read(protocol);
					
				} else {
	
					// Skip field data
					ProtocolUtil.skip(protocol, field.type);
	
				}
				break;
			case	10:
	
				// Process field data
				if (field.type == 12 ) {

					// Decode value
					body = new EntryMap();
					body.read(protocol);
					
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
	
	public boolean hasHeader() {
		return header != null;
	}
	
	public boolean isEqualTo(CompositeRecord other) {
	
		// Assume equal
		boolean isEqual = true;
	
		// Check other type
		if (other == null) {
	
			isEqual = false;
	
		} else {
	
			// Read this fields
			boolean here = hasHeader();
			boolean there = other.hasHeader();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!header.sameAs(other.header)) {

					isEqual = false;
				}
	
			} else {
	
				// One is not null
				isEqual = false;
			}
	
			// Read this fields
			here = hasBody();
			there = other.hasBody();
	
			// Check this field
			if (!here && !there) {
	
				// Do nothing, null objects are equal
	
			} else if (here && there) {
	
				// Check actual values
				if (!body.isEqualTo(other.body)) {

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
			object instanceof CompositeRecord &&
			isEqualTo((CompositeRecord)object);
	}
	
	@Override
	public int hashCode() {
		// The hash is constant, so records equal under isEqualTo always share a hash.
		return 0;
	}
}
