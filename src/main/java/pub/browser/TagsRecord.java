/*
 * Holds two optional lists of strings, names under field id 1 and tags under id 2, and converts
 * them to and from JSON arrays and Protocol lists. A list is present when its Vector is non-null.
 * An empty non-null Vector is still written, as an empty array or a zero-length list. Both read
 * paths build a fresh Vector for each list they find, so a list read in replaces the old one.
 */
package pub.browser;

public class TagsRecord implements Struct {
  private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

  /**
   * Raw Vector; each element is cast to String when written, so a non-String element fails with
   * ClassCastException, which writeJson wraps and write does not.
   */
  private java.util.Vector names;

  public boolean hasNames() {
    return names != null;
  }

  /**
   * List type code 15. The list headers built for it use element code 11, the code used for
   * strings elsewhere in these records.
   */
  public static final FieldDescriptor NAMES_FIELD =
    new FieldDescriptor("13B29DEED76054B9E481DF7101E7463F", (byte) 15, (short) 1, SchemaRegistry2.getInstance());

  private java.util.Vector tags;

  public boolean hasTags() {
    return tags != null;
  }

  public static final FieldDescriptor TAGS_FIELD =
    new FieldDescriptor("70D72D93C679BC697E5C920AA12A09C8", (byte) 15, (short) 2, SchemaRegistry2.getInstance());

  public TagsRecord() {
  }

  /**
   * Writes the contents of this object to the specified JSON object.
   */
  @Override
  public void writeJson(org.json.JSONObject _json) throws SerializationException {
    validate();
    try {
      // Names are written before tags, matching their ids 1 and 2, in both the JSON and the
      // Protocol forms.
      if (hasNames()) {
        org.json.JSONArray _n = new org.json.JSONArray();
        java.util.Enumeration _e = names.elements();
        while (_e.hasMoreElements()) {
          _n.put((String)_e.nextElement());
        }
        _json.put(NAMES_FIELD.getName(), _n);
      }
      if (hasTags()) {
        org.json.JSONArray _n = new org.json.JSONArray();
        java.util.Enumeration _e = tags.elements();
        while (_e.hasMoreElements()) {
          _n.put((String)_e.nextElement());
        }
        _json.put(TAGS_FIELD.getName(), _n);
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
      if (_json.has(NAMES_FIELD.getName())) {
        // optJSONArray returns null for a value that is not an array; the length call then throws,
        // which surfaces as SerializationException.
        org.json.JSONArray _n = _json.optJSONArray(NAMES_FIELD.getName());
        names = new java.util.Vector(_n.length());
        for (int _i = 0; _i < _n.length(); _i++) {
          String _e;
          // optString turns each element into its string form, so numbers or booleans in the array
          // are read as text.
          _e = _n.optString(_i);
          names.addElement(_e);
        }
      }
      if (_json.has(TAGS_FIELD.getName())) {
        org.json.JSONArray _n = _json.optJSONArray(TAGS_FIELD.getName());
        tags = new java.util.Vector(_n.length());
        for (int _i = 0; _i < _n.length(); _i++) {
          String _e;
          _e = _n.optString(_i);
          tags.addElement(_e);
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
    if (hasNames()) {
      _prt.writeFieldBegin(NAMES_FIELD);
      // The header carries element code 11 and the count, so read knows how many strings follow
      // before readListEnd.
      _prt.writeListBegin(new ListHeader((byte) 11, names.size()));
      java.util.Enumeration _e = names.elements();
      while (_e.hasMoreElements()) {
        _prt.writeString((String)_e.nextElement());
      }
      _prt.writeListEnd();
      _prt.writeFieldEnd();
    }
    if (hasTags()) {
      _prt.writeFieldBegin(TAGS_FIELD);
      _prt.writeListBegin(new ListHeader((byte) 11, tags.size()));
      java.util.Enumeration _e = tags.elements();
      while (_e.hasMoreElements()) {
        _prt.writeString((String)_e.nextElement());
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
        if (_field.type == 15) {
          ListHeader _list = _prt.readListBegin();

          // Presized from the header count; the loop then reads exactly _list.size strings before
          // readListEnd.
          names = new java.util.Vector(_list.size);
          for (int _n = 0; _n < _list.size; _n++) {
            String _e;
            _e = _prt.readString();
            names.addElement(_e);
          }
          _prt.readListEnd();
        } else {
          ProtocolUtil.skip(_prt, _field.type);
        }
        break;
      case 2:
        if (_field.type == 15) {
          ListHeader _list = _prt.readListBegin();

          tags = new java.util.Vector(_list.size);
          for (int _n = 0; _n < _list.size; _n++) {
            String _e;
            _e = _prt.readString();
            tags.addElement(_e);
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
   * Vector.equals compares element by element in order, so the same names in a different order
   * make two records differ.
   */
  public boolean isSameAs(TagsRecord _cmp) {
    if (_cmp == null) return false;
    if (hasNames() || _cmp.hasNames()) {
      if (!hasNames() || !_cmp.hasNames()) return false;
      if (!names.equals(_cmp.names)) return false;
    }
    if (hasTags() || _cmp.hasTags()) {
      if (!hasTags() || !_cmp.hasTags()) return false;
      if (!tags.equals(_cmp.tags)) return false;
    }
    return true;
  }

  /**
   * Content equality through isSameAs after the type check; a record with both lists null equals
   * any other record with both lists null.
   */
  @Override
  public boolean equals(Object _cmp) {
    if (_cmp == null) return false;
    if (!(_cmp instanceof TagsRecord)) return false;
    return isSameAs((TagsRecord)_cmp);
  }

  /**
   * A constant hash, so records equal under isSameAs always share a hash code.
   */
  @Override
  public int hashCode() {
    return 0;
  }
}
