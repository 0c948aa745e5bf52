/*
 * Wraps an optional DetailRecord under field id 1 and an optional list of EventRecord under field
 * id 20, and converts both to and from JSON and the Protocol stream. Each conversion hands the
 * nested values to their own writeJson, readJson, write or read, so the container only frames the
 * nested object and the list. A field counts as present exactly when its reference is non-null.
 */
package pub.browser;

public class ItemsContainer implements Struct {
  private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

  /**
   * Raw Vector whose elements are cast to EventRecord on every write. Any other element type fails
   * there with ClassCastException, which writeJson wraps in SerializationException and write lets
   * through unwrapped.
   */
  private java.util.Vector items;

  public void setItems(java.util.Vector _val) {
    this.items = _val;
  }

  public boolean hasItems() {
    return items != null;
  }

  /**
   * Type code 15 is the list code. The list header written for it carries element code 12, the
   * same code DETAIL_FIELD uses for a nested struct.
   */
  public static final FieldDescriptor ITEMS_FIELD =
    new FieldDescriptor("FE462F970C3BDA87829D8D7CEF325F1B", (byte) 15, (short) 20, SchemaRegistry2.getInstance());

  private DetailRecord detail;

  public void setDetail(DetailRecord _val) {
    this.detail = _val;
  }

  public boolean hasDetail() {
    return detail != null;
  }

  public static final FieldDescriptor DETAIL_FIELD =
    new FieldDescriptor("40C024332A3DA31C7B2C3C81ED4386F8", (byte) 12, (short) 1, SchemaRegistry2.getInstance());

  public ItemsContainer() {
  }

  /**
   * Writes the contents of this object to the specified JSON object.
   */
  @Override
  public void writeJson(org.json.JSONObject _json) throws SerializationException {
    validate();
    try {
      if (hasDetail()) {
        // The nested record writes into a fresh JSONObject, which is then stored under the detail
        // key.
        org.json.JSONObject _node = new org.json.JSONObject();
        detail.writeJson(_node);
        _json.put(DETAIL_FIELD.getName(), _node);
      }
      if (hasItems()) {
        org.json.JSONArray _n = new org.json.JSONArray();
        // Elements are emitted in Vector order, so the JSON array keeps the list order.
        java.util.Enumeration _e = items.elements();
        while (_e.hasMoreElements()) {
          EventRecord _list = (EventRecord) _e.nextElement();
          org.json.JSONObject _node = new org.json.JSONObject();
          _list.writeJson(_node);
          _n.put(_node);
        }
        _json.put(ITEMS_FIELD.getName(), _n);
      }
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
      if (_json.has(DETAIL_FIELD.getName())) {
        detail = new DetailRecord();
        detail.readJson(_json.optJSONObject(DETAIL_FIELD.getName()));
      }
      if (_json.has(ITEMS_FIELD.getName())) {
        // optJSONArray returns null when the value is not an array; the length call then throws,
        // and the catch turns that into SerializationException. An element that is not an object
        // reaches EventRecord.readJson as null and fails there.
        org.json.JSONArray _n = _json.optJSONArray(ITEMS_FIELD.getName());
        // Builds a new Vector, so any earlier list is replaced rather than appended to.
        items = new java.util.Vector(_n.length());
        for (int _i = 0; _i < _n.length(); _i++) {
          EventRecord _e;
          _e = new EventRecord();
          _e.readJson(_n.optJSONObject(_i));
          items.addElement(_e);
        }
      }
    } catch (Exception _ex) {
      throw new SerializationException(_ex);
    }
  }

  @Override
  public void write(Protocol _prt) throws SerializationException {
    validate();
    _prt.writeStructBegin(STRUCT_DESC);
    if (hasDetail()) {
      _prt.writeFieldBegin(DETAIL_FIELD);
      detail.write(_prt);
      _prt.writeFieldEnd();
    }
    if (hasItems()) {
      _prt.writeFieldBegin(ITEMS_FIELD);
      // The header states the element count up front, so read knows how many EventRecords to
      // consume before readListEnd.
      _prt.writeListBegin(new ListHeader((byte) 12, items.size()));
      java.util.Enumeration _e = items.elements();
      while (_e.hasMoreElements()) {
        ((EventRecord)_e.nextElement()).write(_prt);
      }
      _prt.writeListEnd();
      _prt.writeFieldEnd();
    }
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
      switch (_field.id) {
      case 1:
        if (_field.type == 12) {
          detail = new DetailRecord();
          detail.read(_prt);
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 20:
        if (_field.type == 15) {
          ListHeader _list = _prt.readListBegin();

          // Presized from the header count; a negative count makes the Vector constructor throw
          // IllegalArgumentException.
          items = new java.util.Vector(_list.size);
          for (int _n = 0; _n < _list.size; _n++) {
            EventRecord _e;
            _e = new EventRecord();
            _e.read(_prt);
            items.addElement(_e);
          }
          _prt.readListEnd();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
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
   * The detail is compared with DetailRecord.isEqualTo, and the lists with Vector.equals, which
   * matches element by element in order using EventRecord.equals.
   */
  public boolean isSameAs(ItemsContainer _cmp) {
    if (_cmp == null) return false;
    if (hasDetail() || _cmp.hasDetail()) {
      if (!hasDetail() || !_cmp.hasDetail()) return false;
      if (!detail.isEqualTo(_cmp.detail)) return false;
    }
    if (hasItems() || _cmp.hasItems()) {
      if (!hasItems() || !_cmp.hasItems()) return false;
      if (!items.equals(_cmp.items)) return false;
    }
    return true;
  }

  @Override
  public boolean equals(Object _cmp) {
    if (_cmp == null) return false;
    if (!(_cmp instanceof ItemsContainer)) return false;
    return isSameAs((ItemsContainer)_cmp);
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
