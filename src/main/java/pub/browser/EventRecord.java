/*
 * Holds an event record with two optional text fields and four 64-bit numeric fields, and converts
 * it to and from a JSON object and a field-by-field Protocol stream. Each field has a static
 * FieldDescriptor. Its id and type code are what write emits and what read matches on, and its
 * name is the JSON key. A text field counts as present when it is non-null. The numeric fields are
 * always emitted, and read or readJson raise a per-field flag when they assign one.
 */
package pub.browser;

public class EventRecord implements Struct {
  private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

  /**
   * One presence flag per numeric field, indexed by the four *_FLAG constants, so the array length
   * must match their count.
   */
  private boolean[] flags = new boolean[4];

  private static final int CREATEDAT_FLAG = 0;

  private static final int UPDATEDAT_FLAG = 1;

  private static final int STARTEDAT_FLAG = 2;

  private static final int ENDEDAT_FLAG = 3;

  private String title;

  public boolean hasTitle() {
    return title != null;
  }

  /**
   * Field id 1 with type code 11, the code that write pairs with writeString and that read
   * requires before calling readString.
   */
  public static final FieldDescriptor TITLE_FIELD =
    new FieldDescriptor("C350F9C22481D647A79F3BEFED7991D8", (byte) 11, (short) 1, SchemaRegistry2.getInstance());

  private String body;

  public boolean hasBody() {
    return body != null;
  }

  public static final FieldDescriptor BODY_FIELD =
    new FieldDescriptor("1DE9943D67EA9243F48B0C42F449A0A0", (byte) 11, (short) 2, SchemaRegistry2.getInstance());

  private long createdAt;

  public void setCreatedAtSet(boolean _val) {
    flags[CREATEDAT_FLAG] = _val;
  }

  /**
   * Field id 3 with type code 10, the code paired with writeI64 and readI64; fields 4 to 6 use the
   * same code.
   */
  public static final FieldDescriptor CREATED_AT_FIELD =
    new FieldDescriptor("9AB4357778BFD38A8D1233D346A5DBEB", (byte) 10, (short) 3, SchemaRegistry2.getInstance());

  private long updatedAt;

  public void setUpdatedAtSet(boolean _val) {
    flags[UPDATEDAT_FLAG] = _val;
  }

  public static final FieldDescriptor UPDATED_AT_FIELD =
    new FieldDescriptor("6D14AA1F938D2537B6B139C6D30E6818", (byte) 10, (short) 4, SchemaRegistry2.getInstance());

  private long startedAt;

  public void setStartedAtSet(boolean _val) {
    flags[STARTEDAT_FLAG] = _val;
  }

  public static final FieldDescriptor STARTED_AT_FIELD =
    new FieldDescriptor("55700399E77BDAF8124B134EE5AB940D", (byte) 10, (short) 5, SchemaRegistry2.getInstance());

  private long endedAt;

  public void setEndedAtSet(boolean _val) {
    flags[ENDEDAT_FLAG] = _val;
  }

  public static final FieldDescriptor ENDED_AT_FIELD =
    new FieldDescriptor("AC3178737DEAA0DA72F59F329AB1C40C", (byte) 10, (short) 6, SchemaRegistry2.getInstance());

  public EventRecord() {
  }

  /**
   * Writes the contents of this object to the specified JSON object.
   */
  @Override
  public void writeJson(org.json.JSONObject _json) throws SerializationException {
    validate();
    try {
      if (hasTitle()) {
        _json.put(TITLE_FIELD.getName(), title);
      }
      if (hasBody()) {
        _json.put(BODY_FIELD.getName(), body);
      }
      // The numeric fields are put unconditionally, so a record whose timestamps were never
      // assigned still emits them as 0.
      _json.put(CREATED_AT_FIELD.getName(), createdAt);
      _json.put(UPDATED_AT_FIELD.getName(), updatedAt);
      _json.put(STARTED_AT_FIELD.getName(), startedAt);
      _json.put(ENDED_AT_FIELD.getName(), endedAt);
    } catch (Exception _ex) {
      // Any exception from the JSON library is rethrown as SerializationException, so callers
      // handle one checked type.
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
     // Only keys present in the JSON overwrite fields; absent keys leave the current values, so
     // reading into a reused instance merges rather than replaces.
     if (_json.has(TITLE_FIELD.getName())) {
      title = _json.optString(TITLE_FIELD.getName());
      }
     if (_json.has(BODY_FIELD.getName())) {
      body = _json.optString(BODY_FIELD.getName());
      }
     if (_json.has(CREATED_AT_FIELD.getName())) {
      // optLong yields 0 when the value cannot be read as a number, and the flag is still raised
      // because the key existed.
      createdAt = _json.optLong(CREATED_AT_FIELD.getName());
      setCreatedAtSet(true);
      }
     if (_json.has(UPDATED_AT_FIELD.getName())) {
      updatedAt = _json.optLong(UPDATED_AT_FIELD.getName());
      setUpdatedAtSet(true);
      }
     if (_json.has(STARTED_AT_FIELD.getName())) {
      startedAt = _json.optLong(STARTED_AT_FIELD.getName());
      setStartedAtSet(true);
      }
     if (_json.has(ENDED_AT_FIELD.getName())) {
      endedAt = _json.optLong(ENDED_AT_FIELD.getName());
      setEndedAtSet(true);
      }
    } catch (Exception _ex) {
      throw new SerializationException(_ex);
    }
  }

