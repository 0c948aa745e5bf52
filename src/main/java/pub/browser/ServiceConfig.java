/*
 * write sends an empty struct: begin, the stop marker, end. read consumes any fields it meets by
 * skipping each one until the stop marker, so data written with fields reads back as nothing. The
 * JSON methods do nothing, and since there is no state every instance equals every other.
 */
package pub.browser;

import org.json.JSONObject;

/**
 * The service settings of one ad placement, the value type of AdPlacementSettings' placement map.
 * Its fields are not known here: it writes none, and skips every field it reads.
 */
public class ServiceConfig implements Struct {

    /**
     * The struct is written with an empty name.
     */
    private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");

    @Override
    public void toJson(JSONObject json) throws SerializationException {
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
    }

    @Override
    public void write(Protocol protocol) throws SerializationException {
        protocol.writeStructBegin(STRUCT_DESC);
        // The stop marker is what a reader's field loop waits for, so it must come even though no
        // field was written.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public void read(Protocol protocol) throws SerializationException {
        protocol.readStructBegin();
        while (true) {
            final FieldDescriptor field = protocol.readFieldBegin();
            // A field of type 0 is the stop marker.
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(protocol, field.type);
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    @Override
    public boolean equals(Object that) {
        // With no fields, any two instances are equal, and a hash of 0 for every one keeps equals
        // and hashCode in step.
        return that instanceof ServiceConfig;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
