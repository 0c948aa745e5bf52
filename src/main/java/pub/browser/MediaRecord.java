/*
 * Carries a record of 33 values, 19 strings and 14 int or long numbers, and converts it to and
 * from a field-tagged Protocol stream and a JSONObject. Each field has a static FieldDescriptor
 * holding a name, a wire type code and a numeric id. write, read, toJson and fromJson all walk the
 * fields in id order from 1 to 33 using those descriptors. A string field counts as present when
 * it is non-null, while each number field has a slot in the flags array that its setter, read and
 * fromJson switch on. write and toJson leave out null strings but always emit every number, and
 * isSameAs, which equals delegates to, compares all 33 values.
 */
package pub.browser;

import org.json.JSONObject;

/**
 * Overrides write, read, toJson and fromJson from Struct, so code that handles any Struct can
 * serialize this record without knowing its fields.
 */
public class MediaRecord implements Struct {

    /**
     * Passed only to writeStructBegin in write; read calls readStructBegin with no argument, so
     * this descriptor never takes part in reading.
     */
    private static final StructDescriptor STRUCT_DESC = new StructDescriptor("");
    /**
     * Each descriptor holds three things used elsewhere: the id, which read switches on; the type
     * code, which read compares with the incoming field type; and getName(), which supplies the
     * JSON key in toJson and fromJson. Type code 11 is used with writeString and readString for
     * all 19 string fields.
     */
    public static final FieldDescriptor TITLE = new FieldDescriptor("7D47D1B56E6E59E4424CCF7BF2A714B1", (byte)11, (short)1, SchemaRegistry2.getInstance());
    /**
     * Type code 8 goes with writeI32 and readI32 and is used by exactly seven fields: count, rank,
     * width, height, status, priority and version.
     */
    public static final FieldDescriptor COUNT = new FieldDescriptor("9A77E22F21E8EE890B3F06A23772F01B", (byte)8, (short)2, SchemaRegistry2.getInstance());
    public static final FieldDescriptor AUTHOR = new FieldDescriptor("1D55022B9305732CB3DB914D5F48E985", (byte)11, (short)3, SchemaRegistry2.getInstance());
    public static final FieldDescriptor SOURCE = new FieldDescriptor("AE458EE1E8F50880117748FA5FAB095F", (byte)11, (short)4, SchemaRegistry2.getInstance());
    /**
     * Type code 10 goes with writeI64 and readI64 and is used by the seven long fields: createdAt,
     * updatedAt, viewCount, likeCount, shareCount, commentCount and expiresAt.
     */
    public static final FieldDescriptor CREATED_AT = new FieldDescriptor("546B8AFF0C1255BB62533653933C48F3", (byte)10, (short)5, SchemaRegistry2.getInstance());
    public static final FieldDescriptor UPDATED_AT = new FieldDescriptor("0A2430E3044A2B50F293FE4407C99402", (byte)10, (short)6, SchemaRegistry2.getInstance());
    public static final FieldDescriptor SUMMARY = new FieldDescriptor("D2F3C6F56756EC7A1541694DE3EB90B9", (byte)11, (short)7, SchemaRegistry2.getInstance());
    public static final FieldDescriptor LINK = new FieldDescriptor("CFA1B884458CF49E9131DC4F232EA80F", (byte)11, (short)8, SchemaRegistry2.getInstance());
    public static final FieldDescriptor DESCRIPTION = new FieldDescriptor("240D2B051E169288020F63A9DE19B5EF864666A88475445F4FA7E9407134BEFF", (byte)11, (short)9, SchemaRegistry2.getInstance());
    public static final FieldDescriptor IMAGE = new FieldDescriptor("01C77FA4ED4A36FF5693B739F091FC14", (byte)11, (short)10, SchemaRegistry2.getInstance());
    public static final FieldDescriptor VIEW_COUNT = new FieldDescriptor("890514EFD80012588A067D05B2906373", (byte)10, (short)11, SchemaRegistry2.getInstance());
    public static final FieldDescriptor THUMBNAIL = new FieldDescriptor("8C48511ADD222D2C3C7DA090A692C895", (byte)11, (short)12, SchemaRegistry2.getInstance());
    public static final FieldDescriptor LIKE_COUNT = new FieldDescriptor("FEF183F6B9540C06EB6C188338AEBB7F", (byte)10, (short)13, SchemaRegistry2.getInstance());
    public static final FieldDescriptor SHARE_COUNT = new FieldDescriptor("7E890032C853E4AA9720824F94414803", (byte)10, (short)14, SchemaRegistry2.getInstance());
    public static final FieldDescriptor COMMENT_COUNT = new FieldDescriptor("6E429B1487568E4B92BE821A717BB885", (byte)10, (short)15, SchemaRegistry2.getInstance());
    public static final FieldDescriptor CATEGORY = new FieldDescriptor("D23FCCAA7C0DE5EB2C9FD99E7C2D3CEB", (byte)11, (short)16, SchemaRegistry2.getInstance());
    public static final FieldDescriptor TAG = new FieldDescriptor("18001188D5591F5C7EB3520EA97CCD4F", (byte)11, (short)17, SchemaRegistry2.getInstance());
    public static final FieldDescriptor RANK = new FieldDescriptor("942068A82DAB8651E40200EC88FD7DC0", (byte)8, (short)18, SchemaRegistry2.getInstance());
    public static final FieldDescriptor REGION = new FieldDescriptor("87D372E120672A193741A06F82C8980E", (byte)11, (short)19, SchemaRegistry2.getInstance());
    public static final FieldDescriptor LOCALE = new FieldDescriptor("946924F5E06B5E0CE7397AD3A3DBA442", (byte)11, (short)20, SchemaRegistry2.getInstance());
    public static final FieldDescriptor WIDTH = new FieldDescriptor("86A80C984E4DAD0CA201AB56AEBC0C0F", (byte)8, (short)21, SchemaRegistry2.getInstance());
    public static final FieldDescriptor URL = new FieldDescriptor("2C1685C23FF49DF49502D5C949449011", (byte)11, (short)22, SchemaRegistry2.getInstance());
    public static final FieldDescriptor HEIGHT = new FieldDescriptor("662013090196C198300D1C94D55B6C56", (byte)8, (short)23, SchemaRegistry2.getInstance());
    public static final FieldDescriptor MIME_TYPE = new FieldDescriptor("9E044B67F30203AAC6A3B1AA56BF98B1", (byte)11, (short)24, SchemaRegistry2.getInstance());
    public static final FieldDescriptor CAPTION = new FieldDescriptor("C564ED69BF99D17B19E07DEA76579223B186532AEB851803B7B2528FE8F49F69", (byte)11, (short)25, SchemaRegistry2.getInstance());
    public static final FieldDescriptor STATUS = new FieldDescriptor("87129495BD7FF9EB34B70B87EF862DC4", (byte)8, (short)26, SchemaRegistry2.getInstance());
    public static final FieldDescriptor OWNER = new FieldDescriptor("0F6F8471C3742A0591EF0ABAD721819F", (byte)11, (short)27, SchemaRegistry2.getInstance());
    public static final FieldDescriptor EXPIRES_AT = new FieldDescriptor("C24454BC7C78A7B95323C6AEBBBA4D37", (byte)10, (short)28, SchemaRegistry2.getInstance());
    public static final FieldDescriptor TOKEN = new FieldDescriptor("49061E4FA94AD259EB4E229159BFE9E3", (byte)11, (short)29, SchemaRegistry2.getInstance());
    public static final FieldDescriptor PRIORITY = new FieldDescriptor("1D6CDF004F839486E6101B6F569B9185", (byte)8, (short)30, SchemaRegistry2.getInstance());
    public static final FieldDescriptor PATH = new FieldDescriptor("D0B0AC40781A7504EDF9A7CE0812AB99", (byte)11, (short)31, SchemaRegistry2.getInstance());
    public static final FieldDescriptor VERSION = new FieldDescriptor("E5102EE6D2773F4BA84F90E48C2D7B56", (byte)8, (short)32, SchemaRegistry2.getInstance());
    /**
     * Ids run from 1 to 33 without gaps and match the case labels in read one for one. A new field
     * needs a fresh id here plus matching branches in write, read, toJson, fromJson and isSameAs,
     * and a flags slot if it is numeric.
     */
    public static final FieldDescriptor HASH = new FieldDescriptor("D3D6153AD28CB0EB944E8E294ED644A0", (byte)11, (short)33, SchemaRegistry2.getInstance());

