/*
 * Holds eleven optional string fields of a contact record and converts them to and from a
 * JSONObject and a field-by-field Protocol stream. Each field pairs with a FieldDescriptor giving
 * its JSON key, wire type and id. The ids run 1 to 4 and then 10, 12, 13, 15, 17, 18 and 20, and
 * toJson and write emit fields in that ascending order. A null field means absent: toJson and
 * write skip it, its has method reports false, and isEqual treats two nulls as equal. Values enter
 * through the set methods, fromJson or read.
 */
package pub.browser;

import org.json.JSONObject;

// ContactInfo object
public class ContactInfo implements Struct {

  /**
   * The struct descriptor carries an empty name and is used only by write, through
   * writeStructBegin.
   */
  private static final StructDescriptor STRUCT_DESC = new StructDescriptor(
    ""
  );
  /**
   * Every descriptor here shares wire type 11, the code that read requires in each case before it
   * calls readString.
   */
  public static final FieldDescriptor NAME_FIELD = new FieldDescriptor(
    "7D47D1B56E6E59E4424CCF7BF2A714B1",
    (byte) 11,
    (short) 1,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor EMAIL_FIELD = new FieldDescriptor(
    "DF456A5504C2FF3B54498D0F1C18A0DF",
    (byte) 11,
    (short) 2,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor PHONE_FIELD = new FieldDescriptor(
    "D2F3C6F56756EC7A1541694DE3EB90B9",
    (byte) 11,
    (short) 3,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor ADDRESS_FIELD = new FieldDescriptor(
    "7A3164FB4B9EB65C8CE2F1F5C2AB94D8",
    (byte) 11,
    (short) 4,
    SchemaRegistry2.getInstance()
  );
  /**
   * The ids jump from 4 to 10 here and keep gaps further on. read's case labels must match these
   * ids exactly, or the field falls through to default and is skipped.
   */
  public static final FieldDescriptor CITY_FIELD = new FieldDescriptor(
    "31273E87B10F4ED2A71CF4009F514E80",
    (byte) 11,
    (short) 10,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor COUNTRY_FIELD = new FieldDescriptor(
    "870AA4FB027777399636B8BE97800E22",
    (byte) 11,
    (short) 12,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor ZIP_CODE_FIELD = new FieldDescriptor(
    "561B953B6E4845CF32DF4EF18C43707F",
    (byte) 11,
    (short) 13,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor WEBSITE_FIELD = new FieldDescriptor(
    "421EC7D260752651C61B54CA9F1DF9EA",
    (byte) 11,
    (short) 15,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor BIO_FIELD = new FieldDescriptor(
    "633F1DF32E1A719E8CCA007BE30988CF",
    (byte) 11,
    (short) 17,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor AVATAR_URL_FIELD = new FieldDescriptor(
    "01C77FA4ED4A36FF5693B739F091FC14",
    (byte) 11,
    (short) 18,
    SchemaRegistry2.getInstance()
  );
  public static final FieldDescriptor TIMEZONE_FIELD = new FieldDescriptor(
    "9A77E22F21E8EE890B3F06A23772F01B",
    (byte) 11,
    (short) 20,
    SchemaRegistry2.getInstance()
  );

  /**
   * The order in which fields are declared has no effect on the format: toJson, write and read
   * follow the descriptor ids instead.
   */
  private String timezone;

  private String bio;

  private String website;

  private String name;

  private String address;

  private String zipCode;

  private String phone;

  private String country;

  private String city;

  private String avatarUrl;

  private String email;

  public ContactInfo() {
  }

  /**
   * Setters store the reference as given. Passing null clears the field, so it is omitted from
   * output and its has method reports it absent.
   */
  public void setCountry(String obj) {
    country = obj;
  }

  /**
   * The has methods test only for null, so an empty string counts as present and is serialized.
   */
  public boolean hasCity() {
    return this.city != null;
  }

  public void setZipCode(String obj) {
    zipCode = obj;
  }

  public boolean hasCountry() {
    return this.country != null;
  }

  public boolean hasTimezone() {
    return this.timezone != null;
  }

  public void setPhone(String obj) {
    phone = obj;
  }

  public boolean hasEmail() {
    return this.email != null;
  }

  @Override
  public void toJson(JSONObject obj) throws SerializationException {
    // validate has an empty body, so this call never rejects a value. It runs before any key is
    // written.
    validate();
    try {
      if (this.name != null) {
        obj.put(NAME_FIELD.getName(), name);
      }
      if (this.email != null) {
        obj.put(EMAIL_FIELD.getName(), email);
      }
      if (this.phone != null) {
        obj.put(PHONE_FIELD.getName(), phone);
      }
      if (this.address != null) {
        obj.put(ADDRESS_FIELD.getName(), address);
      }
      if (this.city != null) {
        obj.put(CITY_FIELD.getName(), city);
      }
      if (this.country != null) {
        obj.put(COUNTRY_FIELD.getName(), country);
      }
      if (this.zipCode != null) {
        obj.put(ZIP_CODE_FIELD.getName(), zipCode);
      }
      if (this.website != null) {
        obj.put(WEBSITE_FIELD.getName(), website);
      }
      if (this.bio != null) {
        obj.put(BIO_FIELD.getName(), bio);
      }
      if (this.avatarUrl != null) {
        obj.put(AVATAR_URL_FIELD.getName(), avatarUrl);
      }
      if (this.timezone != null) {
        obj.put(TIMEZONE_FIELD.getName(), timezone);
      }
    } catch (Exception e) {
      // Any exception from JSONObject.put is rethrown as a SerializationException with the
      // original as its cause. Keys put before the failure stay in obj.
      throw new SerializationException(e);
    }
  }

  @Override
  public void write(Protocol oprot) throws SerializationException {

    validate();

    // Each present field produces a begin call, a string and an end call. An absent field produces
    // nothing at all, not an empty value.
    oprot.writeStructBegin(STRUCT_DESC);

    if (this.name != null) {
      oprot.writeFieldBegin(NAME_FIELD);
      oprot.writeString(this.name);
      oprot.writeFieldEnd();
    }

    if (this.email != null) {
      oprot.writeFieldBegin(EMAIL_FIELD);
      oprot.writeString(this.email);
      oprot.writeFieldEnd();
    }

    if (this.phone != null) {
      oprot.writeFieldBegin(PHONE_FIELD);
      oprot.writeString(this.phone);
      oprot.writeFieldEnd();
    }

    if (this.address != null) {
      oprot.writeFieldBegin(ADDRESS_FIELD);
      oprot.writeString(this.address);
      oprot.writeFieldEnd();
    }

    if (this.city != null) {
      oprot.writeFieldBegin(CITY_FIELD);
      oprot.writeString(this.city);
      oprot.writeFieldEnd();
    }

    if (this.country != null) {
      oprot.writeFieldBegin(COUNTRY_FIELD);
      oprot.writeString(this.country);
      oprot.writeFieldEnd();
    }

    if (this.zipCode != null) {
      oprot.writeFieldBegin(ZIP_CODE_FIELD);
      oprot.writeString(this.zipCode);
      oprot.writeFieldEnd();
    }

    if (this.website != null) {
      oprot.writeFieldBegin(WEBSITE_FIELD);
      oprot.writeString(this.website);
      oprot.writeFieldEnd();
    }

    if (this.bio != null) {
      oprot.writeFieldBegin(BIO_FIELD);
      oprot.writeString(this.bio);
      oprot.writeFieldEnd();
    }

    if (this.avatarUrl != null) {
      oprot.writeFieldBegin(AVATAR_URL_FIELD);
      oprot.writeString(this.avatarUrl);
      oprot.writeFieldEnd();
    }

    // timezone has the highest id, 20, and is written last.
    if (this.timezone != null) {
      oprot.writeFieldBegin(TIMEZONE_FIELD);
      oprot.writeString(this.timezone);
      oprot.writeFieldEnd();
    }

    // This stop marker is what ends read's loop on the receiving side; without it, read would keep
    // consuming headers past this struct.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public boolean hasAvatarUrl() {
    return this.avatarUrl != null;
  }

  public void setTimezone(String obj) {
    timezone = obj;
  }

  public boolean hasAddress() {
    return this.address != null;
  }

  public void setAddress(String obj) {
    address = obj;
  }

  public boolean hasPhone() {
    return this.phone != null;
  }

  public void setName(String obj) {
    name = obj;
  }

  public boolean hasName() {
    return this.name != null;
  }

  @Override
  public void fromJson(JSONObject obj) throws SerializationException {
    // The check runs on the current state, before anything is read from obj.
    validate();

    try {
      // Presence is decided by has, not by a null test on optString. A missing key leaves the
      // existing value, while a present key overwrites it.
      if (obj.has(NAME_FIELD.getName())) {
        this.name = obj.optString(NAME_FIELD.getName());
      }
      if (obj.has(EMAIL_FIELD.getName())) {
        this.email = obj.optString(EMAIL_FIELD.getName());
      }
      if (obj.has(PHONE_FIELD.getName())) {
        this.phone = obj.optString(PHONE_FIELD.getName());
      }
      if (obj.has(ADDRESS_FIELD.getName())) {
        this.address = obj.optString(ADDRESS_FIELD.getName());
      }
      if (obj.has(CITY_FIELD.getName())) {
        this.city = obj.optString(CITY_FIELD.getName());
      }
      if (obj.has(COUNTRY_FIELD.getName())) {
        this.country = obj.optString(COUNTRY_FIELD.getName());
      }
      if (obj.has(ZIP_CODE_FIELD.getName())) {
        this.zipCode = obj.optString(ZIP_CODE_FIELD.getName());
      }
      if (obj.has(WEBSITE_FIELD.getName())) {
        this.website = obj.optString(WEBSITE_FIELD.getName());
      }
      if (obj.has(BIO_FIELD.getName())) {
        this.bio = obj.optString(BIO_FIELD.getName());
      }
      if (obj.has(AVATAR_URL_FIELD.getName())) {
        this.avatarUrl = obj.optString(AVATAR_URL_FIELD.getName());
      }
      if (obj.has(TIMEZONE_FIELD.getName())) {
        this.timezone = obj.optString(TIMEZONE_FIELD.getName());
      }

    } catch (Exception e) {
      // Wraps failures the same way toJson does. Fields assigned before the failure keep their new
      // values.
      throw new SerializationException(e);
    }
  }

  @Override
  public void read(Protocol iprot) throws SerializationException {
    FieldDescriptor _field;

    iprot.readStructBegin();

    // Reads headers until one has type 0, the marker that write ends with; read relies on that
    // marker being present.
    while (true) {
      _field = iprot.readFieldBegin();

      if (_field.type == 0) {
        break;
      }

      switch (_field.id) {
        // A header with id 10 and type 11 lands in case 10 and sets city. A header with id 10 and
        // any other type, or with an id such as 5 that has no case, is skipped and leaves the
        // fields unchanged.
        case 1: {
          if (_field.type == 11) {
            this.name = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 2: {
          if (_field.type == 11) {
            this.email = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 3: {
          if (_field.type == 11) {
            this.phone = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 4: {
          if (_field.type == 11) {
            this.address = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 10: {
          if (_field.type == 11) {
            this.city = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 12: {
          if (_field.type == 11) {
            this.country = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 13: {
          if (_field.type == 11) {
            this.zipCode = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 15: {
          if (_field.type == 11) {
            this.website = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 17: {
          if (_field.type == 11) {
            this.bio = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 18: {
          if (_field.type == 11) {
            this.avatarUrl = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, _field.type);
          }
          break;
        }
        case 20: {
          if (_field.type == 11) {
            this.timezone = iprot.readString();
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

      // Called after every field, including skipped ones, so that each readFieldBegin is paired
      // with an end.
      iprot.readFieldEnd();
    }

    iprot.readStructEnd();

    // This second validate call sees the fully read state. Fields absent from the stream keep
    // their previous values rather than becoming null.
    validate();
  }

  public boolean hasBio() {
    return this.bio != null;
  }

  public void setAvatarUrl(String obj) {
    avatarUrl = obj;
  }

  public void setBio(String obj) {
    bio = obj;
  }

  public boolean hasWebsite() {
    return this.website != null;
  }

  public void setWebsite(String obj) {
    website = obj;
  }

  public boolean hasZipCode() {
    return this.zipCode != null;
  }

  public void setCity(String obj) {
    city = obj;
  }

  /**
   * Compares field by field in id order and returns false at the first difference.
   */
  public boolean isEqual(ContactInfo obj) {
    if (obj == null) return false;

    boolean is_field_set;
    boolean is_obj_field_set;

    is_field_set = hasName();
    is_obj_field_set = obj.hasName();
    // Both null is equal and skips the comparison, and exactly one null is unequal. Otherwise
    // String.equals decides, so the comparison is case-sensitive. The same three-way rule repeats
    // for every field below.
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.name.equals(obj.name)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasEmail();
    is_obj_field_set = obj.hasEmail();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.email.equals(obj.email)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasPhone();
    is_obj_field_set = obj.hasPhone();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.phone.equals(obj.phone)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasAddress();
    is_obj_field_set = obj.hasAddress();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.address.equals(obj.address)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasCity();
    is_obj_field_set = obj.hasCity();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.city.equals(obj.city)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasCountry();
    is_obj_field_set = obj.hasCountry();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.country.equals(obj.country)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasZipCode();
    is_obj_field_set = obj.hasZipCode();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.zipCode.equals(obj.zipCode)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasWebsite();
    is_obj_field_set = obj.hasWebsite();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.website.equals(obj.website)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasBio();
    is_obj_field_set = obj.hasBio();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.bio.equals(obj.bio)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasAvatarUrl();
    is_obj_field_set = obj.hasAvatarUrl();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.avatarUrl.equals(obj.avatarUrl)) return false;
      } else {
        return false;
      }
    }

    is_field_set = hasTimezone();
    is_obj_field_set = obj.hasTimezone();
    if (!(!is_field_set && !is_obj_field_set)) {
      if (is_field_set && is_obj_field_set) {
        if (!this.timezone.equals(obj.timezone)) return false;
      } else {
        return false;
      }
    }

    // Reaching this point means all eleven fields matched or were null on both sides.
    return true;
  }

  @Override
  public boolean equals(Object rcvd) {
    // The instanceof check below would also reject null; this test just returns earlier.
    if (rcvd == null) return false;
    if (!(rcvd instanceof ContactInfo)) return false;

    // An instance of any ContactInfo subclass also passes instanceof and is compared on these
    // fields alone.
    return isEqual((ContactInfo) rcvd);
  }

  @Override
  public int hashCode() {
    // Always 0, which stays consistent with equals for every combination of fields.
    int hash_value = 0;

    return hash_value;
  }

  /**
   * The body is empty, so no field is required. toJson, write, fromJson and read all call it, so
   * any check placed here applies to all four.
   */
  public void validate() throws SerializationException {
  }
}
