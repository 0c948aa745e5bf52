/*
 * Holds a named token with a URL and an expiry time, and converts it to and from a JSONObject and
 * a field-by-field Protocol stream. Each field is tied to a FieldDescriptor that supplies its JSON
 * key and its wire id and type code. write and read use the ids 1, 2, 3 and 10, while toJson and
 * fromJson use the descriptor names. The three strings are optional and omitted when null, while
 * expiresAt is always emitted.
 */
package pub.browser;

import org.json.JSONObject;

public class AuthToken implements Struct {

  private static final StructDescriptor STRUCT_DESC = new StructDescriptor(
    ""
  );
  /**
   * The descriptor names come from SchemaRegistry2 and serve as the JSON keys. The byte is the
   * wire type code that read checks before accepting the field.
   */
  public static final FieldDescriptor NAME_FIELD = new FieldDescriptor(
    "7C9D6DCAB80B4865B85D0DD512078E1D",
    (byte) 11,
    (short) 1,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor TOKEN_FIELD = new FieldDescriptor(
    "FA1ACAE68DC0AC4883120719AD680F76",
    (byte) 11,
    (short) 2,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor URL_FIELD = new FieldDescriptor(
    "4D8CFCECC718D3F435C49AB26A0BBB0E",
    (byte) 11,
    (short) 3,
    SchemaRegistry2.getInstance()
  );
  /**
   * Its id is 10, so ids 4 to 9 are unused here, and read matches this field in case 10.
   */
  public static final FieldDescriptor EXPIRES_FIELD = new FieldDescriptor(
    "C24454BC7C78A7B95323C6AEBBBA4D37",
    (byte) 10,
    (short) 10,
    SchemaRegistry2.getInstance()
  );

  private String name;

  private String token;

  private String url;

  /**
   * Being primitive, it defaults to 0 and cannot be absent; isSetFlags records whether it was
   * explicitly assigned.
   */
  private long expiresAt;
  /**
   * Has a single slot, which markSet sets when the constructor, fromJson or read supplies
   * expiresAt.
   */
  private boolean[] isSetFlags = new boolean[1];

  public AuthToken() {
  }

  /**
   * No setters appear here, so this constructor or deserialization fills the fields.
   */
  public AuthToken(String name, String token, String url, long expiresAt) {
    this();
    this.name = name;
    this.token = token;
    this.url = url;
    this.expiresAt = expiresAt;
    this.markSet(true);
  }

  /**
   * The body is empty, so every combination of values passes, even though toJson, write, fromJson
   * and read all call it.
   */
  public void validate() throws SerializationException {
  }

  @Override
  public void toJson(JSONObject obj) throws SerializationException {
    validate();
    try {
      if (this.name != null) {
        obj.put(NAME_FIELD.getName(), name);
      }
      if (this.token != null) {
        obj.put(TOKEN_FIELD.getName(), token);
      }
      if (this.url != null) {
        obj.put(URL_FIELD.getName(), url);
      }
      if (true) {
        // Boxing makes JSONObject store the value as a Long, which fromJson reads back with
        // optLong.
        Long value = (Long) expiresAt;
        obj.put(EXPIRES_FIELD.getName(), value);
      }
    } catch (Exception e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public void write(Protocol oprot) throws SerializationException {

    validate();

    // The write order is name, token, url, expiresAt, then a stop marker. read does not depend on
    // this order because it dispatches on each field's id.
    oprot.writeStructBegin(STRUCT_DESC);

    if (this.name != null) {
      oprot.writeFieldBegin(NAME_FIELD);
      oprot.writeString(this.name);
      oprot.writeFieldEnd();
    }

    if (this.token != null) {
      oprot.writeFieldBegin(TOKEN_FIELD);
      oprot.writeString(this.token);
      oprot.writeFieldEnd();
    }

    if (this.url != null) {
      oprot.writeFieldBegin(URL_FIELD);
      oprot.writeString(this.url);
      oprot.writeFieldEnd();
    }
    {
      oprot.writeFieldBegin(EXPIRES_FIELD);
      // Written even when never assigned, so a default-constructed token serializes an expiry of
      // 0.
      oprot.writeI64(this.expiresAt); /* primitive */
      oprot.writeFieldEnd();
    }

    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public boolean hasToken() {
    return this.token != null;
  }

  public boolean hasUrl() {
    return this.url != null;
  }

  @Override
  public void fromJson(JSONObject obj) throws SerializationException {
    validate();

    try {
      // A key absent from obj leaves the current value untouched, so fromJson on a filled object
      // merges rather than replaces.
      if (obj.has(NAME_FIELD.getName())) {
        this.name = obj.optString(NAME_FIELD.getName());
      }
      if (obj.has(TOKEN_FIELD.getName())) {
        this.token = obj.optString(TOKEN_FIELD.getName());
      }
      if (obj.has(URL_FIELD.getName())) {
        this.url = obj.optString(URL_FIELD.getName());
      }
      if (obj.has(EXPIRES_FIELD.getName())) { /* primitive */

        this.expiresAt = obj.optLong(EXPIRES_FIELD.getName());
        this.markSet(true);
      }

    } catch (Exception e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public void read(Protocol iprot) throws SerializationException {
    FieldDescriptor _field;

    iprot.readStructBegin();

    while (true) {
      // Each pass reads one field header. A header of type 0, the marker that writeFieldStop
      // emits, ends the loop.
      _field = iprot.readFieldBegin();

      if (_field.type == 0) {
        break;
      }

      switch (_field.id) {
        case 1: {
          // A known id with an unexpected type is skipped rather than read, which keeps the stream
          // aligned and leaves the field at its old value. Unknown ids reach default and are
          // skipped too.
          if (_field.type == 11) {
            this.name = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 2: {
          if (_field.type == 11) {
            this.token = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 3: {
          if (_field.type == 11) {
            this.url = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 10: {
          if (_field.type == 10) {
            this.expiresAt = iprot.readI64(); /* primitive */
            this.markSet(true);
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        default: {
          ProtocolUtil.skip(iprot, _field.type);
          break;
        }
      }

      iprot.readFieldEnd();
    }

    iprot.readStructEnd();

    validate();
  }

  public void markSet(boolean isSet) {
    isSetFlags[0] = isSet;
  }

  public boolean hasName() {
    return this.name != null;
  }

  public boolean isEqual(AuthToken obj) {
    if (obj == null) return false;

    boolean is_field_set;
    boolean is_obj_field_set;

    is_field_set = hasName();
    is_obj_field_set = obj.hasName();
    // Both null counts as equal, exactly one null as unequal, and otherwise String.equals decides.
    // The same rule repeats for token and url.
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.name.equals(obj.name)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasToken();
    is_obj_field_set = obj.hasToken();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.token.equals(obj.token)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasUrl();
    is_obj_field_set = obj.hasUrl();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.url.equals(obj.url)) return false;
      } else {
        return false;
      }
    }
    // isSetFlags plays no part, so two tokens that differ only in whether expiresAt was marked set
    // are equal.
    if (this.expiresAt != obj.expiresAt /* primitive */) return false;

    return true;
  }

  @Override
  public boolean equals(Object rcvd) {
    if (rcvd == null) return false;
    if (!(rcvd instanceof AuthToken)) return false;

    return isEqual((AuthToken) rcvd);
  }

  @Override
  public int hashCode() {
    // Always 0, which stays consistent with equals whatever the field values are.
    int hash_value = 0;

    return hash_value;
  }

  // getters
  public long getExpiresAt() {
    return this.expiresAt;
  }
}