  @Override
  public void write(Protocol _prt) throws SerializationException {
    validate();
    // Fields go out in ascending id order, the text fields only when non-null, and end with
    // writeFieldStop, which read treats as the end marker.
    _prt.writeStructBegin(STRUCT_DESC);
    if (hasTitle()) {
      _prt.writeFieldBegin(TITLE_FIELD);
      _prt.writeString(title);
      _prt.writeFieldEnd();
    }
    if (hasBody()) {
      _prt.writeFieldBegin(BODY_FIELD);
      _prt.writeString(body);
      _prt.writeFieldEnd();
    }
    // The four numeric fields are written even when their flags are false, so every stream from
    // this method carries ids 3 to 6.
    _prt.writeFieldBegin(CREATED_AT_FIELD);
    _prt.writeI64(createdAt);
    _prt.writeFieldEnd();
    _prt.writeFieldBegin(UPDATED_AT_FIELD);
    _prt.writeI64(updatedAt);
    _prt.writeFieldEnd();
    _prt.writeFieldBegin(STARTED_AT_FIELD);
    _prt.writeI64(startedAt);
    _prt.writeFieldEnd();
    _prt.writeFieldBegin(ENDED_AT_FIELD);
    _prt.writeI64(endedAt);
    _prt.writeFieldEnd();
    _prt.writeFieldStop();
    _prt.writeStructEnd();
  }

  /**
   * Reads the contents of this object from the specified protocol.
   */
  @Override
  public void read(Protocol _prt) throws SerializationException {
    _prt.readStructBegin();
    // Consumes fields in whatever order the stream gives them; a field id that repeats overwrites
    // the earlier value.
    while (true) {
      FieldDescriptor _field = _prt.readFieldBegin();
      // type 0 marks the end of the struct
      if (_field.type == 0) {
        break;
      }
      switch (_field.id) {
      case 1:
        // A known id with an unexpected type code is skipped rather than misread, which keeps the
        // stream aligned on the next field.
        if (_field.type == 11) {
          title = _prt.readString();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 2:
        if (_field.type == 11) {
          body = _prt.readString();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 3:
        if (_field.type == 10) {
          createdAt = _prt.readI64();
          setCreatedAtSet(true);
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 4:
        if (_field.type == 10) {
          updatedAt = _prt.readI64();
          setUpdatedAtSet(true);
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 5:
        if (_field.type == 10) {
          startedAt = _prt.readI64();
          setStartedAtSet(true);
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 6:
        if (_field.type == 10) {
          endedAt = _prt.readI64();
          setEndedAtSet(true);
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      // Unknown ids are skipped as well, so streams carrying extra fields still parse.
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
   * Two null text fields match, while one null and one non-null do not. Numeric fields are
   * compared by value regardless of their flags, so an unset createdAt equals one explicitly read
   * as 0.
   */
  public boolean isSameAs(EventRecord _cmp) {
    if (_cmp == null) return false;
    if (hasTitle() || _cmp.hasTitle()) {
      if (!hasTitle() || !_cmp.hasTitle()) return false;
      if (!title.equals(_cmp.title)) return false;
    }
    if (hasBody() || _cmp.hasBody()) {
      if (!hasBody() || !_cmp.hasBody()) return false;
      if (!body.equals(_cmp.body)) return false;
    }
    if (createdAt != _cmp.createdAt) return false;
    if (updatedAt != _cmp.updatedAt) return false;
    if (startedAt != _cmp.startedAt) return false;
    if (endedAt != _cmp.endedAt) return false;
    return true;
  }

  /**
   * Delegates to isSameAs after the type check, so records compare by content. ItemsContainer
   * depends on this, because Vector.equals compares its EventRecord elements with this method.
   */
  @Override
  public boolean equals(Object _cmp) {
    if (_cmp == null) return false;
    if (!(_cmp instanceof EventRecord)) return false;
    return isSameAs((EventRecord)_cmp);
  }

  /**
   * Returns a constant, so records that are equal under isSameAs always share a hash code.
   */
  @Override
  public int hashCode() {
    return 0;
  }
}
