/*
 * Holds one media record as plain fields and converts it to and from two forms: an org.json
 * JSONObject keyed by each descriptor's name, and a field-by-field Protocol stream keyed by
 * numeric id and type code. The static descriptors pair each of the 31 properties with an id from
 * 1 to 31 and a type code, and write, read, toJson and fromJson all walk the properties in that
 * same id order. The 19 String properties count as present when non-null. The 12 primitive
 * properties have no null state, so setters such as setRating and both readers record their
 * presence in a shared flag array instead. deepEquals compares every property, and equals
 * delegates to it.
 */
package pub.browser;

import org.json.JSONObject;

/**
 * Represents a media item with various attributes.
 * Implements Struct interface for serialization/deserialization with JSON and Protocol support.
 * <p>
 * Contains fields such as title, description, rating, version, author, publisher, and count metrics.
 */
public class MediaItem implements Struct {
    /**
     * Handed to writeStructBegin to open each struct that write emits; read never consults it and
     * reads the struct header without a descriptor.
     */
    private static final StructDescriptor STRUCT_DESC =
            new StructDescriptor("");

    // Field descriptors for the various properties of a media item
    public static final FieldDescriptor TITLE_FIELD =
            new FieldDescriptor("C4380BB3185EBE1BB71ADEDFC9F56AB7", (byte) 11, (short) 1, SchemaRegistry2.getInstance());

    /**
     * Shares id 2 with DEFAULT_AUTHOR_FIELD, but only this descriptor is passed to writeFieldBegin
     * and used as the JSON key for author.
     */
    public static final FieldDescriptor AUTHOR_FIELD =
            new FieldDescriptor("4FEAE38B3AAD1D4F251BDA987CB3D38E", (byte) 11, (short) 2, SchemaRegistry2.getInstance());

    /**
     * Only its name is used, as the starting value of author; it is never written to a protocol or
     * used as a JSON key. Its type code 0 is the value read treats as the end of a struct, so
     * passing it to writeFieldBegin would change how a reader parses the stream.
     */
    private static final FieldDescriptor DEFAULT_AUTHOR_FIELD =
            new FieldDescriptor("5D61C15BD96816E33988350BC1BBDE83", (byte) 0, (short) 2, SchemaRegistry2.getInstance());

    public static final FieldDescriptor DESCRIPTION_FIELD =
            new FieldDescriptor("9035C9F5E37FFD7162778521856C0C2C", (byte) 11, (short) 3, SchemaRegistry2.getInstance());

    /**
     * Type code 8: write sends rating with writeI32, and read accepts id 4 only when it arrives
     * with this code.
     */
    public static final FieldDescriptor RATING_FIELD =
            new FieldDescriptor("4002C84FDD86C5F688DA53E46BA88E82", (byte) 8, (short) 4, SchemaRegistry2.getInstance());

    public static final FieldDescriptor URL_FIELD =
            new FieldDescriptor("ADFED3FCCE3DB5BF19EAF530C2BB5850", (byte) 11, (short) 5, SchemaRegistry2.getInstance());

    /**
     * Type code 10 pairs with writeI64 and readI64; the two timestamps, size and the five count
     * properties all use it.
     */
    public static final FieldDescriptor CREATED_AT_FIELD =
            new FieldDescriptor("A538103BE3E2F503A7415999CAE9B452", (byte) 10, (short) 6, SchemaRegistry2.getInstance());

    public static final FieldDescriptor UPDATED_AT_FIELD =
            new FieldDescriptor("558927F9E336E0E472676738E8A60FB5", (byte) 10, (short) 7, SchemaRegistry2.getInstance());

    public static final FieldDescriptor PATH_FIELD =
            new FieldDescriptor("B7EA9AF63817F79C7A406A0413B343DF", (byte) 11, (short) 8, SchemaRegistry2.getInstance());

    public static final FieldDescriptor SUMMARY_FIELD =
            new FieldDescriptor("CF6D049A9DF2DB57C7A7E52BCE3510B4", (byte) 11, (short) 9, SchemaRegistry2.getInstance());

    public static final FieldDescriptor CATEGORY_FIELD =
            new FieldDescriptor("612DDCF7174C8903B868D34CE660A95F", (byte) 11, (short) 10, SchemaRegistry2.getInstance());

    public static final FieldDescriptor LANGUAGE_FIELD =
            new FieldDescriptor("6A63164530FF6520780E6BF283623BA9", (byte) 11, (short) 11, SchemaRegistry2.getInstance());

    public static final FieldDescriptor FORMAT_FIELD =
            new FieldDescriptor("DF47BDB8B43FD29EB52C4EE00F5136AC", (byte) 11, (short) 12, SchemaRegistry2.getInstance());

    public static final FieldDescriptor PUBLISHER_FIELD =
            new FieldDescriptor("ED853EF80215554E6180BF84F1B5384B", (byte) 11, (short) 13, SchemaRegistry2.getInstance());

    public static final FieldDescriptor VERSION_FIELD =
            new FieldDescriptor("5CCD0BCF298E75FC4260456071A88225", (byte) 11, (short) 14, SchemaRegistry2.getInstance());

    public static final FieldDescriptor LICENSE_FIELD =
            new FieldDescriptor("D6EA7613DD12233F6E6C8B28C70BEB57", (byte) 11, (short) 15, SchemaRegistry2.getInstance());

    public static final FieldDescriptor SOURCE_FIELD =
            new FieldDescriptor("24D8A389F0BEF4302AC0C9BA27D3648D", (byte) 11, (short) 16, SchemaRegistry2.getInstance());

