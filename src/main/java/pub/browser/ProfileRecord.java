/*
 * Holds a profile record of six optional strings, an int count and a long timestamp, and converts
 * it to and from JSON and the Protocol stream. Field ids 1 to 6 are the strings, 7 is the count
 * and 8 is the timestamp. Each FieldDescriptor's type code decides both the write call used for
 * that field and the type check in read. A string counts as present when it is non-null. Count and
 * timestamp are always emitted, and their presence flags are raised by setCount, setTimestamp and
 * the read paths.
 */
package pub.browser;

public class ProfileRecord implements Struct {
  private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

  /**
   * Two flags, indexed by COUNT_FLAG and TIMESTAMP_FLAG. write and isSameAs work from the values
   * alone, so a cleared flag does not stop count or timestamp from being emitted or compared.
   */
  private boolean[] flags = new boolean[2];

  private static final int COUNT_FLAG = 0;

  private static final int TIMESTAMP_FLAG = 1;

  private String label;

  /**
   * Passing null removes the label, because presence is judged by non-null.
   */
  public void setLabel(String _val) {
    this.label = _val;
  }

  public boolean hasLabel() {
    return label != null;
  }

  public static final FieldDescriptor LABEL_FIELD =
    new FieldDescriptor("DDB19955BF928E2AF7BDF3080B968836", (byte) 11, (short) 1, SchemaRegistry2.getInstance());

  private String title;

  public void setTitle(String _val) {
    this.title = _val;
  }

  public boolean hasTitle() {
    return title != null;
  }

  public static final FieldDescriptor TITLE_FIELD =
    new FieldDescriptor("7EC3B5C6437B10627146F8148B9BDDAE", (byte) 11, (short) 2, SchemaRegistry2.getInstance());

  private String summary;

  public void setSummary(String _val) {
    this.summary = _val;
  }

  public boolean hasSummary() {
    return summary != null;
  }

  public static final FieldDescriptor SUMMARY_FIELD =
    new FieldDescriptor("9EE5FA46A17A821AE8926F2EE25A96F5", (byte) 11, (short) 3, SchemaRegistry2.getInstance());

  private String source;

  public void setSource(String _val) {
    this.source = _val;
  }

  public boolean hasSource() {
    return source != null;
  }

  public static final FieldDescriptor SOURCE_FIELD =
    new FieldDescriptor("C28AC350925F4DE19C89CA07B0D9EB73", (byte) 11, (short) 4, SchemaRegistry2.getInstance());

  private String owner;

  public void setOwner(String _val) {
    this.owner = _val;
  }

  public boolean hasOwner() {
    return owner != null;
  }

  public static final FieldDescriptor OWNER_FIELD =
    new FieldDescriptor("983730544250FFE4AE3B1A75D990F0D0", (byte) 11, (short) 5, SchemaRegistry2.getInstance());

  private String region;

  public void setRegion(String _val) {
    this.region = _val;
  }

  public boolean hasRegion() {
    return region != null;
  }

  public static final FieldDescriptor REGION_FIELD =
    new FieldDescriptor("C5DAD7134CABC5BB2EDF82C4DC345989", (byte) 11, (short) 6, SchemaRegistry2.getInstance());

  private int count;

  /**
   * Stores the value and marks it present in one step. Calling setCountSet(false) afterwards
   * clears only the flag and leaves the value.
   */
  public void setCount(int _val) {
    count = _val;
    setCountSet(true);
  }

  public void setCountSet(boolean _val) {
    flags[COUNT_FLAG] = _val;
  }

  /**
   * Type code 8 pairs with writeI32 and readI32, the 32-bit counterpart of code 10 used by
   * TIMESTAMP_FIELD.
   */
  public static final FieldDescriptor COUNT_FIELD =
    new FieldDescriptor("20D344E4A4788ECFFEDBF77A874F56C9BA96F23F71FE4A9FCFBEBBBC65E2C7A9", (byte) 8, (short) 7, SchemaRegistry2.getInstance());

  private long timestamp;

  public void setTimestamp(long _val) {
    timestamp = _val;
    setTimestampSet(true);
  }

  public void setTimestampSet(boolean _val) {
    flags[TIMESTAMP_FLAG] = _val;
  }

