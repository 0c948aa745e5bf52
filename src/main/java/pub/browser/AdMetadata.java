/*
 * Holds the descriptive fields of one ad (four strings, a timestamp and a nested
 * AdPlacementSettings) and converts them to and from JSON and a field-tagged Protocol stream. All
 * four converters follow one layout: each field has a FieldDescriptor giving its JSON key, type
 * code and numeric id. Object fields are emitted only when non-null, and the timestamp is always
 * emitted. Reading walks tagged fields until a stop marker, dispatching on id and skipping unknown
 * or mistyped fields, so streams that carry extra fields still parse. Equality compares values
 * field by field, and the nested policy delegates to AdPlacementSettings.isEqualTo.
 */
package pub.browser;

import org.json.JSONObject;

public class AdMetadata implements Struct {

    /**
     * Handed to writeStructBegin at the start of write; it carries an empty name.
     */
    private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

    /**
     * The id here is what read switches on, and the type code must equal the one read expects: 11
     * for the string fields, 10 for the timestamp and 12 for the nested policy. getName() supplies
     * the JSON key, so changing an id, code or name stops data written before the change from
     * being read back into this field.
     */
    public static final FieldDescriptor sourceField = new FieldDescriptor("AC385CFD0A5D0BBFEFD2BD8216E5BDAE", (byte) 11, (short) 1, SchemaRegistry2.getInstance());


    public static final FieldDescriptor titleField = new FieldDescriptor("39329E04D32EA71AB434CAE3FBE4AF13", (byte) 11, (short) 2, SchemaRegistry2.getInstance());
    public static final FieldDescriptor categoryField = new FieldDescriptor("DC2154DFC85206A0065A1B9697B8257C", (byte) 11, (short) 3, SchemaRegistry2.getInstance());
    public static final FieldDescriptor timestampField = new FieldDescriptor("9EE628FA2C467BDD53DB17E7A647E0C8", (byte) 10, (short) 4, SchemaRegistry2.getInstance());
    public static final FieldDescriptor labelField = new FieldDescriptor("910F48753775DFA59B4BC943CA0DC141", (byte) 11, (short) 5, SchemaRegistry2.getInstance());
    public static final FieldDescriptor policyField = new FieldDescriptor("2624F3E7F957EC5DF9793D5E7028E139", (byte) 12, (short) 6, SchemaRegistry2.getInstance());

    /**
     * Null means absent for every object field: absent fields are left out of both output formats
     * and compare equal only to another absent field.
     */
    private String source;
    private String title;
    private String category;
    /**
     * Primitive, so it has no absent state: it starts at 0, is written by toJson and write even if
     * never set, and always takes part in equality.
     */
    private long timestamp;
    private String label;
    private AdPlacementSettings policy;

    /**
     * A single slot recording that the timestamp came from input; it is set only through
     * setTimestampSet.
     */
    private boolean[] flags = new boolean[]{false};

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasLabel() {
        return label != null;
    }