    public static final FieldDescriptor LOCATION_FIELD =
            new FieldDescriptor("F96EFEE38AA7B5A697658E0AFBD84A63", (byte) 11, (short) 17, SchemaRegistry2.getInstance());

    public static final FieldDescriptor THUMBNAIL_FIELD =
            new FieldDescriptor("FB42FCA972A22CA1004D93F88F409F7C58C466533019A9D2F507B8E3C3663A35", (byte) 11, (short) 18, SchemaRegistry2.getInstance());

    public static final FieldDescriptor TAG_FIELD =
            new FieldDescriptor("2E1A1A572B2ED3A369EF3F3276B9D204", (byte) 11, (short) 19, SchemaRegistry2.getInstance());

    public static final FieldDescriptor SIZE_FIELD =
            new FieldDescriptor("968F2DB403A5C8FFC9337672FB99E0F8", (byte) 10, (short) 20, SchemaRegistry2.getInstance());

    public static final FieldDescriptor CHECKSUM_FIELD =
            new FieldDescriptor("BA9E82575A65C0752E57AEAAA6B44EFB", (byte) 11, (short) 21, SchemaRegistry2.getInstance());

    public static final FieldDescriptor MIME_TYPE_FIELD =
            new FieldDescriptor("515EFF224EA19EFC2EA7F65FA4952660", (byte) 11, (short) 22, SchemaRegistry2.getInstance());

    public static final FieldDescriptor COMMENT_COUNT_FIELD =
            new FieldDescriptor("122FE12F34927906E9C3ED79C581ECB8", (byte) 10, (short) 23, SchemaRegistry2.getInstance());

    public static final FieldDescriptor VIEW_COUNT_FIELD =
            new FieldDescriptor("915F77562391C4E3A4DCA97C12F55E7C", (byte) 10, (short) 24, SchemaRegistry2.getInstance());

    public static final FieldDescriptor DOWNLOAD_COUNT_FIELD =
            new FieldDescriptor("3FBBDC4361F01818506F2C366E874F8A", (byte) 10, (short) 25, SchemaRegistry2.getInstance());

    public static final FieldDescriptor LIKE_COUNT_FIELD =
            new FieldDescriptor("3FD1CACF14A715B3B6A3B1BE83438065", (byte) 10, (short) 26, SchemaRegistry2.getInstance());

    public static final FieldDescriptor SHARE_COUNT_FIELD =
            new FieldDescriptor("6FC7B1A2398C7E48408C89C3008990D4", (byte) 10, (short) 27, SchemaRegistry2.getInstance());

    /**
     * Type code 2 pairs with writeBool and readBool; featured is the only boolean property.
     */
    public static final FieldDescriptor FEATURED_FIELD =
            new FieldDescriptor("A4BEE0E6705410E3DDBB679CD8F08D3D", (byte) 2, (short) 28, SchemaRegistry2.getInstance());

    public static final FieldDescriptor NOTE_FIELD =
            new FieldDescriptor("3DE72170AD263DE521807C46636AEB81", (byte) 11, (short) 29, SchemaRegistry2.getInstance());

    public static final FieldDescriptor PRIORITY_FIELD =
            new FieldDescriptor("578FA9DE70B75B1482B61A828B916CA6", (byte) 8, (short) 30, SchemaRegistry2.getInstance());

    /**
     * Like priority, level is an int sent with type code 8, and it carries the highest id, 31, so
     * it is the last field before the stop marker.
     */
    public static final FieldDescriptor LEVEL_FIELD =
            new FieldDescriptor("434F82A5E9C5FF35CA1935AA14D22610", (byte) 8, (short) 31, SchemaRegistry2.getInstance());

    // Fields of the MediaItem
    private String publisher;               // Publisher of the media item
    /**
     * Primitive properties such as this one default to 0 and cannot be null, so whether they were
     * assigned is kept in fieldPresence; level uses slot 11.
     */
    private int level;
    /**
     * Presence slot 3; written as a 64-bit value under id 20.
     */
    private long size;
    private String category;                // Category of the media item
    /**
     * Presence slot 1; written under id 6 whether or not it was ever set.
     */
    private long createdAt;
    private String description;             // Description of the media item
    private String thumbnail;
    private String summary;                 // Summary of the media item
    private String source;                  // Source of the media item
    private String format;                  // Format of the media item
    /**
     * Presence slot 9; a never-set item carries false here, the same as an explicit
     * setFeatured(false), except for the flag.
     */
    private boolean featured;               // Whether the item is featured
    private String language;                // Language of the media item
    private String license;                 // License for the media item
    private String title;                   // Title of the media item
    private String path;                    // Path of the media item
    /**
     * Presence slot 2; written under id 7 together with createdAt in every output.
     */
    private long updatedAt;
    private String url;                     // URL of the media item
    /**
     * Presence slot 0; rating and createdAt/updatedAt gate the nested comparison in deepEquals.
     */
    private int rating;
    private String version;                 // Version of the media item
    private String note;                    // Additional notes

    // Tracks which primitive fields have been set
    private boolean[] fieldPresence = new boolean[12];

    // Author defaults to the name held by DEFAULT_AUTHOR_FIELD
    private String author = DEFAULT_AUTHOR_FIELD.getName();
    private String checksum;               // Checksum of the media item
    /**
     * Presence slot 4, id 23.
     */
    private long commentCount;             // Number of comments
    private long downloadCount;            // Number of downloads
    /**
     * Like the other String properties, tag counts as present exactly when non-null; hasTag,
     * write, toJson and deepEquals all apply that same test.
     */
    private String tag;
    private String location;               // Location of the media item
    private String mimeType;               // MIME type of the media item
    /**
     * Presence slot 10, id 30.
     */
    private int priority;                  // Priority level
    /**
     * Presence slot 7, id 26.
     */
    private long likeCount;                // Number of likes
    /**
     * Presence slot 5, id 24.
     */
    private long viewCount;                // Number of views
    /**
     * Presence slot 8, id 27.
     */
    private long shareCount;               // Number of shares

