/*
 * Holds placement settings (an int interval, a nested AdTimingConfig and a string-keyed table of
 * ServiceConfig entries) and converts them to and from JSON and a field-tagged Protocol stream.
 * The interval is primitive with a default and is always emitted. The nested config and the table
 * are emitted only when non-null. In the stream, the table is written as a map header with key and
 * value type codes and a count, followed by alternating key strings and value structs, and read
 * consumes it in the same shape. AdMetadata nests this struct as its policy field.
 */
package pub.browser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class AdPlacementSettings implements Struct {

    private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

    /**
     * Ids 1 to 3 and type codes 8, 12 and 13 must match the cases in read, where 8 is paired with
     * readI32, 12 with a nested struct and 13 with a map.
     */
    public static final FieldDescriptor refreshIntervalField = new FieldDescriptor("9E750A7DEDE067B40F0759D278286A49", (byte) 8, (short) 1, SchemaRegistry2.getInstance());

    public static final FieldDescriptor settingsField = new FieldDescriptor("064CAFF690956B0D992C328D4A00DE0D", (byte) 12, (short) 2, SchemaRegistry2.getInstance());
    public static final FieldDescriptor placementsField = new FieldDescriptor("56996A8532597E749F7F22BCEF3780B2", (byte) 13, (short) 3, SchemaRegistry2.getInstance());

    /**
     * Slot 0 records that the interval came from input; it is set through setRefreshIntervalSet.
     */
    private boolean[] flags = new boolean[]{false};
    /**
     * Kept whenever input lacks the field; being primitive, it is always written and always
     * compared.
     */
    private int refreshIntervalMs = 1800000;
    private AdTimingConfig settings;
    /**
     * Raw table of String keys to ServiceConfig values, as the casts in toJson and write require.
     * Null means absent, while an empty table is present and is written as an empty map.
     */
    private Hashtable placements;

    public boolean hasPlacements() {
        return placements != null;
    }

    public void validate() throws SerializationException {
    }

    public AdTimingConfig getSettings() {
        return settings;
    }

    /**
     * Writes the interval, the nested config as its own object, and the table as one JSON object
     * whose keys are the table keys and whose values are each ServiceConfig's JSON.
     */
    @Override
    public void toJson(JSONObject json) throws SerializationException {
        validate();
        try {
            final Integer cast = refreshIntervalMs;
            json.put(refreshIntervalField.getName(), cast);
            if (settings != null) {
                final JSONObject value = new JSONObject();
                settings.toJson(value);
                json.put(settingsField.getName(), value);
            }
            if (placements != null) {
                final JSONObject value = new JSONObject();
                final Enumeration enumeration = placements.keys();
                while (enumeration.hasMoreElements()) {
                    String key;
                    // A non-String key or non-ServiceConfig value throws ClassCastException here,
                    // which the catch turns into SerializationException.
                    final ServiceConfig config = (ServiceConfig) placements.get(key = (String) enumeration.nextElement());
                    final JSONObject value1 = new JSONObject();
                    config.toJson(value1);
                    value.put(key, value1);
                }
                json.put(placementsField.getName(), value);
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void write(Protocol protocol) throws SerializationException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        {
            protocol.writeFieldBegin(refreshIntervalField);
            final int cast = refreshIntervalMs;
            protocol.writeI32(cast);
            protocol.writeFieldEnd();
        }
        if (settings != null) {
            protocol.writeFieldBegin(settingsField);
            settings.write(protocol);
            protocol.writeFieldEnd();
        }
        if (placements != null) {
            protocol.writeFieldBegin(placementsField);
            // Key code 11 matches the writeString keys below and value code 12 the struct values;
            // read uses the count as its loop bound, so it must equal the number of pairs written.
            protocol.writeMapBegin(new MapHeader((byte) 11, (byte) 12, placements.size()));
            final Enumeration enumeration = placements.keys();
            while (enumeration.hasMoreElements()) {
                final String key = (String) enumeration.nextElement();
                // Each key is immediately followed by its value struct; read expects exactly this
                // interleaving.
                protocol.writeString(key);
                ((ServiceConfig) placements.get(key)).write(protocol);
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public boolean hasSettings() {
        return settings != null;
    }

    public int getRefreshIntervalMs() {
        return refreshIntervalMs;
    }

    /**
     * Only present keys overwrite; absent ones leave old values. The placements value must be a
     * JSON object: otherwise optJSONObject gives null, value.length() throws, and the failure is
     * reported as SerializationException.
     */
    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        validate();
        try {
            if (json.has(refreshIntervalField.getName())) {
                refreshIntervalMs = json.optInt(refreshIntervalField.getName());
                setRefreshIntervalSet(true);
            }
            if (json.has(settingsField.getName())) {
                settings = new AdTimingConfig();
                settings.fromJson(json.optJSONObject(settingsField.getName()));
            }
            if (json.has(placementsField.getName())) {
                final JSONObject value = json.optJSONObject(placementsField.getName());
                // Capacity is twice the entry count: 5 entries give 10 slots, whose rehash
                // threshold at Hashtable's 0.75 load factor is 7, so filling causes no rehash. An
                // empty object gives an empty, non-null table.
                placements = new Hashtable(value.length() * 2);
                final Iterator keys = value.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    final ServiceConfig config = new ServiceConfig();
                    config.fromJson(value.optJSONObject(key));
                    placements.put(key, config);
                }
            }
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public void read(Protocol protocol) throws SerializationException {
        protocol.readStructBegin();
        while (true) {
            final FieldDescriptor field = protocol.readFieldBegin();
            if (field.type == 0)
                break;
            switch (field.id) {
                case 1:
                    // refreshIntervalField
                    if (field.type == 8) {
                        refreshIntervalMs = protocol.readI32();
                        setRefreshIntervalSet(true);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 2:
                    // settingsField
                    if (field.type == 12) {
                        settings = new AdTimingConfig();
                        settings.read(protocol);
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                case 3:
                    // placementsField
                    if (field.type == 13) {
                        final MapHeader header = protocol.readMapBegin();
                        // Replaces any earlier table; a count of 0 still yields an empty, non-null
                        // table, so hasPlacements becomes true.
                        placements = new Hashtable(header.size * 2);
                        for (int i = 0; i < header.size; ++i) {
                            final String key = protocol.readString();
                            final ServiceConfig config = new ServiceConfig();
                            config.read(protocol);
                            // A key repeated in the stream replaces its earlier entry, so the
                            // table can end up smaller than header.size.
                            placements.put(key, config);
                        }
                        protocol.readMapEnd();
                        break;
                    }
                    ProtocolUtil.skip(protocol, field.type);
                    break;
                default:
                    ProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        validate();
    }

    public void setRefreshIntervalSet(boolean flag) {
        flags[0] = flag;
    }

    /**
     * The interval is compared directly and settings through AdTimingConfig.isEqualTo. The table
     * uses Hashtable.equals, which needs the same key set and equal values under each key. A null
     * table differs from an empty one.
     */
    public boolean isEqualTo(AdPlacementSettings that) {
        if (that == null)
            return false;
        if (this.refreshIntervalMs != that.refreshIntervalMs) {
            return false;
        }
        final boolean s = this.hasSettings();
        final boolean ts = that.hasSettings();
        if ((s || ts) && !(s && ts && this.settings.isEqualTo(that.settings))) {
            return false;
        }
        final boolean p = this.hasPlacements();
        final boolean tp = that.hasPlacements();
        if ((p || tp) && !(p && tp && this.placements.equals(that.placements))) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || that instanceof AdPlacementSettings == false)
            return false;
        return this.isEqualTo((AdPlacementSettings) that);
    }

    /**
     * A constant, so equal objects always share a hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Returns the live table, not a copy; edits through it change what toJson and write emit.
     */
    public Hashtable getPlacements() {
        return placements;
    }
}