  public static final FieldDescriptor TIMESTAMP_FIELD =
    new FieldDescriptor("C24454BC7C78A7B95323C6AEBBBA4D37", (byte) 10, (short) 8, SchemaRegistry2.getInstance());

  public ProfileRecord() {
  }

  /**
   * Writes the contents of this object to the specified JSON object.
   */
  @Override
  public void writeJson(org.json.JSONObject _json) throws SerializationException {
    validate();
    try {
      // Each string key is added only when its field is non-null, so absent strings are left out
      // rather than written as JSON null.
      if (hasLabel()) {
        _json.put(LABEL_FIELD.getName(), label);
      }
      if (hasTitle()) {
        _json.put(TITLE_FIELD.getName(), title);
      }
      if (hasSummary()) {
        _json.put(SUMMARY_FIELD.getName(), summary);
      }
      if (hasSource()) {
        _json.put(SOURCE_FIELD.getName(), source);
      }
      if (hasOwner()) {
        _json.put(OWNER_FIELD.getName(), owner);
      }
      if (hasRegion()) {
        _json.put(REGION_FIELD.getName(), region);
      }
      // count and timestamp are always put, as 0 when never assigned; for example, a fresh record
      // yields 0 for both.
      _json.put(COUNT_FIELD.getName(), count);
      _json.put(TIMESTAMP_FIELD.getName(), timestamp);
    } catch (Exception _ex) {
      throw new SerializationException(_ex);
    }
  }

  /**
   * Reads the contents of this object from the specified JSON object.
   */
  @Override
  public void readJson(org.json.JSONObject _json) throws SerializationException {
    validate();
    try {
     // Keys missing from the JSON leave the current field values untouched, so a reused instance
     // keeps older strings.
     if (_json.has(LABEL_FIELD.getName())) {
      label = _json.optString(LABEL_FIELD.getName());
      }
     if (_json.has(TITLE_FIELD.getName())) {
      title = _json.optString(TITLE_FIELD.getName());
      }
     if (_json.has(SUMMARY_FIELD.getName())) {
      summary = _json.optString(SUMMARY_FIELD.getName());
      }
     if (_json.has(SOURCE_FIELD.getName())) {
      source = _json.optString(SOURCE_FIELD.getName());
      }
     if (_json.has(OWNER_FIELD.getName())) {
      owner = _json.optString(OWNER_FIELD.getName());
      }
     if (_json.has(REGION_FIELD.getName())) {
      region = _json.optString(REGION_FIELD.getName());
      }
     if (_json.has(COUNT_FIELD.getName())) {
      // optInt yields 0 when the value cannot be read as a number, while the flag is still raised
      // because the key existed.
      count = _json.optInt(COUNT_FIELD.getName());
      setCountSet(true);
      }
     if (_json.has(TIMESTAMP_FIELD.getName())) {
      timestamp = _json.optLong(TIMESTAMP_FIELD.getName());
      setTimestampSet(true);
      }
    } catch (Exception _ex) {
      throw new SerializationException(_ex);
    }
  }

  @Override
  public void write(Protocol _prt) throws SerializationException {
    validate();
    // Fields are written in ascending id order from 1 to 8. The string fields are gated on
    // non-null, and the two numbers are written unconditionally.
    _prt.writeStructBegin(STRUCT_DESC);
    if (hasLabel()) {
      _prt.writeFieldBegin(LABEL_FIELD);
      _prt.writeString(label);
      _prt.writeFieldEnd();
    }
    if (hasTitle()) {
      _prt.writeFieldBegin(TITLE_FIELD);
      _prt.writeString(title);
      _prt.writeFieldEnd();
    }
    if (hasSummary()) {
      _prt.writeFieldBegin(SUMMARY_FIELD);
      _prt.writeString(summary);
      _prt.writeFieldEnd();
    }
    if (hasSource()) {
      _prt.writeFieldBegin(SOURCE_FIELD);
      _prt.writeString(source);
      _prt.writeFieldEnd();
    }
    if (hasOwner()) {
      _prt.writeFieldBegin(OWNER_FIELD);
      _prt.writeString(owner);
      _prt.writeFieldEnd();
    }
    if (hasRegion()) {
      _prt.writeFieldBegin(REGION_FIELD);
      _prt.writeString(region);
      _prt.writeFieldEnd();
    }
    _prt.writeFieldBegin(COUNT_FIELD);
    _prt.writeI32(count);
    _prt.writeFieldEnd();
    _prt.writeFieldBegin(TIMESTAMP_FIELD);
    _prt.writeI64(timestamp);
    _prt.writeFieldEnd();
    // writeFieldStop emits the type-0 field that ends read's loop.
    _prt.writeFieldStop();
    _prt.writeStructEnd();
  }