    // Sets the view count and marks it as set
    public void setViewCount(long count) {
        this.viewCount = count;
        // Raises slot 5 even when count is 0, so the flag records an assignment that the default
        // value alone could not show.
        markViewCountSet(true);
    }

    // Sets the path of the media item
    public void setPath(String path) {
        // String setters only store the value; passing null clears the path, making hasPath false
        // and dropping it from both writers.
        this.path = path;
    }

    // Marks the comment count field as set
    public void markCommentCountSet(boolean value) {
        // Slot layout of fieldPresence, one per primitive property: 0 rating, 1 createdAt, 2
        // updatedAt, 3 size, 4 commentCount, 5 viewCount, 6 downloadCount, 7 likeCount, 8
        // shareCount, 9 featured, 10 priority, 11 level. Any new primitive property needs a new
        // slot and a larger array, because the array has exactly twelve entries.
        this.fieldPresence[4] = value;
    }

    // Checks if the path is set
    public boolean hasPath() {
        // Presence is the null test alone, so any non-null string, including an empty one, counts
        // as present and is written.
        return this.path != null;
    }

    // Validates the object (no validation currently)
    public void validate() throws SerializationException {
    }

    // Sets the summary of the media item
    public void setSummary(String summary) {
        // Not tied to a presence flag; presence of summary follows directly from the value being
        // non-null.
        this.summary = summary;
    }

    // Marks the view count field as set
    public void markViewCountSet(boolean value) {
        this.fieldPresence[5] = value;
    }

    // Checks if the summary is set
    public boolean hasSummary() {
        return this.summary != null;
    }

    // Sets the source of the media item
    public void setSource(String source) {
        this.source = source;
    }

    // Marks the level field as set
    public void markLevelSet(boolean value) {
        // Slot 11 is the last index of the twelve-slot array.
        this.fieldPresence[11] = value;
    }

    // Checks if the source is set
    public boolean hasSource() {
        return this.source != null;
    }

    // Sets the tag of the media item
    public void setTag(String tag) {
        this.tag = tag;
    }

    // Checks if the tag is set
    public boolean hasTag() {
        return this.tag != null;
    }

    // Sets the version of the media item
    public void setVersion(String version) {
        this.version = version;
    }

    // Marks the featured field as set
    public void markFeaturedSet(boolean value) {
        // Slot 9, raised by setFeatured, fromJson and read whenever featured is assigned.
        this.fieldPresence[9] = value;
    }

    // Checks if the version is set
    public boolean hasVersion() {
        return this.version != null;
    }

    // Sets the priority level and marks it as set
    public void setPriority(int priority) {
        this.priority = priority;
        // Raises slot 10 after storing, so priority 0 set here is recorded as assigned.
        markPrioritySet(true);
    }

