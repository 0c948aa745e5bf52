/*
 * Pairs an optional Record3 profile with an optional list of AuthToken objects, and converts both
 * to and from a JSONObject and a Protocol stream. On output, the profile and each token serialize
 * themselves through their own toJson or write. The results are nested under this struct's field
 * key or inside a list header. On input, fromJson and read build fresh objects and hand them the
 * nested data the same way. A null field is skipped on output and left untouched on input when its
 * key or id is missing.
 */
package pub.browser;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionInfo implements Struct {

  private static final StructDescriptor STRUCT_DESC = new StructDescriptor(
    ""
  );
  public static final FieldDescriptor PROFILE_FIELD = new FieldDescriptor(
    "40C024332A3DA31C7B2C3C81ED4386F8",
    (byte) 12,
    (short) 1,
    SchemaRegistry2.getInstance()
  );
  /**
   * Type 15 is the code that read checks for id 10. Elements inside the list are tagged 12, the
   * same code the profile field uses for a nested struct.
   */
  public static final FieldDescriptor TOKENS_FIELD = new FieldDescriptor(
    "36DEFC77009EF5C812BD4B0C1179C09A",
    (byte) 15,
    (short) 10,
    SchemaRegistry2.getInstance()
  );

  /**
   * This is a raw Vector. toJson and write cast every element to AuthToken, so it must hold
   * nothing else.
   */
  private Vector tokens;

  private Record3 profile;

  public SessionInfo() {
  }

  @Override
  public void toJson(JSONObject obj) throws SerializationException {
    validate();
    try {
      if (this.profile != null) {
        // The profile is rendered into its own JSONObject, which is stored under the profile key,
        // so the JSON is nested rather than flattened.
        JSONObject structObj$ = new JSONObject();
        this.profile.toJson(structObj$);
        obj.put(PROFILE_FIELD.getName(), structObj$);
      }
      if (this.tokens != null) {
        JSONArray listObj$ = new JSONArray();

        // The Enumeration walks the vector in index order, so the JSON array keeps the tokens in
        // the same order.
        Enumeration e = tokens.elements();
        while (e.hasMoreElements()) {
          AuthToken value = (AuthToken) e.nextElement();
          JSONObject elemObj$ = new JSONObject();
          value.toJson(elemObj$);
          listObj$.put(elemObj$);
        }
        obj.put(TOKENS_FIELD.getName(), listObj$);
      }
    } catch (Exception e) {
      throw new SerializationException(e);
    }
  }

  @Override
  public void write(Protocol oprot) throws SerializationException {

    validate();

    oprot.writeStructBegin(STRUCT_DESC);

    if (this.profile != null) {
      oprot.writeFieldBegin(PROFILE_FIELD);
      this.profile.write(oprot);
      oprot.writeFieldEnd();
    }

    if (this.tokens != null) {
      oprot.writeFieldBegin(TOKENS_FIELD);
      // The header's count comes from size() before the loop. The vector must not change during
      // write, or the count would disagree with the elements written.
      oprot.writeListBegin(new ListHeader((byte) 12, this.tokens.size()));
      Enumeration e = tokens.elements();
      while (e.hasMoreElements()) {
        AuthToken value = (AuthToken) e.nextElement();
        value.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }

    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public boolean hasTokens() {
    return this.tokens != null;
  }

  public void validate() throws SerializationException {
  }

  /**
   * Stores the given vector itself, so the caller's later changes to it appear in the next
   * serialization.
   */
  public void setTokens(Vector obj) {
    tokens = obj;
  }

  @Override
  public void fromJson(JSONObject obj) throws SerializationException {
    validate();

    try {
      if (obj.has(PROFILE_FIELD.getName())) {
        this.profile = new Record3();
        // A new Record3 is built each time the key is present, replacing any earlier profile.
        this.profile.fromJson(obj.optJSONObject(PROFILE_FIELD.getName()));
      }
      if (obj.has(TOKENS_FIELD.getName())) {
        // If the key holds something other than an array, optJSONArray returns null, and the
        // length call that follows throws; this surfaces as a SerializationException.
        JSONArray listObj$ = obj.optJSONArray(TOKENS_FIELD.getName());
        // A new vector replaces any previous tokens. Each element is read into a fresh AuthToken
        // and appended in array order.
        this.tokens = new Vector(listObj$.length());
        for (int i$ = 0; i$ < listObj$.length(); i$++) {
          AuthToken elem$;
          elem$ = new AuthToken();
          elem$.fromJson(listObj$.optJSONObject(i$));
          this.tokens.addElement(elem$);
        }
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
      _field = iprot.readFieldBegin();

      if (_field.type == 0) {
        break;
      }

      switch (_field.id) {
        case 1: {
          if (_field.type == 12) {
            this.profile = new Record3();
            this.profile.read(iprot);
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 10: {
          if (_field.type == 15) {
            ListHeader _list = iprot.readListBegin();
            // The capacity is taken from the header's size, and exactly that many AuthToken
            // structs are read before readListEnd.
            this.tokens = new Vector(_list.size);
            int _size = _list.size;

            for (int i = 0; i < _size; i++) {
              AuthToken _elem;
              _elem = new AuthToken();
              _elem.read(iprot);
              this.tokens.addElement(_elem);
            }
            iprot.readListEnd();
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

  public void setProfile(Record3 obj) {
    profile = obj;
  }

  public boolean hasProfile() {
    return this.profile != null;
  }

  public boolean isEqual(SessionInfo obj) {
    if (obj == null) return false;

    boolean is_field_set;
    boolean is_obj_field_set;

    is_field_set = hasProfile();
    is_obj_field_set = obj.hasProfile();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        // The profile is compared with its own sameAs method, not equals.
        if (!this.profile.sameAs(obj.profile)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasTokens();
    is_obj_field_set = obj.hasTokens();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        // Vector.equals compares sizes and then each pair in order through AuthToken.equals, so
        // the same tokens in a different order are unequal.
        if (!this.tokens.equals(obj.tokens)) return false;
      } else {
        return false;
      }
    }

    return true;
  }

  @Override
  public boolean equals(Object rcvd) {
    if (rcvd == null) return false;
    if (!(rcvd instanceof SessionInfo)) return false;

    return isEqual((SessionInfo) rcvd);
  }

  @Override
  public int hashCode() {
    // Always 0, which stays consistent with equals.
    int hash_value = 0;

    return hash_value;
  }
}