  /**
   * Reads the contents of this object from the specified protocol.
   */
  @Override
  public void read(Protocol _prt) throws SerializationException {
    _prt.readStructBegin();
    while (true) {
      FieldDescriptor _field = _prt.readFieldBegin();
      // type 0 marks the end of the struct
      if (_field.type == 0) {
        break;
      }
      // Dispatches on the field id. Each case accepts only the type code that write uses for that
      // id and otherwise skips the value, so the stream stays aligned.
      switch (_field.id) {
      case 1:
        if (_field.type == 11) {
          label = _prt.readString();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 2:
        if (_field.type == 11) {
          title = _prt.readString();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 3:
        if (_field.type == 11) {
          summary = _prt.readString();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 4:
        if (_field.type == 11) {
          source = _prt.readString();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 5:
        if (_field.type == 11) {
          owner = _prt.readString();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 6:
        if (_field.type == 11) {
          region = _prt.readString();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 7:
        if (_field.type == 8) {
          // The count flag is raised only when the value really arrived with type code 8; a
          // skipped mismatch leaves both the value and the flag as they were.
          count = _prt.readI32();
          setCountSet(true);
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 8:
        if (_field.type == 10) {
          timestamp = _prt.readI64();
          setTimestampSet(true);
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      // Unrecognised ids are skipped, so streams carrying extra fields still parse.
      default:
        ProtocolUtil.skip(_prt, _field.type);
        break;
      }
      _prt.readFieldEnd();
    }
    _prt.readStructEnd();
    validate();
  }

  /**
   * Has nothing to validate.
   */
  public void validate() throws SerializationException {
  }

  /**
   * Two strings match when both are null or both are equal, and one null against one non-null is a
   * difference. count and timestamp are compared by value only, so the flags play no part.
   */
  public boolean isSameAs(ProfileRecord _cmp) {
    if (_cmp == null) return false;
    if (hasLabel() || _cmp.hasLabel()) {
      if (!hasLabel() || !_cmp.hasLabel()) return false;
      if (!label.equals(_cmp.label)) return false;
    }
    if (hasTitle() || _cmp.hasTitle()) {
      if (!hasTitle() || !_cmp.hasTitle()) return false;
      if (!title.equals(_cmp.title)) return false;
    }
    if (hasSummary() || _cmp.hasSummary()) {
      if (!hasSummary() || !_cmp.hasSummary()) return false;
      if (!summary.equals(_cmp.summary)) return false;
    }
    if (hasSource() || _cmp.hasSource()) {
      if (!hasSource() || !_cmp.hasSource()) return false;
      if (!source.equals(_cmp.source)) return false;
    }
    if (hasOwner() || _cmp.hasOwner()) {
      if (!hasOwner() || !_cmp.hasOwner()) return false;
      if (!owner.equals(_cmp.owner)) return false;
    }
    if (hasRegion() || _cmp.hasRegion()) {
      if (!hasRegion() || !_cmp.hasRegion()) return false;
      if (!region.equals(_cmp.region)) return false;
    }
    if (count != _cmp.count) return false;
    if (timestamp != _cmp.timestamp) return false;
    return true;
  }

  /**
   * Content equality through isSameAs after a type check; a subclass instance passes instanceof
   * and is compared on these fields alone.
   */
  @Override
  public boolean equals(Object _cmp) {
    if (_cmp == null) return false;
    if (!(_cmp instanceof ProfileRecord)) return false;
    return isSameAs((ProfileRecord)_cmp);
  }

  /**
   * A constant hash, so records equal under isSameAs always share a hash code.
   */
  @Override
  public int hashCode() {
    return 0;
  }
}