    // Sets the updated timestamp and marks it as set
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
        // Raises slot 2; setUpdatedAt and setCreatedAt flag independent slots.
        markUpdatedAtSet(true);
    }

    // Sets the author of the media item
    public void setAuthor(String author) {
        // Overwrites the starting name taken from DEFAULT_AUTHOR_FIELD; null makes hasAuthor false
        // and drops author from both outputs.
        this.author = author;
    }

    /**
     * Serializes the MediaItem to JSON.
     */
    @Override
    public void toJson(JSONObject jsonObject) throws SerializationException {
        // Any SerializationException from validate propagates before jsonObject is touched.
        validate();
        // Entries go into the caller's jsonObject in place, so keys already present remain unless
        // a property here uses the same name, in which case put replaces it.
        try {
            // Strings are put only when non-null, so an absent string leaves no key at all, which
            // fromJson's has() checks then treat as "leave unchanged".
            if (title != null) {
                jsonObject.put(TITLE_FIELD.getName(), title);
            }
            if (author != null) {
                jsonObject.put(AUTHOR_FIELD.getName(), author);
            }
            if (description != null) {
                jsonObject.put(DESCRIPTION_FIELD.getName(), description);
            }
            // Primitives are put unconditionally: a rating that was never set appears as 0, and
            // fieldPresence plays no part in what is emitted.
            jsonObject.put(RATING_FIELD.getName(), rating);
            if (url != null) {
                jsonObject.put(URL_FIELD.getName(), url);
            }
            jsonObject.put(CREATED_AT_FIELD.getName(), createdAt);
            jsonObject.put(UPDATED_AT_FIELD.getName(), updatedAt);
            if (path != null) {
                jsonObject.put(PATH_FIELD.getName(), path);
            }
            if (summary != null) {
                jsonObject.put(SUMMARY_FIELD.getName(), summary);
            }
            if (category != null) {
                jsonObject.put(CATEGORY_FIELD.getName(), category);
            }
            if (language != null) {
                jsonObject.put(LANGUAGE_FIELD.getName(), language);
            }
            if (format != null) {
                jsonObject.put(FORMAT_FIELD.getName(), format);
            }
            if (publisher != null) {
                jsonObject.put(PUBLISHER_FIELD.getName(), publisher);
            }
            if (version != null) {
                jsonObject.put(VERSION_FIELD.getName(), version);
            }
            if (license != null) {
                jsonObject.put(LICENSE_FIELD.getName(), license);
            }
            if (source != null) {
                jsonObject.put(SOURCE_FIELD.getName(), source);
            }
            if (location != null) {
                jsonObject.put(LOCATION_FIELD.getName(), location);
            }
            if (thumbnail != null) {
                jsonObject.put(THUMBNAIL_FIELD.getName(), thumbnail);
            }
            if (tag != null) {
                jsonObject.put(TAG_FIELD.getName(), tag);
            }
            // size sits between tag and checksum, following id order, the same sequence write
            // uses.
            jsonObject.put(SIZE_FIELD.getName(), size);
            if (checksum != null) {
                jsonObject.put(CHECKSUM_FIELD.getName(), checksum);
            }
            if (mimeType != null) {
                jsonObject.put(MIME_TYPE_FIELD.getName(), mimeType);
            }
            jsonObject.put(COMMENT_COUNT_FIELD.getName(), commentCount);
            jsonObject.put(VIEW_COUNT_FIELD.getName(), viewCount);
            jsonObject.put(DOWNLOAD_COUNT_FIELD.getName(), downloadCount);
            jsonObject.put(LIKE_COUNT_FIELD.getName(), likeCount);
            jsonObject.put(SHARE_COUNT_FIELD.getName(), shareCount);
            // Stored as a JSON boolean, which fromJson reads back with optBoolean.
            jsonObject.put(FEATURED_FIELD.getName(), featured);
            if (note != null) {
                jsonObject.put(NOTE_FIELD.getName(), note);
            }
            jsonObject.put(PRIORITY_FIELD.getName(), priority);
            jsonObject.put(LEVEL_FIELD.getName(), level);
        } catch (Exception e) {
            // Any exception raised while filling the object is wrapped, so callers handle a single
            // SerializationException type from both toJson and fromJson.
            throw new SerializationException(e);
        }
    }

    /**
     * Writes the MediaItem to a protocol.
     */
    @Override
    public void write(Protocol protocol) throws SerializationException {
        validate();
        // The struct is opened before the first field, and at the end it is closed after a field
        // stop marker; read's loop ends on a field of type 0.
        protocol.writeStructBegin(STRUCT_DESC);
        // Each non-null string is framed as writeFieldBegin, value, writeFieldEnd; null strings
        // are left out of the stream entirely, and read then leaves the target's value untouched.
        if (title != null) {
            protocol.writeFieldBegin(TITLE_FIELD);
            protocol.writeString(title);
            protocol.writeFieldEnd();
        }
        if (author != null) {
            protocol.writeFieldBegin(AUTHOR_FIELD);
            protocol.writeString(author);
            protocol.writeFieldEnd();
        }
        if (description != null) {
            protocol.writeFieldBegin(DESCRIPTION_FIELD);
            protocol.writeString(description);
            protocol.writeFieldEnd();
        }
        // Primitives are always written, so every stream from this method carries ids 4, 6, 7, 20,
        // 23 to 28, 30 and 31, with 0 or false when never set.
        protocol.writeFieldBegin(RATING_FIELD);
        protocol.writeI32(rating);
        protocol.writeFieldEnd();
        if (url != null) {
            protocol.writeFieldBegin(URL_FIELD);
            protocol.writeString(url);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(CREATED_AT_FIELD);
        protocol.writeI64(createdAt);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(UPDATED_AT_FIELD);
        protocol.writeI64(updatedAt);
        protocol.writeFieldEnd();
        if (path != null) {
            protocol.writeFieldBegin(PATH_FIELD);
            protocol.writeString(path);
            protocol.writeFieldEnd();
        }
        if (summary != null) {
            protocol.writeFieldBegin(SUMMARY_FIELD);
            protocol.writeString(summary);
            protocol.writeFieldEnd();
        }
        if (category != null) {
            protocol.writeFieldBegin(CATEGORY_FIELD);
            protocol.writeString(category);
            protocol.writeFieldEnd();
        }
        if (language != null) {
            protocol.writeFieldBegin(LANGUAGE_FIELD);
            protocol.writeString(language);
            protocol.writeFieldEnd();
        }
        if (format != null) {
            protocol.writeFieldBegin(FORMAT_FIELD);
            protocol.writeString(format);
            protocol.writeFieldEnd();
        }
        if (publisher != null) {
            protocol.writeFieldBegin(PUBLISHER_FIELD);
            protocol.writeString(publisher);
            protocol.writeFieldEnd();
        }
        if (version != null) {
            protocol.writeFieldBegin(VERSION_FIELD);
            protocol.writeString(version);
            protocol.writeFieldEnd();
        }
        if (license != null) {
            protocol.writeFieldBegin(LICENSE_FIELD);
            protocol.writeString(license);
            protocol.writeFieldEnd();
        }
        if (source != null) {
            protocol.writeFieldBegin(SOURCE_FIELD);
            protocol.writeString(source);
            protocol.writeFieldEnd();
        }
        if (location != null) {
            protocol.writeFieldBegin(LOCATION_FIELD);
            protocol.writeString(location);
            protocol.writeFieldEnd();
        }
        if (thumbnail != null) {
            protocol.writeFieldBegin(THUMBNAIL_FIELD);
            protocol.writeString(thumbnail);
            protocol.writeFieldEnd();
        }
        if (tag != null) {
            protocol.writeFieldBegin(TAG_FIELD);
            protocol.writeString(tag);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(SIZE_FIELD);
        protocol.writeI64(size);
        protocol.writeFieldEnd();
        if (checksum != null) {
            protocol.writeFieldBegin(CHECKSUM_FIELD);
            protocol.writeString(checksum);
            protocol.writeFieldEnd();
        }
        if (mimeType != null) {
            protocol.writeFieldBegin(MIME_TYPE_FIELD);
            protocol.writeString(mimeType);
            protocol.writeFieldEnd();
        }
        // The five counts follow in id order, 23 to 27, each framed as its own 64-bit field.
        protocol.writeFieldBegin(COMMENT_COUNT_FIELD);
        protocol.writeI64(commentCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(VIEW_COUNT_FIELD);
        protocol.writeI64(viewCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(DOWNLOAD_COUNT_FIELD);
        protocol.writeI64(downloadCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(LIKE_COUNT_FIELD);
        protocol.writeI64(likeCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(SHARE_COUNT_FIELD);
        protocol.writeI64(shareCount);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(FEATURED_FIELD);
        protocol.writeBool(featured);
        protocol.writeFieldEnd();
        if (note != null) {
            protocol.writeFieldBegin(NOTE_FIELD);
            protocol.writeString(note);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(PRIORITY_FIELD);
        protocol.writeI32(priority);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(LEVEL_FIELD);
        protocol.writeI32(level);
        protocol.writeFieldEnd();
        // The stop marker ends the field list; read's loop has no other normal exit, so omitting
        // it would make a reader consume whatever follows as more fields of this struct.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Marks the created timestamp field as set.
     */
    public void markCreatedAtSet(boolean value) {
        // Slot 1; see the slot layout at markCommentCountSet.
        fieldPresence[1] = value;
    }

    /**
     * Marks the rating field as set.
     */
    public void markRatingSet(boolean value) {
        // Slot 0, the rating flag.
        fieldPresence[0] = value;
    }

    /**
     * Checks if the title is present.
     */
    public boolean hasTitle() {
        return title != null;
    }

    /**
     * author starts from the default name rather than null, so it counts as present unless that
     * name is null or setAuthor(null) clears it.
     */
    public boolean hasAuthor() {
        return author != null;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
        // Raises slot 9 so a false set here is distinguished from the default.
        markFeaturedSet(true);
    }

    public boolean hasPublisher() {
        return publisher != null;
    }

    public boolean hasNote() {
        return note != null;
    }

    public void setThumbnail(String thumbnail) {
        // Passing null removes the thumbnail from the JSON and protocol outputs.
        this.thumbnail = thumbnail;
    }

    public boolean hasThumbnail() {
        return thumbnail != null;
    }

    public void setLevel(int level) {
        this.level = level;
        // Raises slot 11.
        markLevelSet(true);
    }

    public void setSize(long size) {
        this.size = size;
        // Raises slot 3; size may be any long, including negative values, as nothing here checks
        // its range.
        markSizeSet(true);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void markUpdatedAtSet(boolean value) {
        // Slot 2, the updatedAt flag.
        fieldPresence[2] = value;
    }

    public boolean hasDescription() {
        return description != null;
    }

    public void setRating(int rating) {
        this.rating = rating;
        // Raises slot 0 after the value is stored.
        markRatingSet(true);
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
        // Raises slot 1.
        markCreatedAtSet(true);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Works key by key: a property is assigned only when jsonObject has its name, so absent keys
     * leave the current values, including the default author, untouched. Primitive properties
     * raise their presence flag whenever their key is found.
     */
    @Override
    public void fromJson(JSONObject jsonObject) throws SerializationException {
        validate();
        try {
            if (jsonObject.has(TITLE_FIELD.getName())) {
                // optString turns a non-string value into its text form, so a numeric title such
                // as 42 arrives as the text "42".
                title = jsonObject.optString(TITLE_FIELD.getName());
            }
            if (jsonObject.has(AUTHOR_FIELD.getName())) {
                author = jsonObject.optString(AUTHOR_FIELD.getName());
            }
            if (jsonObject.has(DESCRIPTION_FIELD.getName())) {
                description = jsonObject.optString(DESCRIPTION_FIELD.getName());
            }
            if (jsonObject.has(RATING_FIELD.getName())) {
                // optInt yields 0 when the value cannot be read as a number, yet the rating flag
                // is still raised, because only has() decides whether the property counts as set.
                rating = jsonObject.optInt(RATING_FIELD.getName());
                markRatingSet(true);
            }
            if (jsonObject.has(URL_FIELD.getName())) {
                url = jsonObject.optString(URL_FIELD.getName());
            }
            if (jsonObject.has(CREATED_AT_FIELD.getName())) {
                // Same pattern with optLong: a present but unreadable value becomes 0 and slot 1
                // is still raised.
                createdAt = jsonObject.optLong(CREATED_AT_FIELD.getName());
                markCreatedAtSet(true);
            }
            if (jsonObject.has(UPDATED_AT_FIELD.getName())) {
                updatedAt = jsonObject.optLong(UPDATED_AT_FIELD.getName());
                markUpdatedAtSet(true);
            }
            if (jsonObject.has(PATH_FIELD.getName())) {
                path = jsonObject.optString(PATH_FIELD.getName());
            }
            if (jsonObject.has(SUMMARY_FIELD.getName())) {
                summary = jsonObject.optString(SUMMARY_FIELD.getName());
            }
            if (jsonObject.has(CATEGORY_FIELD.getName())) {
                category = jsonObject.optString(CATEGORY_FIELD.getName());
            }
            if (jsonObject.has(LANGUAGE_FIELD.getName())) {
                language = jsonObject.optString(LANGUAGE_FIELD.getName());
            }
            if (jsonObject.has(FORMAT_FIELD.getName())) {
                format = jsonObject.optString(FORMAT_FIELD.getName());
            }
            if (jsonObject.has(PUBLISHER_FIELD.getName())) {
                publisher = jsonObject.optString(PUBLISHER_FIELD.getName());
            }
            if (jsonObject.has(VERSION_FIELD.getName())) {
                version = jsonObject.optString(VERSION_FIELD.getName());
            }
            if (jsonObject.has(LICENSE_FIELD.getName())) {
                license = jsonObject.optString(LICENSE_FIELD.getName());
            }
            if (jsonObject.has(SOURCE_FIELD.getName())) {
                source = jsonObject.optString(SOURCE_FIELD.getName());
            }
            if (jsonObject.has(LOCATION_FIELD.getName())) {
                location = jsonObject.optString(LOCATION_FIELD.getName());
            }
            if (jsonObject.has(THUMBNAIL_FIELD.getName())) {
                thumbnail = jsonObject.optString(THUMBNAIL_FIELD.getName());
            }
            if (jsonObject.has(TAG_FIELD.getName())) {
                tag = jsonObject.optString(TAG_FIELD.getName());
            }
            if (jsonObject.has(SIZE_FIELD.getName())) {
                size = jsonObject.optLong(SIZE_FIELD.getName());
                markSizeSet(true);
            }
            if (jsonObject.has(CHECKSUM_FIELD.getName())) {
                checksum = jsonObject.optString(CHECKSUM_FIELD.getName());
            }
            if (jsonObject.has(MIME_TYPE_FIELD.getName())) {
                mimeType = jsonObject.optString(MIME_TYPE_FIELD.getName());
            }
            if (jsonObject.has(COMMENT_COUNT_FIELD.getName())) {
                commentCount = jsonObject.optLong(COMMENT_COUNT_FIELD.getName());
                markCommentCountSet(true);
            }
            if (jsonObject.has(VIEW_COUNT_FIELD.getName())) {
                viewCount = jsonObject.optLong(VIEW_COUNT_FIELD.getName());
                markViewCountSet(true);
            }
            if (jsonObject.has(DOWNLOAD_COUNT_FIELD.getName())) {
                downloadCount = jsonObject.optLong(DOWNLOAD_COUNT_FIELD.getName());
                markDownloadCountSet(true);
            }
            if (jsonObject.has(LIKE_COUNT_FIELD.getName())) {
                likeCount = jsonObject.optLong(LIKE_COUNT_FIELD.getName());
                markLikeCountSet(true);
            }
            if (jsonObject.has(SHARE_COUNT_FIELD.getName())) {
                shareCount = jsonObject.optLong(SHARE_COUNT_FIELD.getName());
                markShareCountSet(true);
            }
            if (jsonObject.has(FEATURED_FIELD.getName())) {
                // optBoolean gives false for a value it cannot interpret, and slot 9 is raised
                // either way.
                featured = jsonObject.optBoolean(FEATURED_FIELD.getName());
                markFeaturedSet(true);
            }
            if (jsonObject.has(NOTE_FIELD.getName())) {
                note = jsonObject.optString(NOTE_FIELD.getName());
            }
            if (jsonObject.has(PRIORITY_FIELD.getName())) {
                priority = jsonObject.optInt(PRIORITY_FIELD.getName());
                markPrioritySet(true);
            }
            if (jsonObject.has(LEVEL_FIELD.getName())) {
                level = jsonObject.optInt(LEVEL_FIELD.getName());
                markLevelSet(true);
            }
        } catch (Exception e) {
            // Wraps any failure from the JSON accessors, matching the error type of toJson.
            throw new SerializationException(e);
        }
    }

    /**
     * Loops over field headers until one of type 0, dispatching on id. Each known id is accepted
     * only with its expected type code; anything else, whether a wrong type or an unknown id, is
     * passed to ProtocolUtil.skip along with its type so the loop can go on to the next header.
     * Only fields present in the stream are assigned, so reading into a reused object keeps
     * earlier values for fields the stream lacks.
     */
    @Override
    public void read(Protocol protocol) throws SerializationException {
        FieldDescriptor field;
        protocol.readStructBegin();
        while (true) {
            field = protocol.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            // Each case checks the type code before reading; for example id 4 arriving with type
            // 11 is skipped, and rating keeps its old value and its old flag.
            switch (field.id) {
                case 1:
                    if (field.type == 11) {
                        // A later repeat of id 1 in the same stream overwrites this value, so the
                        // last occurrence wins.
                        title = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        author = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 11) {
                        description = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 8) {
                        rating = protocol.readI32();
                        // As in every primitive case, the presence flag is raised in the same step
                        // as the assignment, and only when the type code matched.
                        markRatingSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 11) {
                        url = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 10) {
                        createdAt = protocol.readI64();
                        markCreatedAtSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 7:
                    if (field.type == 10) {
                        updatedAt = protocol.readI64();
                        markUpdatedAtSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 8:
                    if (field.type == 11) {
                        path = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 9:
                    if (field.type == 11) {
                        summary = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 10:
                    if (field.type == 11) {
                        category = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 11:
                    if (field.type == 11) {
                        language = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 12:
                    if (field.type == 11) {
                        format = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 13:
                    if (field.type == 11) {
                        publisher = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 14:
                    if (field.type == 11) {
                        version = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 15:
                    if (field.type == 11) {
                        license = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 16:
                    if (field.type == 11) {
                        source = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 17:
                    if (field.type == 11) {
                        location = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 18:
                    if (field.type == 11) {
                        thumbnail = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 19:
                    if (field.type == 11) {
                        tag = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 20:
                    if (field.type == 10) {
                        size = protocol.readI64();
                        // Slot 3 is raised only when id 20 arrives as type 10.
                        markSizeSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 21:
                    if (field.type == 11) {
                        checksum = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 22:
                    if (field.type == 11) {
                        mimeType = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 23:
                    if (field.type == 10) {
                        commentCount = protocol.readI64();
                        markCommentCountSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 24:
                    if (field.type == 10) {
                        viewCount = protocol.readI64();
                        markViewCountSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 25:
                    if (field.type == 10) {
                        downloadCount = protocol.readI64();
                        markDownloadCountSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 26:
                    if (field.type == 10) {
                        likeCount = protocol.readI64();
                        markLikeCountSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 27:
                    if (field.type == 10) {
                        shareCount = protocol.readI64();
                        markShareCountSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 28:
                    if (field.type == 2) {
                        featured = protocol.readBool();
                        // Slot 9 is raised only for a type-2 field with id 28.
                        markFeaturedSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 29:
                    if (field.type == 11) {
                        note = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 30:
                    if (field.type == 8) {
                        priority = protocol.readI32();
                        markPrioritySet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 31:
                    if (field.type == 8) {
                        level = protocol.readI32();
                        markLevelSet(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                default:
                    // Ids outside 1 to 31 are skipped rather than rejected, so extra fields in the
                    // stream do not make the read fail.
                    ProtocolUtil.skip(protocol, field.type);
                    break;
            }
            // Called after every field, including skipped ones, so each readFieldBegin is paired
            // with a readFieldEnd.
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        // validate runs only after the whole struct is consumed, so it sees the final state of
        // every property.
        validate();
    }

    /**
     * Compares every property: a pair of strings matches when both are null, or both are non-null
     * and equal, and any mismatch returns false at once. For example, a null title on both sides
     * passes, while a title "a" against null fails at the first check. Primitives are compared by
     * value only and the presence flags are ignored, so a rating set to 0 equals one never set. A
     * null argument returns false.
     */
    public boolean deepEquals(MediaItem mediaItem) {
        if (mediaItem != null) {
            boolean hasTitle = hasTitle();
            boolean hasTitle2 = mediaItem.hasTitle();
            if (hasTitle || hasTitle2) {
                // Short-circuit order keeps this safe from nulls: String.equals is reached only
                // after both sides are known to be non-null.
                if ((!hasTitle || !hasTitle2) || !this.title.equals(mediaItem.title)) {
                    return false;
                }
            }
            boolean hasAuthor = hasAuthor();
            boolean hasAuthor2 = mediaItem.hasAuthor();
            if (hasAuthor || hasAuthor2) {
                if ((!hasAuthor || !hasAuthor2) || !this.author.equals(mediaItem.author)) {
                    return false;
                }
            }
            boolean hasDescription = hasDescription();
            boolean hasDescription2 = mediaItem.hasDescription();
            if (hasDescription || hasDescription2) {
                if ((!hasDescription || !hasDescription2) || !this.description.equals(mediaItem.description)) {
                    return false;
                }
            }
            // From here the ifs nest: rating, then createdAt and updatedAt, must match before the
            // remaining properties are examined, and a mismatch at either level falls through to a
            // return false further down.
            if (this.rating == mediaItem.rating) {
                boolean hasUrl = hasUrl();
                boolean hasUrl2 = mediaItem.hasUrl();
                if (hasUrl || hasUrl2) {
                    if ((!hasUrl || !hasUrl2) || !this.url.equals(mediaItem.url)) {
                        return false;
                    }
                }
                if (this.createdAt == mediaItem.createdAt && this.updatedAt == mediaItem.updatedAt) {
                    boolean hasPath = hasPath();
                    boolean hasPath2 = mediaItem.hasPath();
                    if (hasPath || hasPath2) {
                        if ((!hasPath || !hasPath2) || !this.path.equals(mediaItem.path)) {
                            return false;
                        }
                    }
                    boolean hasSummary = hasSummary();
                    boolean hasSummary2 = mediaItem.hasSummary();
                    if (hasSummary || hasSummary2) {
                        if ((!hasSummary || !hasSummary2) || !this.summary.equals(mediaItem.summary)) {
                            return false;
                        }
                    }
                    boolean hasCategory = hasCategory();
                    boolean hasCategory2 = mediaItem.hasCategory();
                    if (hasCategory || hasCategory2) {
                        if ((!hasCategory || !hasCategory2) || !this.category.equals(mediaItem.category)) {
                            return false;
                        }
                    }
                    boolean hasLanguage = hasLanguage();
                    boolean hasLanguage2 = mediaItem.hasLanguage();
                    if (hasLanguage || hasLanguage2) {
                        if ((!hasLanguage || !hasLanguage2) || !this.language.equals(mediaItem.language)) {
                            return false;
                        }
                    }
                    boolean hasFormat = hasFormat();
                    boolean hasFormat2 = mediaItem.hasFormat();
                    if (hasFormat || hasFormat2) {
                        if ((!hasFormat || !hasFormat2) || !this.format.equals(mediaItem.format)) {
                            return false;
                        }
                    }
                    boolean hasPublisher = hasPublisher();
                    boolean hasPublisher2 = mediaItem.hasPublisher();
                    if (hasPublisher || hasPublisher2) {
                        if ((!hasPublisher || !hasPublisher2) || !this.publisher.equals(mediaItem.publisher)) {
                            return false;
                        }
                    }
                    boolean hasVersion = hasVersion();
                    boolean hasVersion2 = mediaItem.hasVersion();
                    if (hasVersion || hasVersion2) {
                        if ((!hasVersion || !hasVersion2) || !this.version.equals(mediaItem.version)) {
                            return false;
                        }
                    }
                    boolean hasLicense = hasLicense();
                    boolean hasLicense2 = mediaItem.hasLicense();
                    if (hasLicense || hasLicense2) {
                        if ((!hasLicense || !hasLicense2) || !this.license.equals(mediaItem.license)) {
                            return false;
                        }
                    }
                    boolean hasSource = hasSource();
                    boolean hasSource2 = mediaItem.hasSource();
                    if (hasSource || hasSource2) {
                        if ((!hasSource || !hasSource2) || !this.source.equals(mediaItem.source)) {
                            return false;
                        }
                    }
                    boolean hasLocation = hasLocation();
                    boolean hasLocation2 = mediaItem.hasLocation();
                    if (hasLocation || hasLocation2) {
                        if ((!hasLocation || !hasLocation2) || !this.location.equals(mediaItem.location)) {
                            return false;
                        }
                    }
                    boolean hasThumbnail = hasThumbnail();
                    boolean hasThumbnail2 = mediaItem.hasThumbnail();
                    if (hasThumbnail || hasThumbnail2) {
                        if ((!hasThumbnail || !hasThumbnail2) || !this.thumbnail.equals(mediaItem.thumbnail)) {
                            return false;
                        }
                    }
                    boolean hasTag = hasTag();
                    boolean hasTag2 = mediaItem.hasTag();
                    if (hasTag || hasTag2) {
                        if ((!hasTag || !hasTag2) || !this.tag.equals(mediaItem.tag)) {
                            return false;
                        }
                    }
                    // Plain numeric comparison; size has no presence test because it cannot be
                    // null.
                    if (this.size != mediaItem.size) {
                        return false;
                    }
                    boolean hasChecksum = hasChecksum();
                    boolean hasChecksum2 = mediaItem.hasChecksum();
                    if (hasChecksum || hasChecksum2) {
                        if ((!hasChecksum || !hasChecksum2) || !this.checksum.equals(mediaItem.checksum)) {
                            return false;
                        }
                    }
                    boolean hasMimeType = hasMimeType();
                    boolean hasMimeType2 = mediaItem.hasMimeType();
                    if (hasMimeType || hasMimeType2) {
                        if ((!hasMimeType || !hasMimeType2) || !this.mimeType.equals(mediaItem.mimeType)) {
                            return false;
                        }
                    }
                    // The five counts and featured are compared in one expression, and the first
                    // unequal pair ends the comparison.
                    if (this.commentCount != mediaItem.commentCount || this.viewCount != mediaItem.viewCount || this.downloadCount != mediaItem.downloadCount || this.likeCount != mediaItem.likeCount || this.shareCount != mediaItem.shareCount || this.featured != mediaItem.featured) {
                        return false;
                    }
                    boolean hasNote = hasNote();
                    boolean hasNote2 = mediaItem.hasNote();
                    if (hasNote || hasNote2) {
                        if ((!hasNote || !hasNote2) || !this.note.equals(mediaItem.note)) {
                            return false;
                        }
                    }
                    // priority and level are the last checks; only when both match does the whole
                    // comparison succeed.
                    if (this.priority == mediaItem.priority && this.level == mediaItem.level) {
                        return true;
                    }
                    return false;
                }
                // Reached when createdAt or updatedAt differ.
                return false;
            }
            // Reached when the ratings differ.
            return false;
        }
        // Reached when the argument is null.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also admits subclasses, and deepEquals then compares only the properties
        // declared in this class.
        if (obj != null && (obj instanceof MediaItem)) {
            return deepEquals((MediaItem) obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the same value for every item, which keeps the hashCode contract for any pair
        // that equals accepts, whatever properties deepEquals compares.
        return 0;
    }

    public void setCategory(String category) {
        // Passing null removes category from both outputs and makes hasCategory false.
        this.category = category;
    }

    public void markDownloadCountSet(boolean set) {
        // Slot 6, the downloadCount flag, raised by fromJson and read.
        this.fieldPresence[6] = set;
    }

    public boolean hasCategory() {
        return this.category != null;
    }

    public void setNote(String note) {
        // A null note is skipped by write and toJson.
        this.note = note;
    }

    public boolean hasMimeType() {
        return this.mimeType != null;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean hasChecksum() {
        return this.checksum != null;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void markPrioritySet(boolean set) {
        // Slot 10, raised by setPriority and both readers.
        this.fieldPresence[10] = set;
    }

    public boolean hasLicense() {
        return this.license != null;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void markShareCountSet(boolean set) {
        // Slot 8, the shareCount flag.
        this.fieldPresence[8] = set;
    }

    public boolean hasFormat() {
        return this.format != null;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void markLikeCountSet(boolean set) {
        // Slot 7, the likeCount flag.
        this.fieldPresence[7] = set;
    }

    public boolean hasLanguage() {
        return this.language != null;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
        // Raises slot 4 after storing the count.
        markCommentCountSet(true);
    }

    public void setUrl(String url) {
        // Passing null removes url from both outputs.
        this.url = url;
    }

    public void markSizeSet(boolean set) {
        // Slot 3, raised by setSize, fromJson and read.
        this.fieldPresence[3] = set;
    }

    public boolean hasUrl() {
        // The same null test decides whether write and toJson emit id 5.
        return this.url != null;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Used by deepEquals to apply the both-null-or-both-equal rule to location.
     */
    public boolean hasLocation() {
        return this.location != null;
    }
}