    /**
     * For every String field, null means absent: the has* method tests that, and write and toJson
     * skip the field while it is null.
     */
    private String title;
    /**
     * Numeric fields default to 0 and cannot be null, so whether they were set is tracked
     * separately in flags rather than by their value.
     */
    private int count;
    private String author;
    private String source;
    private long createdAt;
    private long updatedAt;
    private String summary;
    private String link;
    private String description;
    private String image;
    private long viewCount;
    private String thumbnail;
    private long likeCount;
    private long shareCount;
    private long commentCount;
    private String category;
    private String tag;
    private int rank;
    private String region;
    private String locale;
    private int width;
    private String url;
    private int height;
    /**
     * Unlike the other strings, mimeType has no setter in this class, so it is filled only by read
     * or fromJson.
     */
    private String mimeType;
    /**
     * caption also has no setter; read and fromJson are the only paths that assign it.
     */
    private String caption;
    private int status;
    private String owner;
    private long expiresAt;
    private String token;
    private int priority;
    private String path;
    private int version;
    private String hash;
    
    // presence flags for the primitive fields
    private boolean [] flags = new boolean[14];
    
    /**
     * Leaves every string null, every number 0 and every flag false, so a new record reports no
     * string as present. Calling write on it still emits all 14 numeric fields as 0.
     */
    public MediaRecord() {
    }