    /**
     * Adds fields to the caller's JSON object under their descriptor names; JSONObject.put
     * replaces any key already there. Any exception from put or from the nested policy is wrapped
     * in SerializationException.
     */
    @Override
    public void toJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (source != null) {
                final String cast = source;
                json.put(sourceField.getName(), cast);
            }
            if (title != null) {
                final String cast = title;
                json.put(titleField.getName(), cast);
            }
            if (category != null) {
                final String cast = category;
                json.put(categoryField.getName(), cast);
            }
            {
                // Boxed and put unconditionally, so a never-set timestamp appears as 0.
                final Long cast = timestamp;
                json.put(timestampField.getName(), cast);
            }
            if (label != null) {
                final String cast = label;
                json.put(labelField.getName(), cast);
            }
            if (policy != null) {
                // The policy is serialized into its own JSONObject and nested under one key rather
                // than flattened into this one.
                final JSONObject value = new JSONObject();
                policy.toJson(value);
                json.put(policyField.getName(), value);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    /**
     * Emits the struct begin, then for each present field a header from its descriptor, the value
     * and a field end, then the stop marker that read loops end on, then the struct end.
     */
    @Override
    public void write(Protocol protocol) throws SerializationException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (source != null) {
            protocol.writeFieldBegin(sourceField);
            final String cast = source;
            protocol.writeString(cast);
            protocol.writeFieldEnd();
        }
        if (title != null) {
            protocol.writeFieldBegin(titleField);
            final String cast = title;
            protocol.writeString(cast);
            protocol.writeFieldEnd();
        }
        if (category != null) {
            protocol.writeFieldBegin(categoryField);
            final String cast = category;
            protocol.writeString(cast);
            protocol.writeFieldEnd();
        }
        {
            // Written without a null check, unlike the object fields.
            protocol.writeFieldBegin(timestampField);
            final long cast = timestamp;
            protocol.writeI64(cast);
            protocol.writeFieldEnd();
        }
        if (label != null) {
            protocol.writeFieldBegin(labelField);
            final String cast = label;
            protocol.writeString(cast);
            protocol.writeFieldEnd();
        }
        if (policy != null) {
            protocol.writeFieldBegin(policyField);
            // The nested struct writes its own begin, fields, stop and end inside this field's
            // header; read mirrors this by calling AdPlacementSettings.read.
            policy.write(protocol);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public boolean hasTitle() {
        return title != null;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Overwrites only fields whose keys are present, so absent keys keep current values and a call
     * on a populated object merges. optString converts a non-string value, for example the number
     * 5 becomes "5". optLong gives 0 when the value can't be read as a number.
     */
    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (json.has(sourceField.getName())) {
                source = json.optString(sourceField.getName());
            }
            if (json.has(titleField.getName())) {
                title = json.optString(titleField.getName());
            }
            if (json.has(categoryField.getName())) {
                category = json.optString(categoryField.getName());
            }
            // The timestamp flag is set only when the key exists, never by a default.
            if (json.has(timestampField.getName())) {
                timestamp = json.optLong(timestampField.getName());
                setTimestampSet(true);
            }
            if (json.has(labelField.getName())) {
                label = json.optString(labelField.getName());
            }
            if (json.has(policyField.getName())) {
                // Any earlier policy is replaced by a fresh one. If the value under this key is
                // not a JSON object, optJSONObject returns null and the nested fromJson fails on
                // it, surfacing here as SerializationException.
                policy = new AdPlacementSettings();
                policy.fromJson(json.optJSONObject(policyField.getName()));
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    public void setPolicy(AdPlacementSettings policy) {
        this.policy = policy;
    }

    /**
     * Loops over field headers until one has type 0. A known id is read only if its type code
     * matches what write uses; otherwise, and for unknown ids, the value is skipped by type so the
     * stream stays aligned. A field repeated in the stream is read again and the last value wins.
     * validate runs after the struct end.
     */
    @Override
    public void read(Protocol protocol) throws SerializationException {
        protocol.readStructBegin();
        while (true) {
            final FieldDescriptor field = protocol.readFieldBegin();
            // Type 0 is the stop marker produced by writeFieldStop.
            if (field.type == 0)
                break;
            switch (field.id) {
                case 1:
                    // sourceField
                    if (field.type == 11) {
                        source = protocol.readString();
                        break;
                    }
                    // A mismatched type is skipped rather than rejected, leaving source at its
                    // previous value.
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 2:
                    // titleField
                    if (field.type == 11) {
                        title = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 3:
                    // categoryField
                    if (field.type == 11) {
                        category = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 4:
                    // timestampField
                    if (field.type == 10) {
                        timestamp = protocol.readI64();
                        setTimestampSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 5:
                    // labelField
                    if (field.type == 11) {
                        label = protocol.readString();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 6:
                    // policyField
                    if (field.type == 12) {
                        // A new settings object is built on each read, so a policy from an earlier
                        // read is replaced, not merged.
                        policy = new AdPlacementSettings();
                        policy.read(protocol);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                default:
                    ProtocolUtil.skip(protocol, field.type);
            }
            // Every non-stop header, skipped or read, is closed here to pair with its
            // readFieldBegin.
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        validate();
    }

    public void setTimestampSet(boolean flag) {
        flags[0] = flag;
    }

    public boolean hasSource() {
        return source != null;
    }

    /**
     * Returns false at the first difference. A nullable field fails when exactly one side has it
     * or both have unequal values: source null on both sides passes, null against "a" fails, "a"
     * against "a" passes. The timestamp is compared directly, and the policy through
     * AdPlacementSettings.isEqualTo.
     */
    public boolean isEqualTo(AdMetadata that) {
        if (that == null)
            return false;
        final boolean s = this.hasSource();
        final boolean ts = that.hasSource();
        if ((s || ts) && !(s && ts && this.source.equals(that.source))) {
            return false;
        }
        final boolean t = this.hasTitle();
        final boolean tt = that.hasTitle();
        if ((t || tt) && !(t && tt && this.title.equals(that.title))) {
            return false;
        }
        final boolean c = this.hasCategory();
        final boolean tc = that.hasCategory();
        if ((c || tc) && !(c && tc && this.category.equals(that.category))) {
            return false;
        }
        if (this.timestamp != that.timestamp) {
            return false;
        }
        final boolean l = this.hasLabel();
        final boolean tl = that.hasLabel();
        if ((l || tl) && !(l && tl && this.label.equals(that.label))) {
            return false;
        }
        final boolean p = this.hasPolicy();
        final boolean tp = that.hasPolicy();
        if ((p || tp) && !(p && tp && this.policy.isEqualTo(that.policy))) {
            return false;
        }
        return true;
    }

    public boolean hasCategory() {
        return category != null;
    }

    /**
     * Accepts any AdMetadata instance, subclasses included, and delegates to isEqualTo.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null || that instanceof AdMetadata == false)
            return false;
        return this.isEqualTo((AdMetadata) that);
    }

    /**
     * A constant, so equal objects always share a hash code as the equals contract requires.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Returns the held object itself, so changes made through it show up in this metadata's
     * output.
     */
    public AdPlacementSettings getPolicy() {
        return policy;
    }

    public boolean hasPolicy() {
        return policy != null;
    }

    /**
     * Called by toJson, write and fromJson before they work and by read after it; its body is
     * empty, so it rejects nothing.
     */
    public void validate() throws SerializationException {
    }
}
