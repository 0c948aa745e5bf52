/*
 * Holds eight timing values (six longs named as delays, a retry count and a request timeout), each
 * with a default, and converts them to and from JSON and a field-tagged Protocol stream. Every
 * value is primitive, so toJson and write always emit all eight, and values absent from input keep
 * their defaults. A slot in flags beside each value records whether input supplied it. fromJson
 * and read set these slots through the per-field setters, while output and equality look only at
 * the values. AdPlacementSettings nests this struct as its settings field.
 */
package pub.browser;

import org.json.JSONObject;

public class AdTimingConfig implements Struct {

	private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");
	
	/**
	 * Ids 1 to 8 are what read switches on; code 10 is paired there with readI64 and code 8 with
	 * readI32, so a changed code makes read skip the field.
	 */
	public static final FieldDescriptor firstDelayField = new FieldDescriptor("B343A4FB642D32B1597CF8B2978DCCDB290328569521EE2BFF67163EF0C0FC97", (byte)10, (short)1, SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor retryDelayField = new FieldDescriptor("D5FD0F01D23AA924DFFAF060E1258AA9DBE04A791AA9D9B0345825787F47CF7E", (byte)10, (short)2, SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor shortDelayField = new FieldDescriptor("2090D2573003D1D2F080532512C92FDCD7CB76B90744403E71CD111FC0A6D5A4", (byte)10, (short)3, SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor longDelayField = new FieldDescriptor("F04C7DD7E9BAD669A3B4EF84529F4C3A7CA93F6BF5E117BDB012850203DC8EF3", (byte)10, (short)4, SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor maxDelayField = new FieldDescriptor("BD5B8EB38255197079F054F623654E9C93384CB78602074FC718078FBF301B2C", (byte)10, (short)5, SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor minDelayField = new FieldDescriptor("26D53DE7FA77B23AC21873485325D6EF6F0382819302023930F09265D851C657", (byte)10, (short)6, SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor maxRetriesField = new FieldDescriptor("0A143F889C90E1AD1BDA1EC5AC623EEF2537080AA7F73B07BC23400A7D1A88E7", (byte)8, (short)7, SchemaRegistry2.getInstance());
	
	public static final FieldDescriptor requestTimeoutField = new FieldDescriptor("0A143F889C90E1AD1BDA1EC5AC623EEF04F2AD8E87C69915EB61971526231438", (byte)8, (short)8, SchemaRegistry2.getInstance());
	
	/**
	 * One slot per value at index field id minus one: 0 to 5 for the six longs in id order, 6 for
	 * maxRetries and 7 for requestTimeoutMs.
	 */
	private boolean[] flags = new boolean[8];
	/**
	 * These defaults hold in a new object and for any field that input omits.
	 */
	private long firstDelayMs = 3600000L;
	private long retryDelayMs = 3000000L;
	private long shortDelayMs = 3600000L;
	private long longDelayMs = 3600000L;
	private long maxDelayMs = 3600000L;
	private long minDelayMs = 900000L;
	private int maxRetries = 2000;
	private int requestTimeoutMs = 5000;
	
	/**
	 * Slot 4 belongs to maxDelayField, id 5.
	 */
	public void setMaxDelayFlag(boolean flag) {
		flags[4] = flag;
	}
	
	/**
	 * Slot 5 belongs to minDelayField, id 6.
	 */
	public void setMinDelayFlag(boolean flag) {
		flags[5] = flag;

	}

	public int getRequestTimeoutMs() {
		return requestTimeoutMs;
	}
	
	/**
	 * Puts all eight values, boxed, regardless of flags, so a fresh object yields its defaults,
	 * for example 5000 for the request timeout and 2000 for the retry count. Exceptions from put
	 * are wrapped as SerializationException.
	 */
	@Override
	public void toJson(final JSONObject json) throws SerializationException {
		validate();
		try {
		  {
		    final Long value = firstDelayMs;
		    json.put(firstDelayField.getName(), value);
		  }
		  
		  {
		    final Long value = retryDelayMs;
		    json.put(retryDelayField.getName(), value);
		  }
		  
		  {
		    final Long value = shortDelayMs;
		    json.put(shortDelayField.getName(), value);
		  }
		  
		  {
		    final Long value = longDelayMs;
		    json.put(longDelayField.getName(), value);
		  }
		  
		  {
		    final Long value = maxDelayMs;
		    json.put(maxDelayField.getName(), value);
		  }
		  
		  {
		    final Long value = minDelayMs;
		    json.put(minDelayField.getName(), value);
		  }
		  
		  {
		    final Integer value = maxRetries;
		    json.put(maxRetriesField.getName(), value);
		  }
		  
		  {
		    final Integer value = requestTimeoutMs;
		    json.put(requestTimeoutField.getName(), value);
		  }
		  
		} catch (Exception e) {
			throw new SerializationException(e);
		}
	}
	
	/**
	 * Writes all eight fields in id order, each as a header, the value as I64 or I32 to match its
	 * descriptor's type code, and a field end, followed by the stop marker that read ends on.
	 */
	@Override
	public void write(final Protocol protocol) throws SerializationException {
		validate();
		protocol.writeStructBegin(STRUCT_DESC);
		{
		  protocol.writeFieldBegin(firstDelayField);
		  final long value = firstDelayMs;
		  protocol.writeI64(value);
		  protocol.writeFieldEnd();
		}
		
		{
		  protocol.writeFieldBegin(retryDelayField);
		  final long value = retryDelayMs;
		  protocol.writeI64(value);
		  protocol.writeFieldEnd();
		}
		
		{
		  protocol.writeFieldBegin(shortDelayField);
		  final long value = shortDelayMs;
		  protocol.writeI64(value);
		  protocol.writeFieldEnd();
		}
		
		{
		  protocol.writeFieldBegin(longDelayField);
		  final long value = longDelayMs;
		  protocol.writeI64(value);
		  protocol.writeFieldEnd();
		}
		
		{
		  protocol.writeFieldBegin(maxDelayField);
		  final long value = maxDelayMs;
		  protocol.writeI64(value);
		  protocol.writeFieldEnd();
		}
		
		{
		  protocol.writeFieldBegin(minDelayField);
		  final long value = minDelayMs;
		  protocol.writeI64(value);
		  protocol.writeFieldEnd();
		}
		
		{
		  protocol.writeFieldBegin(maxRetriesField);
		  final int value = maxRetries;
		  protocol.writeI32(value);
		  protocol.writeFieldEnd();
		}
		
		{
		  protocol.writeFieldBegin(requestTimeoutField);
		  final int value = requestTimeoutMs;
		  protocol.writeI32(value);
		  protocol.writeFieldEnd();
		}
		
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}
	
	/**
	 * Slot 1 belongs to retryDelayField, id 2.
	 */
	public void setRetryDelayFlag(boolean flag) {
		flags[1] = flag;
	}
	
	/**
	 * Called around every conversion; its body is empty, so it rejects nothing.
	 */
	public void validate() throws SerializationException {
	}
	
	/**
	 * Slot 2 belongs to shortDelayField, id 3.
	 */
	public void setShortDelayFlag(boolean flag) {
		flags[2] = flag;
	}
	
	public int getMaxRetries() {
		return maxRetries;
	}
	
	/**
	 * For each key present, sets the value and its flag; absent keys leave both untouched. optLong
	 * and optInt coerce numeric strings and give 0 for values they can't convert, so a key holding
	 * "abc" sets the field to 0 and still sets its flag. optInt narrows through intValue, so
	 * 3000000000 would wrap to -1294967296.
	 */
	@Override
	public void fromJson(final JSONObject json) throws SerializationException {
	validate();
	try {
		  if (json.has(firstDelayField.getName()))
		  {
		    firstDelayMs = json.optLong(firstDelayField.getName());
		    setFirstDelayFlag(true);
		  }
		  
		  if (json.has(retryDelayField.getName()))
		  {
		    retryDelayMs = json.optLong(retryDelayField.getName());
		    setRetryDelayFlag(true);
		  }
		  
		  if (json.has(shortDelayField.getName()))
		  {
		    shortDelayMs = json.optLong(shortDelayField.getName());
		    setShortDelayFlag(true);
		  }
		  
		  if (json.has(longDelayField.getName()))
		  {
		    longDelayMs = json.optLong(longDelayField.getName());
		    setLongDelayFlag(true);
		  }
		  
		  if (json.has(maxDelayField.getName()))
		  {
		    maxDelayMs = json.optLong(maxDelayField.getName());
		    setMaxDelayFlag(true);
		  }
		  
		  if (json.has(minDelayField.getName()))
		  {
		    minDelayMs = json.optLong(minDelayField.getName());
		    setMinDelayFlag(true);
		  }
		  
		  if (json.has(maxRetriesField.getName()))
		  {
		    maxRetries = json.optInt(maxRetriesField.getName());
		    setMaxRetriesFlag(true);
		  }
		  
		  if (json.has(requestTimeoutField.getName()))
		  {
		    requestTimeoutMs = json.optInt(requestTimeoutField.getName());
		    setRequestTimeoutFlag(true);
		  }
		  
		} catch (Exception e) {
			throw new SerializationException(e);
		}
	}
	
	/**
	 * Reads headers until type 0. Ids 1 to 6 are read as I64 and 7 to 8 as I32 when the type code
	 * matches, setting the matching flag; anything else is skipped by type so the stream stays
	 * aligned.
	 */
	@Override
	public void read(final Protocol protocol) throws SerializationException {
	  protocol.readStructBegin();
		while (true) {
		  final FieldDescriptor field = protocol.readFieldBegin();
		  if (field.type == 0) break;
		  
		  switch (field.id) {
		    case 1:
		if (field.type == 10) {
		  firstDelayMs = protocol.readI64();
		  setFirstDelayFlag(true);
		  break;
		}
		// A mismatched type leaves the value and its flag unchanged.
		ProtocolUtil.skip(protocol, field.type);
		      break;
		    case 2:
		if (field.type == 10) {
		  retryDelayMs = protocol.readI64();
		  setRetryDelayFlag(true);
		  break;
		}
		ProtocolUtil.skip(protocol, field.type);
		      break;
		    case 3:
		if (field.type == 10) {
		  shortDelayMs = protocol.readI64();
		  setShortDelayFlag(true);
		  break;
		}
		ProtocolUtil.skip(protocol, field.type);
		      break;
		    case 4:
		if (field.type == 10) {
		  longDelayMs = protocol.readI64();
		  setLongDelayFlag(true);
		  break;
		}
		ProtocolUtil.skip(protocol, field.type);
		      break;
		    case 5:
		if (field.type == 10) {
		  maxDelayMs = protocol.readI64();
		  setMaxDelayFlag(true);
		  break;
		}
		ProtocolUtil.skip(protocol, field.type);
		      break;
		    case 6:
		if (field.type == 10) {
		  minDelayMs = protocol.readI64();
		  setMinDelayFlag(true);
		  break;
		}
		ProtocolUtil.skip(protocol, field.type);
		      break;
		    case 7:
		if (field.type == 8) {
		  maxRetries = protocol.readI32();
		  setMaxRetriesFlag(true);
		  break;
		}
		ProtocolUtil.skip(protocol, field.type);
		      break;
		    case 8:
		if (field.type == 8) {
		  requestTimeoutMs = protocol.readI32();
		  setRequestTimeoutFlag(true);
		  break;
		}
		ProtocolUtil.skip(protocol, field.type);
		      break;
		    // Unknown ids are skipped, so data with extra fields still loads.
		    default:
		      ProtocolUtil.skip(protocol, field.type);
		  }
		  protocol.readFieldEnd();
		}
		protocol.readStructEnd();
		validate();
	}
	
	/**
	 * Slot 0 belongs to firstDelayField, id 1.
	 */
	public void setFirstDelayFlag(boolean flag) {
		flags[0] = flag;
	}
	
	/**
	 * Compares all eight values and ignores flags, so a default object equals one whose input
	 * spelled out the same defaults.
	 */
	public boolean isEqualTo(final AdTimingConfig that) {
		if (that == null) return false;
		if (this.firstDelayMs != that.firstDelayMs) return false;
		if (this.retryDelayMs != that.retryDelayMs) return false;
		if (this.shortDelayMs != that.shortDelayMs) return false;
		if (this.longDelayMs != that.longDelayMs) return false;
		if (this.maxDelayMs != that.maxDelayMs) return false;
		if (this.minDelayMs != that.minDelayMs) return false;
		if (this.maxRetries != that.maxRetries) return false;
		if (this.requestTimeoutMs != that.requestTimeoutMs) return false;
		return true;
	}
	
	@Override
	public boolean equals(final Object that) {
		if (that == null) return false;
		if (that instanceof AdTimingConfig == false) return false;
		return this.isEqualTo((AdTimingConfig)that);
	}
	
	/**
	 * A constant, so equal objects always share a hash code.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
	
	/**
	 * Slot 6 belongs to maxRetriesField, id 7.
	 */
	public void setMaxRetriesFlag(boolean flag) {
		flags[6] = flag;
	}
	
	/**
	 * Slot 7 belongs to requestTimeoutField, id 8.
	 */
	public void setRequestTimeoutFlag(boolean flag) {
		flags[7] = flag;
	}
	
	/**
	 * Slot 3 belongs to longDelayField, id 4.
	 */
	public void setLongDelayFlag(boolean flag) {
		flags[3] = flag;
	}
	


}