    /**
     * Accepts null, which makes hasTitle return false and drops the field from both write and
     * toJson.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Presence means non-null only, so an empty string still counts as present and is written and
     * compared like any other value.
     */
    public boolean hasTitle() {
        return (title != null);
    }

    /**
     * Sets flags[0] as well as storing the value, so even an explicit 0 is recorded as set, which
     * an untouched count at 0 is not.
     */
    public void setCount(int count) {
        this.count = count;
        setCountSet(true);
    }

    /**
     * Controls slot 0 of flags. The numeric fields take slots in declaration order: 0 count, 1
     * createdAt, 2 updatedAt, 3 viewCount, 4 likeCount, 5 shareCount, 6 commentCount, 7 rank, 8
     * width, 9 height, 10 status, 11 expiresAt, 12 priority, 13 version. Passing false clears the
     * mark but leaves count as it is.
     */
    public void setCountSet(boolean present) {
        flags[0] = present;
    }

    /**
     * Same null-means-absent rule as setTitle; passing null removes author from the output of
     * write and toJson.
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean hasAuthor() {
        return (author != null);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean hasSource() {
        return (source != null);
    }

    /**
     * Stores the long and marks slot 1. The slot is what separates an explicit 0 from the default
     * 0.
     */
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
        setCreatedAtSet(true);
    }

    /**
     * Slot 1 belongs to createdAt; read and fromJson call this too whenever they assign the field.
     */
    public void setCreatedAtSet(boolean present) {
        flags[1] = present;
    }

    /**
     * Marks slot 2; updatedAt is independent of createdAt, and nothing here checks how the two
     * values relate.
     */
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
        setUpdatedAtSet(true);
    }

    /**
     * Slot 2 of flags; false clears only the mark, not the stored value.
     */
    public void setUpdatedAtSet(boolean present) {
        flags[2] = present;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean hasSummary() {
        return (summary != null);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean hasLink() {
        return (link != null);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean hasDescription() {
        return (description != null);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean hasImage() {
        return (image != null);
    }

    /**
     * Marks slot 3 as well as storing the value.
     */
    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
        setViewCountSet(true);
    }

    public void setViewCountSet(boolean present) {
        flags[3] = present;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean hasThumbnail() {
        return (thumbnail != null);
    }

    /**
     * Marks slot 4.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
        setLikeCountSet(true);
    }

    public void setLikeCountSet(boolean present) {
        flags[4] = present;
    }

    /**
     * Marks slot 5.
     */
    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
        setShareCountSet(true);
    }

    public void setShareCountSet(boolean present) {
        flags[5] = present;
    }

    /**
     * Marks slot 6.
     */
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
        setCommentCountSet(true);
    }

    public void setCommentCountSet(boolean present) {
        flags[6] = present;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean hasCategory() {
        return (category != null);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean hasTag() {
        return (tag != null);
    }

    /**
     * Marks slot 7; rank is written as a 32-bit value with type code 8.
     */
    public void setRank(int rank) {
        this.rank = rank;
        setRankSet(true);
    }

    public void setRankSet(boolean present) {
        flags[7] = present;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean hasRegion() {
        return (region != null);
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean hasLocale() {
        return (locale != null);
    }

    /**
     * Marks slot 8; nothing here checks the range, so negative widths are stored and written as
     * given.
     */
    public void setWidth(int width) {
        this.width = width;
        setWidthSet(true);
    }

    public void setWidthSet(boolean present) {
        flags[8] = present;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean hasUrl() {
        return (url != null);
    }

    /**
     * Marks slot 9; like width it accepts any int.
     */
    public void setHeight(int height) {
        this.height = height;
        setHeightSet(true);
    }

    public void setHeightSet(boolean present) {
        flags[9] = present;
    }

    /**
     * Can only turn true after read or fromJson supplies a value, because the class has no way to
     * set mimeType directly.
     */
    public boolean hasMimeType() {
        return (mimeType != null);
    }

    /**
     * Likewise for caption, which only read and fromJson assign.
     */
    public boolean hasCaption() {
        return (caption != null);
    }

    /**
     * Marks slot 10; status is stored as a plain int, with no allowed set of values checked here.
     */
    public void setStatus(int status) {
        this.status = status;
        setStatusSet(true);
    }

    public void setStatusSet(boolean present) {
        flags[10] = present;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean hasOwner() {
        return (owner != null);
    }

    /**
     * Marks slot 11; expiresAt is written with writeI64 under type code 10.
     */
    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
        setExpiresAtSet(true);
    }

    public void setExpiresAtSet(boolean present) {
        flags[11] = present;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean hasToken() {
        return (token != null);
    }

    /**
     * Marks slot 12.
     */
    public void setPriority(int priority) {
        this.priority = priority;
        setPrioritySet(true);
    }

    public void setPrioritySet(boolean present) {
        flags[12] = present;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean hasPath() {
        return (path != null);
    }

    /**
     * Marks slot 13, the last slot; flags has exactly 14 entries, so a fifteenth numeric field
     * would need a larger array.
     */
    public void setVersion(int version) {
        this.version = version;
        setVersionSet(true);
    }

    public void setVersionSet(boolean present) {
        flags[13] = present;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean hasHash() {
        return (hash != null);
    }

    /**
     * Calls validate first, so a record it rejects writes nothing at all. Fields are then emitted
     * in id order between writeStructBegin and writeStructEnd, each wrapped in writeFieldBegin and
     * writeFieldEnd. Exceptions from the protocol pass through to the caller.
     */
    @Override
    public void write(Protocol protocol) throws SerializationException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        // Each string is written only when it is non-null, so the stream contains just the strings
        // that are present.
        if (title != null) {
            protocol.writeFieldBegin(TITLE);
            protocol.writeString(title);
            protocol.writeFieldEnd();
        }
        // Numeric fields are written whatever their flags say. An untouched count goes out as 0
        // and reads back as a set value of 0 on the other side.
        protocol.writeFieldBegin(COUNT);
        protocol.writeI32(count);
        protocol.writeFieldEnd();
        if (author != null) {
            protocol.writeFieldBegin(AUTHOR);
            protocol.writeString(author);
            protocol.writeFieldEnd();
        }
        if (source != null) {
            protocol.writeFieldBegin(SOURCE);
            protocol.writeString(source);
            protocol.writeFieldEnd();
        }
        // createdAt and updatedAt are written as 64-bit values; their ids 5 and 6 are what read
        // dispatches on.
        protocol.writeFieldBegin(CREATED_AT);
        protocol.writeI64(createdAt);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(UPDATED_AT);
        protocol.writeI64(updatedAt);
        protocol.writeFieldEnd();
        if (summary != null) {
            protocol.writeFieldBegin(SUMMARY);
            protocol.writeString(summary);
            protocol.writeFieldEnd();
        }
        if (link != null) {
            protocol.writeFieldBegin(LINK);
            protocol.writeString(link);
            protocol.writeFieldEnd();
        }
        if (description != null) {
            protocol.writeFieldBegin(DESCRIPTION);
            protocol.writeString(description);
            protocol.writeFieldEnd();
        }
        if (image != null) {
            protocol.writeFieldBegin(IMAGE);
            protocol.writeString(image);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(VIEW_COUNT);
        protocol.writeI64(viewCount);
        protocol.writeFieldEnd();
        if (thumbnail != null) {
            protocol.writeFieldBegin(THUMBNAIL);
            protocol.writeString(thumbnail);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(LIKE_COUNT);
        protocol.writeI64(likeCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(SHARE_COUNT);
        protocol.writeI64(shareCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(COMMENT_COUNT);
        protocol.writeI64(commentCount);
        protocol.writeFieldEnd();
        if (category != null) {
            protocol.writeFieldBegin(CATEGORY);
            protocol.writeString(category);
            protocol.writeFieldEnd();
        }
        if (tag != null) {
            protocol.writeFieldBegin(TAG);
            protocol.writeString(tag);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(RANK);
        protocol.writeI32(rank);
        protocol.writeFieldEnd();
        if (region != null) {
            protocol.writeFieldBegin(REGION);
            protocol.writeString(region);
            protocol.writeFieldEnd();
        }
        if (locale != null) {
            protocol.writeFieldBegin(LOCALE);
            protocol.writeString(locale);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(WIDTH);
        protocol.writeI32(width);
        protocol.writeFieldEnd();
        if (url != null) {
            protocol.writeFieldBegin(URL);
            protocol.writeString(url);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(HEIGHT);
        protocol.writeI32(height);
        protocol.writeFieldEnd();
        if (mimeType != null) {
            protocol.writeFieldBegin(MIME_TYPE);
            protocol.writeString(mimeType);
            protocol.writeFieldEnd();
        }
        if (caption != null) {
            protocol.writeFieldBegin(CAPTION);
            protocol.writeString(caption);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(STATUS);
        protocol.writeI32(status);
        protocol.writeFieldEnd();
        if (owner != null) {
            protocol.writeFieldBegin(OWNER);
            protocol.writeString(owner);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(EXPIRES_AT);
        protocol.writeI64(expiresAt);
        protocol.writeFieldEnd();
        if (token != null) {
            protocol.writeFieldBegin(TOKEN);
            protocol.writeString(token);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(PRIORITY);
        protocol.writeI32(priority);
        protocol.writeFieldEnd();
        if (path != null) {
            protocol.writeFieldBegin(PATH);
            protocol.writeString(path);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(VERSION);
        protocol.writeI32(version);
        protocol.writeFieldEnd();
        if (hash != null) {
            protocol.writeFieldBegin(HASH);
            protocol.writeString(hash);
            protocol.writeFieldEnd();
        }
        // Ends the field list before writeStructEnd; read treats a field of type 0 as the end of
        // the list and stops there.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Reads fields until one with type 0 arrives and dispatches on each field's id. A known id
     * with a different type code is skipped with ProtocolUtil.skip, and so is an unknown id, so
     * the matching field keeps its value. Nothing is reset before the loop, so fields absent from
     * the stream keep whatever the record already held. validate runs only after readStructEnd.
     */
    @Override
    public void read(Protocol protocol) throws SerializationException {
        // Must come before the first readFieldBegin so the reader is positioned on the struct's
        // field list.
        protocol.readStructBegin();
        while (true) {
            // The returned descriptor carries the incoming field's id and type; read uses those
            // two values, and nothing else, to pick a branch.
            FieldDescriptor field =protocol.readFieldBegin();
            // The end marker is tested before the switch, so it never reaches a case, and
            // readFieldEnd is not called for it.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
            case 1: {
                // The type check protects against a field whose id matches but whose encoding
                // differs. For example, id 1 with type 8 would be skipped, leaving title as it was
                // instead of reading an int as a string.
                if (field.type == 11) {
                    title = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 2: {
                if (field.type == 8) {
                    // The flag is set only when the value is actually read, so a count skipped for
                    // having the wrong type keeps its earlier flag and value.
                    count = protocol.readI32();
                    setCountSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 3: {
                if (field.type == 11) {
                    author = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 4: {
                if (field.type == 11) {
                    source = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 5: {
                if (field.type == 10) {
                    // A long field arriving with type 8 rather than 10 is skipped, not widened, so
                    // createdAt and its slot 1 stay unchanged.
                    createdAt = protocol.readI64();
                    setCreatedAtSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 6: {
                if (field.type == 10) {
                    updatedAt = protocol.readI64();
                    setUpdatedAtSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 7: {
                if (field.type == 11) {
                    summary = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 8: {
                if (field.type == 11) {
                    link = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 9: {
                if (field.type == 11) {
                    description = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 10: {
                if (field.type == 11) {
                    image = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 11: {
                if (field.type == 10) {
                    viewCount = protocol.readI64();
                    setViewCountSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 12: {
                if (field.type == 11) {
                    thumbnail = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 13: {
                if (field.type == 10) {
                    likeCount = protocol.readI64();
                    setLikeCountSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 14: {
                if (field.type == 10) {
                    shareCount = protocol.readI64();
                    setShareCountSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 15: {
                if (field.type == 10) {
                    commentCount = protocol.readI64();
                    setCommentCountSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 16: {
                if (field.type == 11) {
                    category = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 17: {
                if (field.type == 11) {
                    tag = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 18: {
                if (field.type == 8) {
                    rank = protocol.readI32();
                    setRankSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 19: {
                if (field.type == 11) {
                    region = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 20: {
                if (field.type == 11) {
                    locale = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 21: {
                if (field.type == 8) {
                    width = protocol.readI32();
                    setWidthSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 22: {
                if (field.type == 11) {
                    url = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 23: {
                if (field.type == 8) {
                    height = protocol.readI32();
                    setHeightSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 24: {
                if (field.type == 11) {
                    mimeType = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 25: {
                if (field.type == 11) {
                    caption = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 26: {
                if (field.type == 8) {
                    status = protocol.readI32();
                    setStatusSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 27: {
                if (field.type == 11) {
                    owner = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 28: {
                if (field.type == 10) {
                    expiresAt = protocol.readI64();
                    setExpiresAtSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 29: {
                if (field.type == 11) {
                    token = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 30: {
                if (field.type == 8) {
                    priority = protocol.readI32();
                    setPrioritySet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 31: {
                if (field.type == 11) {
                    path = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 32: {
                if (field.type == 8) {
                    version = protocol.readI32();
                    setVersionSet(true);
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            case 33: {
                if (field.type == 11) {
                    hash = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                break;
            }
            // Ids outside 1 to 33 are skipped by their type, which lets a reader pass over fields
            // added by a newer writer without losing its place in the stream.
            default:  {
                ProtocolUtil.skip(protocol, field.type);
            }
            }
            // Runs after every field, whether it was read or skipped, so each readFieldBegin is
            // matched by one readFieldEnd.
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        // Runs after the whole struct has been consumed, so it sees the fully populated record.
        validate();
    }

    /**
     * Called at the start of write, toJson and fromJson and at the end of read. Its body is empty,
     * so as written every record passes, and those four methods proceed straight to their work.
     */
    public void validate()
        throws SerializationException
    {
    }

    /**
     * Adds each field under its descriptor's name to the given object. JSONObject.put replaces any
     * key of the same name that is already there and leaves other keys in place. Null strings are
     * left out and numbers are always put. Any exception in the block is rethrown wrapped in
     * SerializationException.
     */
    @Override
    public void toJson(JSONObject json) throws SerializationException {
        validate();
        try {
            // Omitting null strings means fromJson on the result finds no key, so the target's own
            // title is left untouched rather than being set to null.
            if (title != null) {
                json.put(TITLE.getName(), title);
            }
            // Numbers go in even when never set, so an empty record yields a count of 0, and
            // fromJson on that output then marks count as set.
            json.put(COUNT.getName(), count);
            if (author != null) {
                json.put(AUTHOR.getName(), author);
            }
            if (source != null) {
                json.put(SOURCE.getName(), source);
            }
            // Longs are put as long values, so timestamps that are too large for an int keep their
            // full value in the JSON.
            json.put(CREATED_AT.getName(), createdAt);
            json.put(UPDATED_AT.getName(), updatedAt);
            if (summary != null) {
                json.put(SUMMARY.getName(), summary);
            }
            if (link != null) {
                json.put(LINK.getName(), link);
            }
            if (description != null) {
                json.put(DESCRIPTION.getName(), description);
            }
            if (image != null) {
                json.put(IMAGE.getName(), image);
            }
            json.put(VIEW_COUNT.getName(), viewCount);
            if (thumbnail != null) {
                json.put(THUMBNAIL.getName(), thumbnail);
            }
            json.put(LIKE_COUNT.getName(), likeCount);
            json.put(SHARE_COUNT.getName(), shareCount);
            json.put(COMMENT_COUNT.getName(), commentCount);
            if (category != null) {
                json.put(CATEGORY.getName(), category);
            }
            if (tag != null) {
                json.put(TAG.getName(), tag);
            }
            json.put(RANK.getName(), rank);
            if (region != null) {
                json.put(REGION.getName(), region);
            }
            if (locale != null) {
                json.put(LOCALE.getName(), locale);
            }
            json.put(WIDTH.getName(), width);
            if (url != null) {
                json.put(URL.getName(), url);
            }
            json.put(HEIGHT.getName(), height);
            if (mimeType != null) {
                json.put(MIME_TYPE.getName(), mimeType);
            }
            if (caption != null) {
                json.put(CAPTION.getName(), caption);
            }
            json.put(STATUS.getName(), status);
            if (owner != null) {
                json.put(OWNER.getName(), owner);
            }
            json.put(EXPIRES_AT.getName(), expiresAt);
            if (token != null) {
                json.put(TOKEN.getName(), token);
            }
            json.put(PRIORITY.getName(), priority);
            if (path != null) {
                json.put(PATH.getName(), path);
            }
            json.put(VERSION.getName(), version);
            if (hash != null) {
                json.put(HASH.getName(), hash);
            }
        } catch (Exception ex) {
            // Any failure from the JSON calls, including put rejecting a key or value, reaches the
            // caller as SerializationException, the same type write and read declare.
            throw new SerializationException(ex);
        }
    }

    /**
     * Reads each key only if it is present, so fields whose keys are absent keep their current
     * values. Strings come from optString, which turns a non-string value into text. Numbers come
     * from optInt and optLong, which return 0 when the value cannot be read as a number. Each
     * numeric key that is present also sets its flag.
     */
    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        // Runs before any key is read, so it sees the record as it was before this call.
        validate();
        try {
            if (json.has(TITLE.getName())) {
                title = json.optString(TITLE.getName());
            }
            // The has() guard means a missing count keeps both its value and its flag. A present
            // but unreadable one becomes 0 and is still marked as set.
            if (json.has(COUNT.getName())) {
                count = json.optInt(COUNT.getName());
                setCountSet(true);
            }
            if (json.has(AUTHOR.getName())) {
                author = json.optString(AUTHOR.getName());
            }
            if (json.has(SOURCE.getName())) {
                source = json.optString(SOURCE.getName());
            }
            if (json.has(CREATED_AT.getName())) {
                // optLong is used for the long fields so values beyond int range are kept whole.
                createdAt = json.optLong(CREATED_AT.getName());
                setCreatedAtSet(true);
            }
            if (json.has(UPDATED_AT.getName())) {
                updatedAt = json.optLong(UPDATED_AT.getName());
                setUpdatedAtSet(true);
            }
            if (json.has(SUMMARY.getName())) {
                summary = json.optString(SUMMARY.getName());
            }
            if (json.has(LINK.getName())) {
                link = json.optString(LINK.getName());
            }
            if (json.has(DESCRIPTION.getName())) {
                description = json.optString(DESCRIPTION.getName());
            }
            if (json.has(IMAGE.getName())) {
                image = json.optString(IMAGE.getName());
            }
            if (json.has(VIEW_COUNT.getName())) {
                viewCount = json.optLong(VIEW_COUNT.getName());
                setViewCountSet(true);
            }
            if (json.has(THUMBNAIL.getName())) {
                thumbnail = json.optString(THUMBNAIL.getName());
            }
            if (json.has(LIKE_COUNT.getName())) {
                likeCount = json.optLong(LIKE_COUNT.getName());
                setLikeCountSet(true);
            }
            if (json.has(SHARE_COUNT.getName())) {
                shareCount = json.optLong(SHARE_COUNT.getName());
                setShareCountSet(true);
            }
            if (json.has(COMMENT_COUNT.getName())) {
                commentCount = json.optLong(COMMENT_COUNT.getName());
                setCommentCountSet(true);
            }
            if (json.has(CATEGORY.getName())) {
                category = json.optString(CATEGORY.getName());
            }
            if (json.has(TAG.getName())) {
                tag = json.optString(TAG.getName());
            }
            if (json.has(RANK.getName())) {
                rank = json.optInt(RANK.getName());
                setRankSet(true);
            }
            if (json.has(REGION.getName())) {
                region = json.optString(REGION.getName());
            }
            if (json.has(LOCALE.getName())) {
                locale = json.optString(LOCALE.getName());
            }
            if (json.has(WIDTH.getName())) {
                width = json.optInt(WIDTH.getName());
                setWidthSet(true);
            }
            if (json.has(URL.getName())) {
                url = json.optString(URL.getName());
            }
            if (json.has(HEIGHT.getName())) {
                height = json.optInt(HEIGHT.getName());
                setHeightSet(true);
            }
            if (json.has(MIME_TYPE.getName())) {
                mimeType = json.optString(MIME_TYPE.getName());
            }
            if (json.has(CAPTION.getName())) {
                caption = json.optString(CAPTION.getName());
            }
            if (json.has(STATUS.getName())) {
                status = json.optInt(STATUS.getName());
                setStatusSet(true);
            }
            if (json.has(OWNER.getName())) {
                owner = json.optString(OWNER.getName());
            }
            if (json.has(EXPIRES_AT.getName())) {
                expiresAt = json.optLong(EXPIRES_AT.getName());
                setExpiresAtSet(true);
            }
            if (json.has(TOKEN.getName())) {
                token = json.optString(TOKEN.getName());
            }
            if (json.has(PRIORITY.getName())) {
                priority = json.optInt(PRIORITY.getName());
                setPrioritySet(true);
            }
            if (json.has(PATH.getName())) {
                path = json.optString(PATH.getName());
            }
            if (json.has(VERSION.getName())) {
                version = json.optInt(VERSION.getName());
                setVersionSet(true);
            }
            if (json.has(HASH.getName())) {
                hash = json.optString(HASH.getName());
            }
        } catch (Exception ex) {
            // Wraps any exception raised while reading keys, so callers handle a single exception
            // type. Fields assigned before the failure keep their new values.
            throw new SerializationException(ex);
        }
    }

    /**
     * Compares field by field in id order and stops testing after the first difference. For
     * strings, two nulls match, a null against a non-null does not, and otherwise String.equals
     * decides. Numbers compare by value alone and the flags are not consulted, so an unset count
     * of 0 matches one set explicitly to 0. Returns false for a null argument.
     */
    public boolean isSameAs(MediaRecord other) {
        if (other == null) {
            return false;
        }
        boolean equals = true;
        // For example, if this title is null and the other's is "a", the or-test is true but
        // hasTitle() is false, so equals becomes false. With both titles null the block is skipped
        // and equals stays true.
        if (hasTitle()||other.hasTitle()) {
            // The && order guarantees that title.equals runs only when both titles are non-null,
            // so it cannot throw on a null title.
            equals = ((hasTitle() && other.hasTitle())&&title.equals(other.title));
        }
        // Each later test is wrapped in if (equals), so once a field differs the remaining
        // comparisons are skipped and the result stays false.
        if (equals) {
            equals = (count == other.count);
        }
        if (equals) {
            if (hasAuthor()||other.hasAuthor()) {
                equals = ((hasAuthor() && other.hasAuthor())&&author.equals(other.author));
            }
        }
        if (equals) {
            if (hasSource()||other.hasSource()) {
                equals = ((hasSource() && other.hasSource())&&source.equals(other.source));
            }
        }
        if (equals) {
            // Longs compare with ==, which is exact for primitives; no tolerance is applied to
            // timestamps.
            equals = (createdAt == other.createdAt);
        }
        if (equals) {
            equals = (updatedAt == other.updatedAt);
        }
        if (equals) {
            if (hasSummary()||other.hasSummary()) {
                equals = ((hasSummary() && other.hasSummary())&&summary.equals(other.summary));
            }
        }
        if (equals) {
            if (hasLink()||other.hasLink()) {
                equals = ((hasLink() && other.hasLink())&&link.equals(other.link));
            }
        }
        if (equals) {
            if (hasDescription()||other.hasDescription()) {
                equals = ((hasDescription() && other.hasDescription())&&description.equals(other.description));
            }
        }
        if (equals) {
            if (hasImage()||other.hasImage()) {
                equals = ((hasImage() && other.hasImage())&&image.equals(other.image));
            }
        }
        if (equals) {
            equals = (viewCount == other.viewCount);
        }
        if (equals) {
            if (hasThumbnail()||other.hasThumbnail()) {
                equals = ((hasThumbnail() && other.hasThumbnail())&&thumbnail.equals(other.thumbnail));
            }
        }
        if (equals) {
            equals = (likeCount == other.likeCount);
        }
        if (equals) {
            equals = (shareCount == other.shareCount);
        }
        if (equals) {
            equals = (commentCount == other.commentCount);
        }
        if (equals) {
            if (hasCategory()||other.hasCategory()) {
                equals = ((hasCategory() && other.hasCategory())&&category.equals(other.category));
            }
        }
        if (equals) {
            if (hasTag()||other.hasTag()) {
                equals = ((hasTag() && other.hasTag())&&tag.equals(other.tag));
            }
        }
        if (equals) {
            equals = (rank == other.rank);
        }
        if (equals) {
            if (hasRegion()||other.hasRegion()) {
                equals = ((hasRegion() && other.hasRegion())&&region.equals(other.region));
            }
        }
        if (equals) {
            if (hasLocale()||other.hasLocale()) {
                equals = ((hasLocale() && other.hasLocale())&&locale.equals(other.locale));
            }
        }
        if (equals) {
            equals = (width == other.width);
        }
        if (equals) {
            if (hasUrl()||other.hasUrl()) {
                equals = ((hasUrl() && other.hasUrl())&&url.equals(other.url));
            }
        }
        if (equals) {
            equals = (height == other.height);
        }
        if (equals) {
            if (hasMimeType()||other.hasMimeType()) {
                equals = ((hasMimeType() && other.hasMimeType())&&mimeType.equals(other.mimeType));
            }
        }
        if (equals) {
            if (hasCaption()||other.hasCaption()) {
                equals = ((hasCaption() && other.hasCaption())&&caption.equals(other.caption));
            }
        }
        if (equals) {
            equals = (status == other.status);
        }
        if (equals) {
            if (hasOwner()||other.hasOwner()) {
                equals = ((hasOwner() && other.hasOwner())&&owner.equals(other.owner));
            }
        }
        if (equals) {
            equals = (expiresAt == other.expiresAt);
        }
        if (equals) {
            if (hasToken()||other.hasToken()) {
                equals = ((hasToken() && other.hasToken())&&token.equals(other.token));
            }
        }
        if (equals) {
            equals = (priority == other.priority);
        }
        if (equals) {
            if (hasPath()||other.hasPath()) {
                equals = ((hasPath() && other.hasPath())&&path.equals(other.path));
            }
        }
        if (equals) {
            equals = (version == other.version);
        }
        if (equals) {
            if (hasHash()||other.hasHash()) {
                equals = ((hasHash() && other.hasHash())&&hash.equals(other.hash));
            }
        }
        // True only if all 33 comparisons held.
        return equals;
    }

    /**
     * Delegates to isSameAs for any MediaRecord. instanceof also accepts subclasses, and it
     * returns false for null and for other types.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof MediaRecord) {
            return isSameAs(((MediaRecord) obj));
        }
        return false;
    }

    /**
     * Returns 0 for every instance, so two records that equals treats as equal always share a hash
     * code. Hash-based collections still work, but every record lands in the same bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }

}
