/*
 * Holds one flat record of string, int, long and double values and converts it to and from two
 * forms: a JSONObject keyed by each FieldDescriptor's resolve() result, and a Protocol stream
 * keyed by the numeric ids in the same descriptors. A string counts as present when it is non-null
 * and is emitted only then. Every int, long and double is always emitted, except count, which goes
 * out only while presence slot 10 is true. Each primitive setter, and each reader branch that
 * takes a primitive from input, marks one slot of presenceFlags through a setXFlag method; the
 * slot names do not follow the primitives (setCount calls setCountryFlag, for example), so the
 * slot of each primitive must be read from its setter. Reads overwrite only the fields found in
 * the input, so a reused record keeps earlier values and flags for everything absent. sameAs and
 * equals compare the values field by field, and hashCode is the constant 0.
 */
package pub.browser;

import org.json.JSONObject;

/**
 * Fulfils Struct through writeJson, readJson, write and read, and overrides equals and hashCode.
 * An instance is mutable and is filled either by setters or by one of the two readers.
 */
public class Record3 implements Struct {
    /**
     * Handed to writeStructBegin at the start of every write; read calls readStructBegin without
     * any descriptor, so this one never takes part in reading.
     */
    private static final StructDescriptor emptyStruct = new StructDescriptor("");
    /**
     * Each descriptor carries a name string, a type code and a field id, built with the single
     * SchemaRegistry2 instance. writeJson and readJson use resolve() as the JSON key, write passes
     * the whole descriptor to writeFieldBegin, and read matches the id (1 here) in its switch and
     * requires the incoming type to equal this code (11, read with readString), skipping the value
     * otherwise.
     */
    public static final FieldDescriptor nameField = new FieldDescriptor("2C1685C23FF49DF49502D5C949449011", (byte) 11, (short) 1, SchemaRegistry2.getInstance());
    public static final FieldDescriptor subtitleField = new FieldDescriptor("31273E87B10F4ED2A71CF4009F514E80", (byte) 11, (short) 2, SchemaRegistry2.getInstance());
    public static final FieldDescriptor aliasField = new FieldDescriptor("C35F7D49954BC516DA936E06139E4D04", (byte) 11, (short) 3, SchemaRegistry2.getInstance());
    /**
     * Type code 8 is the code read pairs with readInt; every int field below is declared with it,
     * and its id 4 is the case read uses to fill version.
     */
    public static final FieldDescriptor versionField = new FieldDescriptor("1D6CDF004F839486E6101B6F569B9185", (byte) 8, (short) 4, SchemaRegistry2.getInstance());
    public static final FieldDescriptor formatField = new FieldDescriptor("D0B0AC40781A7504EDF9A7CE0812AB99", (byte) 11, (short) 5, SchemaRegistry2.getInstance());
    public static final FieldDescriptor levelField = new FieldDescriptor("87129495BD7FF9EB34B70B87EF862DC4", (byte) 8, (short) 6, SchemaRegistry2.getInstance());
    public static final FieldDescriptor linkField = new FieldDescriptor("0F6F8471C3742A0591EF0ABAD721819F", (byte) 11, (short) 7, SchemaRegistry2.getInstance());
    /**
     * Type code 10 is paired with readLong in read; startTime, endTime, createdAt and lastSeen are
     * the four fields declared with it.
     */
    public static final FieldDescriptor startTimeField = new FieldDescriptor("0A2430E3044A2B50F293FE4407C99402", (byte) 10, (short) 8, SchemaRegistry2.getInstance());
    public static final FieldDescriptor endTimeField = new FieldDescriptor("890514EFD80012588A067D05B2906373", (byte) 10, (short) 9, SchemaRegistry2.getInstance());
    public static final FieldDescriptor slugField = new FieldDescriptor("D3D6153AD28CB0EB944E8E294ED644A0", (byte) 11, (short) 10, SchemaRegistry2.getInstance());
    /**
     * Id 12 follows slug's id 10, so no descriptor here uses id 11; an incoming field with id 11
     * reaches read's default branch and is skipped.
     */
    public static final FieldDescriptor weightField = new FieldDescriptor("164B61F8E580B851100D54569C6F1A88", (byte) 8, (short) 12, SchemaRegistry2.getInstance());
    /**
     * Built like the other descriptors; only its name string differs in length, and the JSON key
     * is whatever resolve() returns for it.
     */
    public static final FieldDescriptor imageField = new FieldDescriptor("240D2B051E169288020F63A9DE19B5EF864666A88475445F4FA7E9407134BEFF", (byte) 11, (short) 13, SchemaRegistry2.getInstance());
    public static final FieldDescriptor createdAtField = new FieldDescriptor("73F530DF27440049923D162DF1AEBD6C", (byte) 10, (short) 14, SchemaRegistry2.getInstance());
    public static final FieldDescriptor lastSeenField = new FieldDescriptor("22122C651F7FB5B6D38FDB299B5EE09F", (byte) 10, (short) 15, SchemaRegistry2.getInstance());
    /**
     * Ids jump from lastSeen's 15 to 20 here, so ids 16 to 19 are unknown to read and skipped.
     */
    public static final FieldDescriptor avatarUrlField = new FieldDescriptor("7D47D1B56E6E59E4424CCF7BF2A714B1", (byte) 11, (short) 20, SchemaRegistry2.getInstance());
    public static final FieldDescriptor nicknameField = new FieldDescriptor("DF456A5504C2FF3B54498D0F1C18A0DF", (byte) 11, (short) 21, SchemaRegistry2.getInstance());
    public static final FieldDescriptor emailField = new FieldDescriptor("F2A9291AA2BCCEEEC4CE30B2E72C5D30", (byte) 11, (short) 22, SchemaRegistry2.getInstance());
    public static final FieldDescriptor phoneField = new FieldDescriptor("0AA707E0D58777B93176E742D84D6A7E", (byte) 11, (short) 23, SchemaRegistry2.getInstance());
    public static final FieldDescriptor addressField = new FieldDescriptor("D2F3C6F56756EC7A1541694DE3EB90B9", (byte) 11, (short) 24, SchemaRegistry2.getInstance());
    public static final FieldDescriptor cityField = new FieldDescriptor("4B580B5CE97C5A5943504E52C8F0DFCD", (byte) 11, (short) 25, SchemaRegistry2.getInstance());
    public static final FieldDescriptor ageField = new FieldDescriptor("942068A82DAB8651E40200EC88FD7DC0", (byte) 8, (short) 26, SchemaRegistry2.getInstance());
    public static final FieldDescriptor countryField = new FieldDescriptor("87D372E120672A193741A06F82C8980E", (byte) 11, (short) 27, SchemaRegistry2.getInstance());
    public static final FieldDescriptor regionField = new FieldDescriptor("1D55022B9305732CB3DB914D5F48E985", (byte) 11, (short) 28, SchemaRegistry2.getInstance());
    public static final FieldDescriptor titleField = new FieldDescriptor("D23FCCAA7C0DE5EB2C9FD99E7C2D3CEB", (byte) 11, (short) 29, SchemaRegistry2.getInstance());
    public static final FieldDescriptor descriptionField = new FieldDescriptor("8486C929875CB22EBDFBFE467BDDF770", (byte) 11, (short) 30, SchemaRegistry2.getInstance());
    public static final FieldDescriptor pagesField = new FieldDescriptor("FC3B314AE8C18CDD754689465310A131", (byte) 8, (short) 31, SchemaRegistry2.getInstance());
    public static final FieldDescriptor ratingField = new FieldDescriptor("667CF988558ED6BBE275788DC11BA6B9", (byte) 8, (short) 32, SchemaRegistry2.getInstance());
    public static final FieldDescriptor websiteField = new FieldDescriptor("E8627B00AF350A5A86D3E02DC84FBA00", (byte) 11, (short) 33, SchemaRegistry2.getInstance());
    /**
     * Id 35 follows website's 33; id 34 is not declared, so read skips it.
     */
    public static final FieldDescriptor bioField = new FieldDescriptor("B5A9981CBCC09E57C939E1ECFBCB3FE5", (byte) 11, (short) 35, SchemaRegistry2.getInstance());
    public static final FieldDescriptor summaryField = new FieldDescriptor("37A5AC736B83CC616BF278E7B7BF2506", (byte) 11, (short) 36, SchemaRegistry2.getInstance());
    public static final FieldDescriptor notesField = new FieldDescriptor("E1D5B74AEC801B9FF520849D741A8D4C", (byte) 11, (short) 37, SchemaRegistry2.getInstance());
    public static final FieldDescriptor tagsField = new FieldDescriptor("37267D276AA70393B6F88E7AF608A114", (byte) 11, (short) 38, SchemaRegistry2.getInstance());
    public static final FieldDescriptor badgeField = new FieldDescriptor("81DD5F9E803D2CF78AF24C282B342768", (byte) 11, (short) 39, SchemaRegistry2.getInstance());
    /**
     * Ids 90 to 92 are declared between badge (39) and color (40), but both writers emit code,
     * count and label after serial (82) and before tier (100). read dispatches on the id, so the
     * order of fields on input does not matter to it.
     */
    public static final FieldDescriptor codeField = new FieldDescriptor("487C1C3B09103B95B240A45CCEE947FE", (byte) 11, (short) 90, SchemaRegistry2.getInstance());
    /**
     * count is the only int whose emission depends on a presence slot: writeJson and write both
     * ask hasCount before writing id 91.
     */
    public static final FieldDescriptor countField = new FieldDescriptor("685C21A79F338CE6437D540F894AE402", (byte) 8, (short) 91, SchemaRegistry2.getInstance());
    public static final FieldDescriptor labelField = new FieldDescriptor("CFA1B884458CF49E9131DC4F232EA80F", (byte) 11, (short) 92, SchemaRegistry2.getInstance());
    public static final FieldDescriptor colorField = new FieldDescriptor("2F00A2BB8910ED0109779B0C5F11B6D7", (byte) 11, (short) 40, SchemaRegistry2.getInstance());
    public static final FieldDescriptor groupField = new FieldDescriptor("5317390C678BC209AF9C79A7CEB90496", (byte) 11, (short) 41, SchemaRegistry2.getInstance());
    public static final FieldDescriptor categoryField = new FieldDescriptor("0DB9FA41DCB70558C096C5DC51C51854", (byte) 11, (short) 42, SchemaRegistry2.getInstance());
    public static final FieldDescriptor editorField = new FieldDescriptor("15526C1586DC5C4BDBF94DF5E6C3F049", (byte) 11, (short) 43, SchemaRegistry2.getInstance());
    public static final FieldDescriptor commentField = new FieldDescriptor("6707240F06C1FCDDDC3414A6E9DBB366", (byte) 11, (short) 44, SchemaRegistry2.getInstance());
    /**
     * Type code 4 is paired with readDouble in read; price and discount are the two fields
     * declared with it.
     */
    public static final FieldDescriptor priceField = new FieldDescriptor("8CAB31353E1DB001641904E535ED427E", (byte) 4, (short) 45, SchemaRegistry2.getInstance());
    public static final FieldDescriptor discountField = new FieldDescriptor("0A3969DFC4FEFFA740F63C11FDFA16DD", (byte) 4, (short) 46, SchemaRegistry2.getInstance());
    public static final FieldDescriptor couponField = new FieldDescriptor("B46A77FA6F2A6CE521BCC6FAC55202FF", (byte) 11, (short) 47, SchemaRegistry2.getInstance());
    /**
     * Ids jump from coupon's 47 to 60; 48 to 59 are unknown to read.
     */
    public static final FieldDescriptor quantityField = new FieldDescriptor("7B509A0375C7B29356DB8F313B3ABD6D", (byte) 8, (short) 60, SchemaRegistry2.getInstance());
    public static final FieldDescriptor ownerField = new FieldDescriptor("01C77FA4ED4A36FF5693B739F091FC14", (byte) 11, (short) 61, SchemaRegistry2.getInstance());
    public static final FieldDescriptor priorityField = new FieldDescriptor("54A3BB202A37B20DAA81E3E1151DBC5B", (byte) 8, (short) 62, SchemaRegistry2.getInstance());
    public static final FieldDescriptor scoreField = new FieldDescriptor("176B82EBF2D6EE8DEB8CA4FB04B90EA5", (byte) 8, (short) 63, SchemaRegistry2.getInstance());
    public static final FieldDescriptor ordinalField = new FieldDescriptor("E2E3CFE2A4CC2D9BBA5D4D45B2823D4C", (byte) 8, (short) 64, SchemaRegistry2.getInstance());
    public static final FieldDescriptor positionField = new FieldDescriptor("4A82A707E38BF6F37CCA399BF622647F", (byte) 8, (short) 65, SchemaRegistry2.getInstance());
    public static final FieldDescriptor widthField = new FieldDescriptor("E71C5F55D51E56723A80EF1C89023836", (byte) 8, (short) 66, SchemaRegistry2.getInstance());
    public static final FieldDescriptor heightField = new FieldDescriptor("C28641F07D785D87F22307183C14AB35", (byte) 8, (short) 67, SchemaRegistry2.getInstance());
    public static final FieldDescriptor depthField = new FieldDescriptor("C93CD85E309003E4C6059EC98ED45FBE", (byte) 8, (short) 68, SchemaRegistry2.getInstance());
    public static final FieldDescriptor massField = new FieldDescriptor("BA90C3F82E6FCDA599A10DE2D1E527C4", (byte) 8, (short) 69, SchemaRegistry2.getInstance());
    public static final FieldDescriptor limitField = new FieldDescriptor("86A80C984E4DAD0CA201AB56AEBC0C0F", (byte) 8, (short) 70, SchemaRegistry2.getInstance());
    public static final FieldDescriptor thresholdField = new FieldDescriptor("E5102EE6D2773F4BA84F90E48C2D7B56", (byte) 8, (short) 71, SchemaRegistry2.getInstance());
    public static final FieldDescriptor zoneField = new FieldDescriptor("09BC9CA6151643063FF74665E1BE9905", (byte) 11, (short) 72, SchemaRegistry2.getInstance());
    public static final FieldDescriptor shelfField = new FieldDescriptor("BB7CCD8F0F9059CB92B5C48798CC8239", (byte) 11, (short) 73, SchemaRegistry2.getInstance());
    public static final FieldDescriptor binField = new FieldDescriptor("09E8C8E563EA366F44FCD6B244FC4618", (byte) 11, (short) 74, SchemaRegistry2.getInstance());
    public static final FieldDescriptor skuField = new FieldDescriptor("1637BC225FDE14A0BA934E927BA8B91A", (byte) 11, (short) 75, SchemaRegistry2.getInstance());
    /**
     * Id 80 follows sku's 75, leaving 76 to 79 undeclared.
     */
    public static final FieldDescriptor stockField = new FieldDescriptor("B15BDEE64A11FA32A69D5D86F8CB036F", (byte) 8, (short) 80, SchemaRegistry2.getInstance());
    public static final FieldDescriptor barcodeField = new FieldDescriptor("80316D17B09589AF8B8C4A09026E7726", (byte) 11, (short) 81, SchemaRegistry2.getInstance());
    public static final FieldDescriptor serialField = new FieldDescriptor("1AFE7F1E2EA07833BCA05838950518F6", (byte) 11, (short) 82, SchemaRegistry2.getInstance());
    /**
     * The highest id, 100, and the last field both writers emit before the struct is closed.
     */
    public static final FieldDescriptor tierField = new FieldDescriptor("9A77E22F21E8EE890B3F06A23772F01B", (byte) 8, (short) 100, SchemaRegistry2.getInstance());
    /**
     * Long, id 15, always written. setLastSeen and both readers mark slot 6 through setImageFlag.
     */
    private long lastSeen;

    /**
     * Strings from here on are present exactly when non-null: the writers skip a null one, and
     * sameAs treats two nulls as matching and a null against a non-null as a mismatch.
     */
    private String avatarUrl;

    private String nickname;

    private String email;

    private String phone;

    private String address;

    private String city;

    /**
     * Int, id 26, always written; setAge and both readers mark slot 7 through setAvatarFlag.
     */
    private int age;

    private String country;

    private String region;

    private String title;

    private String description;

    /**
     * Int, id 31, always written; setPages and both readers mark slot 8 through setAddressFlag.
     */
    private int pages;

    /**
     * Int, id 32, always written; setRating and both readers mark slot 9 through setCityFlag.
     */
    private int rating;

    private String website;

    private String bio;

    private String summary;

    private String notes;

    private String tags;

    private String badge;

    /**
     * String with id 90; written after serial, although its descriptor is declared among the lower
     * ids.
     */
    private String code;

    /**
     * Int, id 91, whose presence is slot 10, written by setCountryFlag. The array starts all
     * false, so a fresh record omits count from both outputs until setCount, a reader or
     * setCountryFlag(true) sets that slot.
     */
    private int count;

    /**
     * String with id 92; the last string either writer emits.
     */
    private String label;

    private String color;

    private String group;

    private String category;

    /**
     * Id 1, the first field both writers emit when it is non-null.
     */
    private String name;

    private String subtitle;

    private String alias;

    /**
     * Int, id 4, always written even when never set (then as 0); setVersion and both readers mark
     * slot 0 through setNameFlag.
     */
    private int version;

    private String format;

    /**
     * Int, id 6, always written; setLevel and both readers mark slot 1 through setSubtitleFlag.
     */
    private int level;

    private String link;

    /**
     * Long, id 8, always written; setStartTime and both readers mark slot 2 through setAliasFlag.
     */
    private long startTime;

    /**
     * Long, id 9, always written; setEndTime and both readers mark slot 3 through setFormatFlag.
     */
    private long endTime;

    private String slug;

    /**
     * Int, id 12, always written; setWeight and both readers mark slot 4 through setLinkFlag.
     */
    private int weight;

    private String image;

    /**
     * Long, id 14, always written; setCreatedAt and both readers mark slot 5 through setSlugFlag.
     */
    private long createdAt;

    private String editor;

    private String comment;

    /**
     * Double, id 45, always written; setPrice and both readers mark slot 11 through setRegionFlag.
     * Compared with == in sameAs, so a NaN here never matches.
     */
    private double price;

    /**
     * Double, id 46, always written; setDiscount and both readers mark slot 12 through
     * setTitleFlag.
     */
    private double discount;

    private String coupon;

    /**
     * Int, id 60, always written; setQuantity and both readers mark slot 13 through
     * setDescriptionFlag.
     */
    private int quantity;

    private String owner;

    /**
     * Int, id 62, always written; setPriority and both readers mark slot 14 through
     * setWebsiteFlag.
     */
    private int priority;

    /**
     * Int, id 63, always written; setScore and both readers mark slot 15 through setSummaryFlag.
     */
    private int score;

    /**
     * Int, id 64, always written; setOrdinal and both readers mark slot 16 through setBadgeFlag.
     */
    private int ordinal;

    /**
     * Int, id 65, always written; setPosition and both readers mark slot 17 through setLabelFlag.
     */
    private int position;

    /**
     * Int, id 66, always written; setWidth and both readers mark slot 18 through setColorFlag.
     */
    private int width;

    /**
     * Int, id 67, always written; setHeight and both readers mark slot 19 through setGroupFlag.
     */
    private int height;

    /**
     * Int, id 68, always written; setDepth and both readers mark slot 20 through setCategoryFlag.
     */
    private int depth;

    /**
     * Int, id 69, always written; setMass and both readers mark slot 21 through setEditorFlag.
     */
    private int mass;

    /**
     * Int, id 70, always written; setLimit and both readers mark slot 22 through setCommentFlag.
     */
    private int limit;

    /**
     * Int, id 71, always written; setThreshold and both readers mark slot 23 through
     * setCouponFlag.
     */
    private int threshold;

    private String zone;

    private String shelf;

    private String bin;

    private String sku;

    /**
     * Int, id 80, always written; setStock and both readers mark slot 24 through setOwnerFlag.
     */
    private int stock;

    private String barcode;

    private String serial;

    /**
     * Int, id 100, always written; setTier and both readers mark slot 25 through setZoneFlag, the
     * last of the 26 slots.
     */
    private int tier;

    // "is set" flags of the primitive fields, one slot per field
    private boolean[] presenceFlags = new boolean[26];

    /**
     * Stores pages and marks slot 8, the same slot read and readJson mark when they take pages
     * from input; the flag does not change whether pages is emitted.
     */
    public void setPages(int pages) {
        this.pages = pages;
        setAddressFlag(true);
    }

    /**
     * Plain assignment with no flag; passing null makes hasLink false and drops link from both
     * outputs.
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Writes slot 4, which setWeight and the weight branches of both readers also set; whether
     * link is emitted depends only on link being non-null.
     */
    public void setLinkFlag(boolean value) {
        presenceFlags[4] = value;
    }

    /**
     * Presence for a string is the null check alone; sameAs uses this, while the writers test the
     * field directly.
     */
    public boolean hasLink() {
        return link != null;
    }

    /**
     * Plain assignment; null removes comment from both outputs and from the non-null side of
     * sameAs.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Writes slot 22, the slot setLimit and the limit branches of the readers set; comment's own
     * presence is its null check.
     */
    public void setCommentFlag(boolean value) {
        presenceFlags[22] = value;
    }

    /**
     * Null check used by sameAs to pair up badge values.
     */
    public boolean hasBadge() {
        return badge != null;
    }

    /**
     * Plain assignment; no presence slot is touched.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Writes slot 24, the slot setStock and the stock branches of the readers set.
     */
    public void setOwnerFlag(boolean value) {
        presenceFlags[24] = value;
    }

    /**
     * Reads slot 10, the slot setCount and setCountryFlag write. Both writers emit count only when
     * this is true, and sameAs compares counts only when both sides report true. Example: after
     * setCount(0), write emits id 91 with value 0; on a fresh record it emits nothing for id 91.
     */
    public boolean hasCount() {
        return presenceFlags[10];
    }

    /**
     * Plain assignment; the category string's presence is its null check, not slot 20.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Writes slot 20, set by setDepth and by the depth branches of both readers.
     */
    public void setCategoryFlag(boolean value) {
        presenceFlags[20] = value;
    }

    /**
     * Null check used by sameAs to pair up notes values.
     */
    public boolean hasNotes() {
        return notes != null;
    }

    /**
     * Null check used by sameAs to pair up owner values.
     */
    public boolean hasOwner() {
        return owner != null;
    }

    /**
     * Stores tier and marks slot 25 through setZoneFlag, matching what both readers do for id 100.
     */
    public void setTier(int tier) {
        this.tier = tier;
        setZoneFlag(true);
    }

    /**
     * Plain assignment; null removes group from both outputs.
     */
    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Writes slot 19, the slot setHeight and the height branches of the readers set.
     */
    public void setGroupFlag(boolean value) {
        presenceFlags[19] = value;
    }

    /**
     * Null check used by sameAs to pair up summary values.
     */
    public boolean hasSummary() {
        return summary != null;
    }

    /**
     * Null check used by sameAs to pair up barcode values.
     */
    public boolean hasBarcode() {
        return barcode != null;
    }

    /**
     * Plain assignment; sku is written only when non-null.
     */
    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Null check used by sameAs to pair up category values.
     */
    public boolean hasCategory() {
        return category != null;
    }

    /**
     * Plain assignment; serial is written only when non-null.
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Null check used by sameAs to pair up comment values.
     */
    public boolean hasComment() {
        return comment != null;
    }

    /**
     * Plain assignment; shelf is written only when non-null.
     */
    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    /**
     * Null check used by sameAs to pair up color values.
     */
    public boolean hasColor() {
        return color != null;
    }

    /**
     * Stores rating and marks slot 9 through setCityFlag, the slot the rating branches of both
     * readers mark.
     */
    public void setRating(int rating) {
        this.rating = rating;
        setCityFlag(true);
    }

    /**
     * Plain assignment; slug's presence is its null check, independent of slot 5.
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Writes slot 5, set by setCreatedAt and by the createdAt branches of the readers.
     */
    public void setSlugFlag(boolean value) {
        presenceFlags[5] = value;
    }

    /**
     * Null check used by sameAs to pair up slug values.
     */
    public boolean hasSlug() {
        return slug != null;
    }

    /**
     * Stores width and marks slot 18 through setColorFlag.
     */
    public void setWidth(int width) {
        this.width = width;
        setColorFlag(true);
    }

    /**
     * Plain assignment; null removes title from both outputs.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes slot 12, the slot setDiscount and the discount branches of the readers set.
     */
    public void setTitleFlag(boolean value) {
        presenceFlags[12] = value;
    }

    /**
     * Null check used by sameAs to pair up city values.
     */
    public boolean hasCity() {
        return city != null;
    }

    /**
     * Stores mass and marks slot 21 through setEditorFlag.
     */
    public void setMass(int mass) {
        this.mass = mass;
        setEditorFlag(true);
    }

    /**
     * Plain assignment; null removes summary from both outputs.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Writes slot 15, the slot setScore and the score branches of the readers set.
     */
    public void setSummaryFlag(boolean value) {
        presenceFlags[15] = value;
    }

    /**
     * Null check used by sameAs to pair up title values.
     */
    public boolean hasTitle() {
        return title != null;
    }

    /**
     * Null check used by sameAs to pair up serial values.
     */
    public boolean hasSerial() {
        return serial != null;
    }

    /**
     * Stores ordinal and marks slot 16 through setBadgeFlag.
     */
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
        setBadgeFlag(true);
    }

    /**
     * Plain assignment; country is emitted whenever non-null, independent of slot 10.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Writes slot 10, the one slot hasCount reads. setCountryFlag(false) after setCount(5) makes
     * both writers omit count and makes sameAs skip the count comparison; it has no effect on
     * country.
     */
    public void setCountryFlag(boolean value) {
        presenceFlags[10] = value;
    }

    /**
     * Null check used by sameAs to pair up phone values.
     */
    public boolean hasPhone() {
        return phone != null;
    }

    /**
     * Null check used by sameAs to pair up coupon values.
     */
    public boolean hasCoupon() {
        return coupon != null;
    }

    /**
     * Called at the start of writeJson, write and readJson and after readStructEnd in read; a
     * SerializationException from it stops those methods before or after their work.
     */
    public void validate() throws SerializationException {
    }

    /**
     * Plain assignment; bin is written only when non-null.
     */
    public void setBin(String bin) {
        this.bin = bin;
    }

    /**
     * Null check used by sameAs to pair up group values.
     */
    public boolean hasGroup() {
        return group != null;
    }

    /**
     * Stores discount and marks slot 12 through setTitleFlag.
     */
    public void setDiscount(double discount) {
        this.discount = discount;
        setTitleFlag(true);
    }

    /**
     * Stores level and marks slot 1 through setSubtitleFlag.
     */
    public void setLevel(int level) {
        this.level = level;
        setSubtitleFlag(true);
    }

    /**
     * Stores endTime and marks slot 3 through setFormatFlag.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        setFormatFlag(true);
    }

    /**
     * Plain assignment; subtitle's presence is its null check, independent of slot 1.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Puts each field under its descriptor's resolved key in the given object, replacing an
     * existing key of that name and leaving other keys alone. Strings go in only when non-null,
     * count only when hasCount is true, and every other number always, boxed so put receives an
     * object. Any exception, such as the JSONException org.json raises for a NaN or infinite
     * double, is wrapped in SerializationException, and keys put before the failure stay in json.
     */
    @Override
    public void writeJson(JSONObject json) throws SerializationException {
        validate();
        // The try covers every put, so a failure in any resolve() or put is reported as one
        // SerializationException.
        try {
        if (this.name != null) {
                String name = this.name;
                json.put(nameField.resolve(), name);
            }
            if (this.subtitle != null) {
                String subtitle = this.subtitle;
                json.put(subtitleField.resolve(), subtitle);
            }
            if (this.alias != null) {
                String alias = this.alias;
                json.put(aliasField.resolve(), alias);
            }
            // A primitive has no null state, so version is written even when never set; a fresh
            // record puts 0 under this key.
            Integer version = this.version;
            json.put(versionField.resolve(), version);
            if (this.format != null) {
                String format = this.format;
                json.put(formatField.resolve(), format);
            }
            Integer level = this.level;
            json.put(levelField.resolve(), level);
            if (this.link != null) {
                String link = this.link;
                json.put(linkField.resolve(), link);
            }
            // Longs are boxed as Long, so large values such as timestamps keep their full 64-bit
            // value in the object.
            Long startTime = this.startTime;
            json.put(startTimeField.resolve(), startTime);
            Long endTime = this.endTime;
            json.put(endTimeField.resolve(), endTime);
            if (this.slug != null) {
                String slug = this.slug;
                json.put(slugField.resolve(), slug);
            }
            Integer weight = this.weight;
            json.put(weightField.resolve(), weight);
            if (this.image != null) {
                String image = this.image;
                json.put(imageField.resolve(), image);
            }
            Long createdAt = this.createdAt;
            json.put(createdAtField.resolve(), createdAt);
            Long lastSeen = this.lastSeen;
            json.put(lastSeenField.resolve(), lastSeen);
            if (this.avatarUrl != null) {
                String avatarUrl = this.avatarUrl;
                json.put(avatarUrlField.resolve(), avatarUrl);
            }
            if (this.nickname != null) {
                String nickname = this.nickname;
                json.put(nicknameField.resolve(), nickname);
            }
            if (this.email != null) {
                String email = this.email;
                json.put(emailField.resolve(), email);
            }
            if (this.phone != null) {
                String phone = this.phone;
                json.put(phoneField.resolve(), phone);
            }
            if (this.address != null) {
                String address = this.address;
                json.put(addressField.resolve(), address);
            }
            if (this.city != null) {
                String city = this.city;
                json.put(cityField.resolve(), city);
            }
            Integer age = this.age;
            json.put(ageField.resolve(), age);
            if (this.country != null) {
                String country = this.country;
                json.put(countryField.resolve(), country);
            }
            if (this.region != null) {
                String region = this.region;
                json.put(regionField.resolve(), region);
            }
            if (this.title != null) {
                String title = this.title;
                json.put(titleField.resolve(), title);
            }
            if (this.description != null) {
                String description = this.description;
                json.put(descriptionField.resolve(), description);
            }
            Integer pages = this.pages;
            json.put(pagesField.resolve(), pages);
            Integer rating = this.rating;
            json.put(ratingField.resolve(), rating);
            if (this.website != null) {
                String website = this.website;
                json.put(websiteField.resolve(), website);
            }
            if (this.bio != null) {
                String bio = this.bio;
                json.put(bioField.resolve(), bio);
            }
            if (this.summary != null) {
                String summary = this.summary;
                json.put(summaryField.resolve(), summary);
            }
            if (this.notes != null) {
                String notes = this.notes;
                json.put(notesField.resolve(), notes);
            }
            if (this.tags != null) {
                String tags = this.tags;
                json.put(tagsField.resolve(), tags);
            }
            if (this.badge != null) {
                String badge = this.badge;
                json.put(badgeField.resolve(), badge);
            }
            if (this.color != null) {
                String color = this.color;
                json.put(colorField.resolve(), color);
            }
            if (this.group != null) {
                String group = this.group;
                json.put(groupField.resolve(), group);
            }
            if (this.category != null) {
                String category = this.category;
                json.put(categoryField.resolve(), category);
            }
            if (this.editor != null) {
                String editor = this.editor;
                json.put(editorField.resolve(), editor);
            }
            if (this.comment != null) {
                String comment = this.comment;
                json.put(commentField.resolve(), comment);
            }
            // A price of NaN, for instance after readJson met a non-numeric price, makes this put
            // throw; version through discount are already in json at that point and the rest are
            // not.
            Double price = this.price;
            json.put(priceField.resolve(), price);
            Double discount = this.discount;
            json.put(discountField.resolve(), discount);
            if (this.coupon != null) {
                String coupon = this.coupon;
                json.put(couponField.resolve(), coupon);
            }
            Integer quantity = this.quantity;
            json.put(quantityField.resolve(), quantity);
            if (this.owner != null) {
                String owner = this.owner;
                json.put(ownerField.resolve(), owner);
            }
            Integer priority = this.priority;
            json.put(priorityField.resolve(), priority);
            Integer score = this.score;
            json.put(scoreField.resolve(), score);
            Integer ordinal = this.ordinal;
            json.put(ordinalField.resolve(), ordinal);
            Integer position = this.position;
            json.put(positionField.resolve(), position);
            Integer width = this.width;
            json.put(widthField.resolve(), width);
            Integer height = this.height;
            json.put(heightField.resolve(), height);
            Integer depth = this.depth;
            json.put(depthField.resolve(), depth);
            Integer mass = this.mass;
            json.put(massField.resolve(), mass);
            Integer limit = this.limit;
            json.put(limitField.resolve(), limit);
            Integer threshold = this.threshold;
            json.put(thresholdField.resolve(), threshold);
            if (this.zone != null) {
                String zone = this.zone;
                json.put(zoneField.resolve(), zone);
            }
            if (this.shelf != null) {
                String shelf = this.shelf;
                json.put(shelfField.resolve(), shelf);
            }
            if (this.bin != null) {
                String bin = this.bin;
                json.put(binField.resolve(), bin);
            }
            if (this.sku != null) {
                String sku = this.sku;
                json.put(skuField.resolve(), sku);
            }
            Integer stock = this.stock;
            json.put(stockField.resolve(), stock);
            if (this.barcode != null) {
                String barcode = this.barcode;
                json.put(barcodeField.resolve(), barcode);
            }
            if (this.serial != null) {
                String serial = this.serial;
                json.put(serialField.resolve(), serial);
            }
            if (this.code != null) {
                String code = this.code;
                json.put(codeField.resolve(), code);
            }
            // Uses slot 10 rather than a null check; a count set by setCount(0) is written, a
            // count never set is not.
            if (hasCount()) {
                Integer count = this.count;
                json.put(countField.resolve(), count);
            }
            if (this.label != null) {
                String label = this.label;
                json.put(labelField.resolve(), label);
            }
            // tier goes last, after the ids 90 to 92.
            Integer tier = this.tier;
            json.put(tierField.resolve(), tier);
        } catch (Exception e) {
            // The original exception is kept as the cause.
            throw new SerializationException(e);
        }
    }

    /**
     * Emits a struct begin, then each field as writeFieldBegin, a typed value and writeFieldEnd,
     * then writeFieldStop and writeStructEnd. Null strings and count with slot 10 false are left
     * out; every other primitive goes out even when zero. Nothing here is caught, so an exception
     * from the protocol propagates and the struct on the stream is left open.
     */
    @Override
    public void write(Protocol protocol) throws SerializationException {
        validate();
        // Must come before any field so the stream opens the struct; read mirrors it with
        // readStructBegin.
        protocol.writeStructBegin(emptyStruct);
        if (this.name != null) {
            protocol.writeFieldBegin(nameField);
            protocol.writeString(name);
            protocol.writeFieldEnd();
        }
        if (this.subtitle != null) {
            protocol.writeFieldBegin(subtitleField);
            protocol.writeString(subtitle);
            protocol.writeFieldEnd();
        }
        if (this.alias != null) {
            protocol.writeFieldBegin(aliasField);
            protocol.writeString(alias);
            protocol.writeFieldEnd();
        }
        // Written without a guard; a fresh record sends id 4 with value 0.
        protocol.writeFieldBegin(versionField);
        protocol.writeInt(version);
        protocol.writeFieldEnd();
        if (this.format != null) {
            protocol.writeFieldBegin(formatField);
            protocol.writeString(format);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(levelField);
        protocol.writeInt(level);
        protocol.writeFieldEnd();
        if (this.link != null) {
            protocol.writeFieldBegin(linkField);
            protocol.writeString(link);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(startTimeField);
        protocol.writeLong(startTime);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(endTimeField);
        protocol.writeLong(endTime);
        protocol.writeFieldEnd();
        if (this.slug != null) {
            protocol.writeFieldBegin(slugField);
            protocol.writeString(slug);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(weightField);
        protocol.writeInt(weight);
        protocol.writeFieldEnd();
        if (this.image != null) {
            protocol.writeFieldBegin(imageField);
            protocol.writeString(image);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(createdAtField);
        protocol.writeLong(createdAt);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(lastSeenField);
        protocol.writeLong(lastSeen);
        protocol.writeFieldEnd();
        if (this.avatarUrl != null) {
            protocol.writeFieldBegin(avatarUrlField);
            protocol.writeString(avatarUrl);
            protocol.writeFieldEnd();
        }
        if (this.nickname != null) {
            protocol.writeFieldBegin(nicknameField);
            protocol.writeString(nickname);
            protocol.writeFieldEnd();
        }
        if (this.email != null) {
            protocol.writeFieldBegin(emailField);
            protocol.writeString(email);
            protocol.writeFieldEnd();
        }
        if (this.phone != null) {
            protocol.writeFieldBegin(phoneField);
            protocol.writeString(phone);
            protocol.writeFieldEnd();
        }
        if (this.address != null) {
            protocol.writeFieldBegin(addressField);
            protocol.writeString(address);
            protocol.writeFieldEnd();
        }
        if (this.city != null) {
            protocol.writeFieldBegin(cityField);
            protocol.writeString(city);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(ageField);
        protocol.writeInt(age);
        protocol.writeFieldEnd();
        if (this.country != null) {
            protocol.writeFieldBegin(countryField);
            protocol.writeString(country);
            protocol.writeFieldEnd();
        }
        if (this.region != null) {
            protocol.writeFieldBegin(regionField);
            protocol.writeString(region);
            protocol.writeFieldEnd();
        }
        if (this.title != null) {
            protocol.writeFieldBegin(titleField);
            protocol.writeString(title);
            protocol.writeFieldEnd();
        }
        if (this.description != null) {
            protocol.writeFieldBegin(descriptionField);
            protocol.writeString(description);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(pagesField);
        protocol.writeInt(pages);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(ratingField);
        protocol.writeInt(rating);
        protocol.writeFieldEnd();
        if (this.website != null) {
            protocol.writeFieldBegin(websiteField);
            protocol.writeString(website);
            protocol.writeFieldEnd();
        }
        if (this.bio != null) {
            protocol.writeFieldBegin(bioField);
            protocol.writeString(bio);
            protocol.writeFieldEnd();
        }
        if (this.summary != null) {
            protocol.writeFieldBegin(summaryField);
            protocol.writeString(summary);
            protocol.writeFieldEnd();
        }
        if (this.notes != null) {
            protocol.writeFieldBegin(notesField);
            protocol.writeString(notes);
            protocol.writeFieldEnd();
        }
        if (this.tags != null) {
            protocol.writeFieldBegin(tagsField);
            protocol.writeString(tags);
            protocol.writeFieldEnd();
        }
        if (this.badge != null) {
            protocol.writeFieldBegin(badgeField);
            protocol.writeString(badge);
            protocol.writeFieldEnd();
        }
        if (this.color != null) {
            protocol.writeFieldBegin(colorField);
            protocol.writeString(color);
            protocol.writeFieldEnd();
        }
        if (this.group != null) {
            protocol.writeFieldBegin(groupField);
            protocol.writeString(group);
            protocol.writeFieldEnd();
        }
        if (this.category != null) {
            protocol.writeFieldBegin(categoryField);
            protocol.writeString(category);
            protocol.writeFieldEnd();
        }
        if (this.editor != null) {
            protocol.writeFieldBegin(editorField);
            protocol.writeString(editor);
            protocol.writeFieldEnd();
        }
        if (this.comment != null) {
            protocol.writeFieldBegin(commentField);
            protocol.writeString(comment);
            protocol.writeFieldEnd();
        }
        // Doubles go through writeDouble; read accepts them only under type code 4.
        protocol.writeFieldBegin(priceField);
        protocol.writeDouble(price);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(discountField);
        protocol.writeDouble(discount);
        protocol.writeFieldEnd();
        if (this.coupon != null) {
            protocol.writeFieldBegin(couponField);
            protocol.writeString(coupon);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(quantityField);
        protocol.writeInt(quantity);
        protocol.writeFieldEnd();
        if (this.owner != null) {
            protocol.writeFieldBegin(ownerField);
            protocol.writeString(owner);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(priorityField);
        protocol.writeInt(priority);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(scoreField);
        protocol.writeInt(score);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(ordinalField);
        protocol.writeInt(ordinal);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(positionField);
        protocol.writeInt(position);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(widthField);
        protocol.writeInt(width);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(heightField);
        protocol.writeInt(height);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(depthField);
        protocol.writeInt(depth);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(massField);
        protocol.writeInt(mass);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(limitField);
        protocol.writeInt(limit);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(thresholdField);
        protocol.writeInt(threshold);
        protocol.writeFieldEnd();
        if (this.zone != null) {
            protocol.writeFieldBegin(zoneField);
            protocol.writeString(zone);
            protocol.writeFieldEnd();
        }
        if (this.shelf != null) {
            protocol.writeFieldBegin(shelfField);
            protocol.writeString(shelf);
            protocol.writeFieldEnd();
        }
        if (this.bin != null) {
            protocol.writeFieldBegin(binField);
            protocol.writeString(bin);
            protocol.writeFieldEnd();
        }
        if (this.sku != null) {
            protocol.writeFieldBegin(skuField);
            protocol.writeString(sku);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(stockField);
        protocol.writeInt(stock);
        protocol.writeFieldEnd();
        if (this.barcode != null) {
            protocol.writeFieldBegin(barcodeField);
            protocol.writeString(barcode);
            protocol.writeFieldEnd();
        }
        if (this.serial != null) {
            protocol.writeFieldBegin(serialField);
            protocol.writeString(serial);
            protocol.writeFieldEnd();
        }
        if (this.code != null) {
            protocol.writeFieldBegin(codeField);
            protocol.writeString(code);
            protocol.writeFieldEnd();
        }
        // Same slot-10 rule as writeJson, so both outputs agree on whether count is present.
        if (hasCount()) {
            protocol.writeFieldBegin(countField);
            protocol.writeInt(count);
            protocol.writeFieldEnd();
        }
        if (this.label != null) {
            protocol.writeFieldBegin(labelField);
            protocol.writeString(label);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(tierField);
        protocol.writeInt(tier);
        protocol.writeFieldEnd();
        // The stop marker ends the field list; read leaves its loop when readFieldBegin returns a
        // descriptor of type 0.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Writes slot 1, the slot setLevel and the level branches of the readers set.
     */
    public void setSubtitleFlag(boolean value) {
        presenceFlags[1] = value;
    }

    /**
     * Null check used by sameAs to pair up subtitle values.
     */
    public boolean hasSubtitle() {
        return subtitle != null;
    }

    /**
     * Stores score and marks slot 15 through setSummaryFlag.
     */
    public void setScore(int score) {
        this.score = score;
        setSummaryFlag(true);
    }

    /**
     * Plain assignment; null removes city from both outputs.
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Writes slot 9, the slot setRating and the rating branches of the readers set.
     */
    public void setCityFlag(boolean value) {
        presenceFlags[9] = value;
    }

    /**
     * Null check used by sameAs to pair up email values.
     */
    public boolean hasEmail() {
        return email != null;
    }

    /**
     * Stores stock and marks slot 24 through setOwnerFlag.
     */
    public void setStock(int stock) {
        this.stock = stock;
        setOwnerFlag(true);
    }

    /**
     * Plain assignment; null removes color from both outputs.
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Writes slot 18, the slot setWidth and the width branches of the readers set.
     */
    public void setColorFlag(boolean value) {
        presenceFlags[18] = value;
    }

    /**
     * Null check used by sameAs to pair up bio values.
     */
    public boolean hasBio() {
        return bio != null;
    }

    /**
     * Stores depth and marks slot 20 through setCategoryFlag.
     */
    public void setDepth(int depth) {
        this.depth = depth;
        setCategoryFlag(true);
    }

    /**
     * Plain assignment; null removes website from both outputs.
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Writes slot 14, the slot setPriority and the priority branches of the readers set.
     */
    public void setWebsiteFlag(boolean value) {
        presenceFlags[14] = value;
    }

    /**
     * Null check used by sameAs to pair up region values.
     */
    public boolean hasRegion() {
        return region != null;
    }

    /**
     * Stores weight and marks slot 4 through setLinkFlag.
     */
    public void setWeight(int weight) {
        this.weight = weight;
        setLinkFlag(true);
    }

    /**
     * Stores createdAt and marks slot 5 through setSlugFlag.
     */
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
        setSlugFlag(true);
    }

    /**
     * Plain assignment; null removes alias from both outputs.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Writes slot 2, the slot setStartTime and the startTime branches of the readers set.
     */
    public void setAliasFlag(boolean value) {
        presenceFlags[2] = value;
    }

    /**
     * Null check used by sameAs to pair up alias values.
     */
    public boolean hasAlias() {
        return alias != null;
    }

    /**
     * Stores price and marks slot 11 through setRegionFlag. Setting NaN or an infinity here later
     * makes writeJson throw at the price key.
     */
    public void setPrice(double price) {
        this.price = price;
        setRegionFlag(true);
    }

    /**
     * Stores version and marks slot 0 through setNameFlag.
     */
    public void setVersion(int version) {
        this.version = version;
        setNameFlag(true);
    }

    /**
     * Stores startTime and marks slot 2 through setAliasFlag.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        setAliasFlag(true);
    }

    /**
     * Plain assignment; name has no presence slot of its own.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * For every descriptor whose resolved key json.has, copies the value into the field; a missing
     * key leaves the field and its slot unchanged. Primitive branches also mark their slot, so a
     * count key in the input makes hasCount true. Values are converted by the opt methods, which
     * do not fail on a wrong type but give a fallback instead. Any exception is wrapped in
     * SerializationException, and fields assigned before it keep their new values.
     */
    @Override
    public void readJson(JSONObject json) throws SerializationException {
        // Runs against the record as it was before any key is read.
        validate();
        try {
            // has is also true for a key whose value is JSON null, so such a key still enters its
            // branch.
            if(json.has(nameField.resolve())) {
                // optString gives the text form of a non-string value, so a number 42 under this
                // key is stored as "42".
                this.name = json.optString(nameField.resolve());
            }
            if(json.has(subtitleField.resolve())) {
                this.subtitle = json.optString(subtitleField.resolve());
            }
            if(json.has(aliasField.resolve())) {
                this.alias = json.optString(aliasField.resolve());
            }
            if(json.has(versionField.resolve())) {
                // optInt converts numeric strings and yields 0 for a value it cannot convert; slot
                // 0 is marked in both cases.
                this.version = json.optInt(versionField.resolve());
                setNameFlag(true);
            }
            if(json.has(formatField.resolve())) {
                this.format = json.optString(formatField.resolve());
            }
            if(json.has(levelField.resolve())) {
                this.level = json.optInt(levelField.resolve());
                setSubtitleFlag(true);
            }
            if(json.has(linkField.resolve())) {
                this.link = json.optString(linkField.resolve());
            }
            if(json.has(startTimeField.resolve())) {
                // optLong yields 0 for a value it cannot convert, and slot 2 is still marked.
                this.startTime = json.optLong(startTimeField.resolve());
                setAliasFlag(true);
            }
            if(json.has(endTimeField.resolve())) {
                this.endTime = json.optLong(endTimeField.resolve());
                setFormatFlag(true);
            }
            if(json.has(slugField.resolve())) {
                this.slug = json.optString(slugField.resolve());
            }
            if(json.has(weightField.resolve())) {
                this.weight = json.optInt(weightField.resolve());
                setLinkFlag(true);
            }
            if(json.has(imageField.resolve())) {
                this.image = json.optString(imageField.resolve());
            }
            if(json.has(createdAtField.resolve())) {
                this.createdAt = json.optLong(createdAtField.resolve());
                setSlugFlag(true);
            }
            if(json.has(lastSeenField.resolve())) {
                this.lastSeen = json.optLong(lastSeenField.resolve());
                setImageFlag(true);
            }
            if(json.has(avatarUrlField.resolve())) {
                this.avatarUrl = json.optString(avatarUrlField.resolve());
            }
            if(json.has(nicknameField.resolve())) {
                this.nickname = json.optString(nicknameField.resolve());
            }
            if(json.has(emailField.resolve())) {
                this.email = json.optString(emailField.resolve());
            }
            if(json.has(phoneField.resolve())) {
                this.phone = json.optString(phoneField.resolve());
            }
            if(json.has(addressField.resolve())) {
                this.address = json.optString(addressField.resolve());
            }
            if(json.has(cityField.resolve())) {
                this.city = json.optString(cityField.resolve());
            }
            if(json.has(ageField.resolve())) {
                this.age = json.optInt(ageField.resolve());
                setAvatarFlag(true);
            }
            if(json.has(countryField.resolve())) {
                this.country = json.optString(countryField.resolve());
            }
            if(json.has(regionField.resolve())) {
                this.region = json.optString(regionField.resolve());
            }
            if(json.has(titleField.resolve())) {
                this.title = json.optString(titleField.resolve());
            }
            if(json.has(descriptionField.resolve())) {
                this.description = json.optString(descriptionField.resolve());
            }
            if(json.has(pagesField.resolve())) {
                this.pages = json.optInt(pagesField.resolve());
                setAddressFlag(true);
            }
            if(json.has(ratingField.resolve())) {
                this.rating = json.optInt(ratingField.resolve());
                setCityFlag(true);
            }
            if(json.has(websiteField.resolve())) {
                this.website = json.optString(websiteField.resolve());
            }
            if(json.has(bioField.resolve())) {
                this.bio = json.optString(bioField.resolve());
            }
            if(json.has(summaryField.resolve())) {
                this.summary = json.optString(summaryField.resolve());
            }
            if(json.has(notesField.resolve())) {
                this.notes = json.optString(notesField.resolve());
            }
            if(json.has(tagsField.resolve())) {
                this.tags = json.optString(tagsField.resolve());
            }
            if(json.has(badgeField.resolve())) {
                this.badge = json.optString(badgeField.resolve());
            }
            if(json.has(colorField.resolve())) {
                this.color = json.optString(colorField.resolve());
            }
            if(json.has(groupField.resolve())) {
                this.group = json.optString(groupField.resolve());
            }
            if(json.has(categoryField.resolve())) {
                this.category = json.optString(categoryField.resolve());
            }
            if(json.has(editorField.resolve())) {
                this.editor = json.optString(editorField.resolve());
            }
            if(json.has(commentField.resolve())) {
                this.comment = json.optString(commentField.resolve());
            }
            if(json.has(priceField.resolve())) {
                // optDouble yields NaN for a value it cannot convert; such a price then makes
                // writeJson throw and never equals another price in sameAs.
                this.price = json.optDouble(priceField.resolve());
                setRegionFlag(true);
            }
            if(json.has(discountField.resolve())) {
                this.discount = json.optDouble(discountField.resolve());
                setTitleFlag(true);
            }
            if(json.has(couponField.resolve())) {
                this.coupon = json.optString(couponField.resolve());
            }
            if(json.has(quantityField.resolve())) {
                this.quantity = json.optInt(quantityField.resolve());
                setDescriptionFlag(true);
            }
            if(json.has(ownerField.resolve())) {
                this.owner = json.optString(ownerField.resolve());
            }
            if(json.has(priorityField.resolve())) {
                this.priority = json.optInt(priorityField.resolve());
                setWebsiteFlag(true);
            }
            if(json.has(scoreField.resolve())) {
                this.score = json.optInt(scoreField.resolve());
                setSummaryFlag(true);
            }
            if(json.has(ordinalField.resolve())) {
                this.ordinal = json.optInt(ordinalField.resolve());
                setBadgeFlag(true);
            }
            if(json.has(positionField.resolve())) {
                this.position = json.optInt(positionField.resolve());
                setLabelFlag(true);
            }
            if(json.has(widthField.resolve())) {
                this.width = json.optInt(widthField.resolve());
                setColorFlag(true);
            }
            if(json.has(heightField.resolve())) {
                this.height = json.optInt(heightField.resolve());
                setGroupFlag(true);
            }
            if(json.has(depthField.resolve())) {
                this.depth = json.optInt(depthField.resolve());
                setCategoryFlag(true);
            }
            if(json.has(massField.resolve())) {
                this.mass = json.optInt(massField.resolve());
                setEditorFlag(true);
            }
            if(json.has(limitField.resolve())) {
                this.limit = json.optInt(limitField.resolve());
                setCommentFlag(true);
            }
            if(json.has(thresholdField.resolve())) {
                this.threshold = json.optInt(thresholdField.resolve());
                setCouponFlag(true);
            }
            if(json.has(zoneField.resolve())) {
                this.zone = json.optString(zoneField.resolve());
            }
            if(json.has(shelfField.resolve())) {
                this.shelf = json.optString(shelfField.resolve());
            }
            if(json.has(binField.resolve())) {
                this.bin = json.optString(binField.resolve());
            }
            if(json.has(skuField.resolve())) {
                this.sku = json.optString(skuField.resolve());
            }
            if(json.has(stockField.resolve())) {
                this.stock = json.optInt(stockField.resolve());
                setOwnerFlag(true);
            }
            if(json.has(barcodeField.resolve())) {
                this.barcode = json.optString(barcodeField.resolve());
            }
            if(json.has(serialField.resolve())) {
                this.serial = json.optString(serialField.resolve());
            }
            if(json.has(codeField.resolve())) {
                this.code = json.optString(codeField.resolve());
            }
            if(json.has(countField.resolve())) {
                // Marks slot 10, so a count read from JSON is written back out by both writers; if
                // the key is absent, hasCount keeps its previous value.
                this.count = json.optInt(countField.resolve());
                setCountryFlag(true);
            }
            if(json.has(labelField.resolve())) {
                this.label = json.optString(labelField.resolve());
            }
            if(json.has(tierField.resolve())) {
                this.tier = json.optInt(tierField.resolve());
                // Marks slot 25 like setTier, keeping the two input paths and the setter
                // consistent.
                setZoneFlag(true);
            }
        } catch (Exception e) {
            // Wraps any failure while reading; the partly updated record is not rolled back.
            throw new SerializationException(e);
        }
    }

    /**
     * Reads fields until readFieldBegin returns type 0, switching on the id. A known id with the
     * expected type code is stored, and primitive ids also mark their slot; a known id with any
     * other type, and every unknown id, goes to ProtocolUtil.skip so the stream stays aligned for
     * the next field. Fields absent from the input keep their current values, and no slot is ever
     * cleared. validate runs only after readStructEnd, so it sees the finished record.
     */
    @Override
    public void read(Protocol protocol) throws SerializationException {
        // Must pair with the readStructEnd after the loop, mirroring the begin and end calls in
        // write.
        protocol.readStructBegin();
        while (true) {
            // Each pass reads the header of one field; the type and id on it decide the branch
            // below.
            FieldDescriptor field = protocol.readFieldBegin();
            // The stop check comes before the switch, so readFieldEnd is not called for the
            // terminating entry.
            if (field.type == 0) break;
            // The case labels are the ids of the static descriptors; a repeated id simply
            // overwrites the earlier value.
            switch (field.id) {
                case 1:
                    // Example: id 1 arriving with type 8 fails this check and is skipped, leaving
                    // name as it was.
                    if (field.type == 11) {
                        this.name = protocol.readString();
                    } else {
                        // Skipping consumes the value by its declared type, so the next
                        // readFieldBegin starts at the following field.
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.subtitle = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 11) {
                        this.alias = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 8) {
                        // A version arriving with type 11 instead would be skipped, leaving both
                        // version and slot 0 untouched.
                        this.version = protocol.readInt();
                        // Same slot as setVersion, so a field taken from the stream is marked
                        // exactly as if it had been set directly.
                        setNameFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 11) {
                        this.format = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 8) {
                        this.level = protocol.readInt();
                        setSubtitleFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 7:
                    if (field.type == 11) {
                        this.link = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 8:
                    if (field.type == 10) {
                        this.startTime = protocol.readLong();
                        setAliasFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 9:
                    if (field.type == 10) {
                        this.endTime = protocol.readLong();
                        setFormatFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 10:
                    if (field.type == 11) {
                        this.slug = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 12:
                    if (field.type == 8) {
                        this.weight = protocol.readInt();
                        setLinkFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 13:
                    if (field.type == 11) {
                        this.image = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 14:
                    if (field.type == 10) {
                        this.createdAt = protocol.readLong();
                        setSlugFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 15:
                    if (field.type == 10) {
                        this.lastSeen = protocol.readLong();
                        setImageFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 20:
                    if (field.type == 11) {
                        this.avatarUrl = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 21:
                    if (field.type == 11) {
                        this.nickname = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 22:
                    if (field.type == 11) {
                        this.email = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 23:
                    if (field.type == 11) {
                        this.phone = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 24:
                    if (field.type == 11) {
                        this.address = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 25:
                    if (field.type == 11) {
                        this.city = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 26:
                    if (field.type == 8) {
                        this.age = protocol.readInt();
                        setAvatarFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 27:
                    if (field.type == 11) {
                        this.country = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 28:
                    if (field.type == 11) {
                        this.region = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 29:
                    if (field.type == 11) {
                        this.title = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 30:
                    if (field.type == 11) {
                        this.description = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 31:
                    if (field.type == 8) {
                        this.pages = protocol.readInt();
                        setAddressFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 32:
                    if (field.type == 8) {
                        this.rating = protocol.readInt();
                        setCityFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 33:
                    if (field.type == 11) {
                        this.website = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 35:
                    if (field.type == 11) {
                        this.bio = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 36:
                    if (field.type == 11) {
                        this.summary = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 37:
                    if (field.type == 11) {
                        this.notes = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 38:
                    if (field.type == 11) {
                        this.tags = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 39:
                    if (field.type == 11) {
                        this.badge = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 40:
                    if (field.type == 11) {
                        this.color = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 41:
                    if (field.type == 11) {
                        this.group = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 42:
                    if (field.type == 11) {
                        this.category = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 43:
                    if (field.type == 11) {
                        this.editor = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 44:
                    if (field.type == 11) {
                        this.comment = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 45:
                    if (field.type == 4) {
                        this.price = protocol.readDouble();
                        setRegionFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 46:
                    if (field.type == 4) {
                        this.discount = protocol.readDouble();
                        setTitleFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 47:
                    if (field.type == 11) {
                        this.coupon = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 60:
                    if (field.type == 8) {
                        this.quantity = protocol.readInt();
                        setDescriptionFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 61:
                    if (field.type == 11) {
                        this.owner = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 62:
                    if (field.type == 8) {
                        this.priority = protocol.readInt();
                        setWebsiteFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 63:
                    if (field.type == 8) {
                        this.score = protocol.readInt();
                        setSummaryFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 64:
                    if (field.type == 8) {
                        this.ordinal = protocol.readInt();
                        setBadgeFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 65:
                    if (field.type == 8) {
                        this.position = protocol.readInt();
                        setLabelFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 66:
                    if (field.type == 8) {
                        this.width = protocol.readInt();
                        setColorFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 67:
                    if (field.type == 8) {
                        this.height = protocol.readInt();
                        setGroupFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 68:
                    if (field.type == 8) {
                        this.depth = protocol.readInt();
                        setCategoryFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 69:
                    if (field.type == 8) {
                        this.mass = protocol.readInt();
                        setEditorFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 70:
                    if (field.type == 8) {
                        this.limit = protocol.readInt();
                        setCommentFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 71:
                    if (field.type == 8) {
                        this.threshold = protocol.readInt();
                        setCouponFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 72:
                    if (field.type == 11) {
                        this.zone = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 73:
                    if (field.type == 11) {
                        this.shelf = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 74:
                    if (field.type == 11) {
                        this.bin = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 75:
                    if (field.type == 11) {
                        this.sku = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 80:
                    if (field.type == 8) {
                        this.stock = protocol.readInt();
                        setOwnerFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 81:
                    if (field.type == 11) {
                        this.barcode = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 82:
                    if (field.type == 11) {
                        this.serial = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 90:
                    if (field.type == 11) {
                        this.code = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 91:
                    if (field.type == 8) {
                        // Reading id 91 as an int sets slot 10, so a count received here is
                        // emitted again by both writers.
                        this.count = protocol.readInt();
                        setCountryFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 92:
                    if (field.type == 11) {
                        this.label = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 100:
                    if (field.type == 8) {
                        this.tier = protocol.readInt();
                        setZoneFlag(true);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                // Ids not declared here, such as 11, 16 to 19, 34 or 48 to 59, are consumed and
                // ignored.
                default:
                    ProtocolUtil.skip(protocol, field.type);
                    break;
            }
            // Runs after every field, whether stored, skipped for a wrong type or skipped as
            // unknown.
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        // The checks run on the record after every field has been applied.
        validate();
    }

    /**
     * Writes slot 0, the slot setVersion and the version branches of the readers set.
     */
    public void setNameFlag(boolean value) {
        presenceFlags[0] = value;
    }

    /**
     * Null check used by sameAs to pair up name values.
     */
    public boolean hasName() {
        return name != null;
    }

    /**
     * Compares each field in turn through nested ifs; result turns true only when the innermost
     * tier check is reached, so the first mismatch leaves it false. Strings match when both are
     * null or both are non-null and equal; ints and longs match by ==; count matters only when
     * both sides report hasCount; doubles use ==, so a NaN price never matches and 0.0 matches
     * -0.0. Slots other than 10 are not compared. Example: two fresh records give true, but after
     * setCount(0) on one they give false although both counts are 0.
     */
    public boolean sameAs(Record3 other) {
        // Stays false unless every check passes, which also covers a null argument.
        boolean result = false;
        // A null other falls straight through to the return, giving false.
        if (other != null) {
            boolean thisPresent_name = hasName();
            boolean otherPresent_name = other.hasName();
            // The pattern repeated for every string: both absent matches, both present compares
            // with equals, and one present against one absent fails before equals could
            // dereference a null.
            if ((!thisPresent_name && !otherPresent_name) || (thisPresent_name && otherPresent_name && name.equals(other.name))) {
                boolean thisPresent_subtitle = hasSubtitle();
                boolean otherPresent_subtitle = other.hasSubtitle();
                if ((!thisPresent_subtitle && !otherPresent_subtitle) || (thisPresent_subtitle && otherPresent_subtitle && subtitle.equals(other.subtitle))) {
                    boolean thisPresent_alias = hasAlias();
                    boolean otherPresent_alias = other.hasAlias();
                    if ((!thisPresent_alias && !otherPresent_alias) || (thisPresent_alias && otherPresent_alias && alias.equals(other.alias))) {
                        // Ints have no presence test here, so a version never set (0) matches a
                        // version explicitly set to 0.
                        if (version == other.version) {
                            boolean thisPresent_format = hasFormat();
                            boolean otherPresent_format = other.hasFormat();
                            if ((!thisPresent_format && !otherPresent_format) || (thisPresent_format && otherPresent_format && format.equals(other.format))) {
                                if (level == other.level) {
                                    boolean thisPresent_link = hasLink();
                                    boolean otherPresent_link = other.hasLink();
                                    if ((!thisPresent_link && !otherPresent_link) || (thisPresent_link && otherPresent_link && link.equals(other.link))) {
                                        // Both longs must match; either mismatch ends the
                                        // comparison.
                                        if (startTime == other.startTime && endTime == other.endTime) {
                                            boolean thisPresent_slug = hasSlug();
                                            boolean otherPresent_slug = other.hasSlug();
                                            if ((!thisPresent_slug && !otherPresent_slug) || (thisPresent_slug && otherPresent_slug && slug.equals(other.slug))) {
                                                if (weight == other.weight) {
                                                    boolean thisPresent_image = hasImage();
                                                    boolean otherPresent_image = other.hasImage();
                                                    if ((!thisPresent_image && !otherPresent_image) || (thisPresent_image && otherPresent_image && image.equals(other.image))) {
                                                        if (createdAt == other.createdAt && lastSeen == other.lastSeen) {
                                                            boolean thisPresent_avatarUrl = hasAvatarUrl();
                                                            boolean otherPresent_avatarUrl = other.hasAvatarUrl();
                                                            if ((!thisPresent_avatarUrl && !otherPresent_avatarUrl) || (thisPresent_avatarUrl && otherPresent_avatarUrl && avatarUrl.equals(other.avatarUrl))) {
                                                                boolean thisPresent_nickname = hasNickname();
                                                                boolean otherPresent_nickname = other.hasNickname();
                                                                if ((!thisPresent_nickname && !otherPresent_nickname) || (thisPresent_nickname && otherPresent_nickname && nickname.equals(other.nickname))) {
                                                                    boolean thisPresent_email = hasEmail();
                                                                    boolean otherPresent_email = other.hasEmail();
                                                                    if ((!thisPresent_email && !otherPresent_email) || (thisPresent_email && otherPresent_email && email.equals(other.email))) {
                                                                        boolean thisPresent_phone = hasPhone();
                                                                        boolean otherPresent_phone = other.hasPhone();
                                                                        if ((!thisPresent_phone && !otherPresent_phone) || (thisPresent_phone && otherPresent_phone && phone.equals(other.phone))) {
                                                                            boolean thisPresent_address = hasAddress();
                                                                            boolean otherPresent_address = other.hasAddress();
                                                                            if ((!thisPresent_address && !otherPresent_address) || (thisPresent_address && otherPresent_address && address.equals(other.address))) {
                                                                                boolean thisPresent_city = hasCity();
                                                                                boolean otherPresent_city = other.hasCity();
                                                                                if ((!thisPresent_city && !otherPresent_city) || (thisPresent_city && otherPresent_city && city.equals(other.city))) {
                                                                                    if (age == other.age) {
                                                                                        boolean thisPresent_country = hasCountry();
                                                                                        boolean otherPresent_country = other.hasCountry();
                                                                                        if ((!thisPresent_country && !otherPresent_country) || (thisPresent_country && otherPresent_country && country.equals(other.country))) {
                                                                                            boolean thisPresent_region = hasRegion();
                                                                                            boolean otherPresent_region = other.hasRegion();
                                                                                            if ((!thisPresent_region && !otherPresent_region) || (thisPresent_region && otherPresent_region && region.equals(other.region))) {
                                                                                                boolean thisPresent_title = hasTitle();
                                                                                                boolean otherPresent_title = other.hasTitle();
                                                                                                if ((!thisPresent_title && !otherPresent_title) || (thisPresent_title && otherPresent_title && title.equals(other.title))) {
                                                                                                    boolean thisPresent_description = hasDescription();
                                                                                                    boolean otherPresent_description = other.hasDescription();
                                                                                                    if ((!thisPresent_description && !otherPresent_description) || (thisPresent_description && otherPresent_description && description.equals(other.description))) {
                                                                                                        if (pages == other.pages && rating == other.rating) {
                                                                                                            boolean thisPresent_website = hasWebsite();
                                                                                                            boolean otherPresent_website = other.hasWebsite();
                                                                                                            if ((!thisPresent_website && !otherPresent_website) || (thisPresent_website && otherPresent_website && website.equals(other.website))) {
                                                                                                                boolean thisPresent_bio = hasBio();
                                                                                                                boolean otherPresent_bio = other.hasBio();
                                                                                                                if ((!thisPresent_bio && !otherPresent_bio) || (thisPresent_bio && otherPresent_bio && bio.equals(other.bio))) {
                                                                                                                    boolean thisPresent_summary = hasSummary();
                                                                                                                    boolean otherPresent_summary = other.hasSummary();
                                                                                                                    if ((!thisPresent_summary && !otherPresent_summary) || (thisPresent_summary && otherPresent_summary && summary.equals(other.summary))) {
                                                                                                                        boolean thisPresent_notes = hasNotes();
                                                                                                                        boolean otherPresent_notes = other.hasNotes();
                                                                                                                        if ((!thisPresent_notes && !otherPresent_notes) || (thisPresent_notes && otherPresent_notes && notes.equals(other.notes))) {
                                                                                                                            boolean thisPresent_tags = hasTags();
                                                                                                                            boolean otherPresent_tags = other.hasTags();
                                                                                                                            if ((!thisPresent_tags && !otherPresent_tags) || (thisPresent_tags && otherPresent_tags && tags.equals(other.tags))) {
                                                                                                                                boolean thisPresent_badge = hasBadge();
                                                                                                                                boolean otherPresent_badge = other.hasBadge();
                                                                                                                                if ((!thisPresent_badge && !otherPresent_badge) || (thisPresent_badge && otherPresent_badge && badge.equals(other.badge))) {
                                                                                                                                    boolean thisPresent_code = hasCode();
                                                                                                                                    boolean otherPresent_code = other.hasCode();
                                                                                                                                    if ((!thisPresent_code && !otherPresent_code) || (thisPresent_code && otherPresent_code && code.equals(other.code))) {
                                                                                                                                        boolean thisPresent_count = hasCount();
                                                                                                                                        boolean otherPresent_count = other.hasCount();
                                                                                                                                        // Unlike the other ints, count values are compared
                                                                                                                                        // only when both records report slot 10 set; with
                                                                                                                                        // both unset, differing count values still match.
                                                                                                                                        if ((!thisPresent_count && !otherPresent_count) || (thisPresent_count && otherPresent_count && count == other.count)) {
                                                                                                                                            boolean thisPresent_label = hasLabel();
                                                                                                                                            boolean otherPresent_label = other.hasLabel();
                                                                                                                                            if ((!thisPresent_label && !otherPresent_label) || (thisPresent_label && otherPresent_label && label.equals(other.label))) {
                                                                                                                                                boolean thisPresent_color = hasColor();
                                                                                                                                                boolean otherPresent_color = other.hasColor();
                                                                                                                                                if ((!thisPresent_color && !otherPresent_color) || (thisPresent_color && otherPresent_color && color.equals(other.color))) {
                                                                                                                                                    boolean thisPresent_group = hasGroup();
                                                                                                                                                    boolean otherPresent_group = other.hasGroup();
                                                                                                                                                    if ((!thisPresent_group && !otherPresent_group) || (thisPresent_group && otherPresent_group && group.equals(other.group))) {
                                                                                                                                                        boolean thisPresent_category = hasCategory();
                                                                                                                                                        boolean otherPresent_category = other.hasCategory();
                                                                                                                                                        if ((!thisPresent_category && !otherPresent_category) || (thisPresent_category && otherPresent_category && category.equals(other.category))) {
                                                                                                                                                            boolean thisPresent_editor = hasEditor();
                                                                                                                                                            boolean otherPresent_editor = other.hasEditor();
                                                                                                                                                            if ((!thisPresent_editor && !otherPresent_editor) || (thisPresent_editor && otherPresent_editor && editor.equals(other.editor))) {
                                                                                                                                                                boolean thisPresent_comment = hasComment();
                                                                                                                                                                boolean otherPresent_comment = other.hasComment();
                                                                                                                                                                if ((!thisPresent_comment && !otherPresent_comment) || (thisPresent_comment && otherPresent_comment && comment.equals(other.comment))) {
                                                                                                                                                                    // Plain == on doubles: two NaN prices compare
                                                                                                                                                                    // unequal, so a record holding NaN is not even equal
                                                                                                                                                                    // to itself.
                                                                                                                                                                    if (price == other.price && discount == other.discount) {
                                                                                                                                                                        boolean thisPresent_coupon = hasCoupon();
                                                                                                                                                                        boolean otherPresent_coupon = other.hasCoupon();
                                                                                                                                                                        if ((!thisPresent_coupon && !otherPresent_coupon) || (thisPresent_coupon && otherPresent_coupon && coupon.equals(other.coupon))) {
                                                                                                                                                                            if (quantity == other.quantity) {
                                                                                                                                                                                boolean thisPresent_owner = hasOwner();
                                                                                                                                                                                boolean otherPresent_owner = other.hasOwner();
                                                                                                                                                                                if ((!thisPresent_owner && !otherPresent_owner) || (thisPresent_owner && otherPresent_owner && owner.equals(other.owner))) {
                                                                                                                                                                                    // The ten ints from priority to threshold are
                                                                                                                                                                                    // checked together; any single difference fails the
                                                                                                                                                                                    // group.
                                                                                                                                                                                    if (priority == other.priority && score == other.score && ordinal == other.ordinal && position == other.position && width == other.width && height == other.height && depth == other.depth && mass == other.mass && limit == other.limit && threshold == other.threshold) {
                                                                                                                                                                                        boolean thisPresent_zone = hasZone();
                                                                                                                                                                                        boolean otherPresent_zone = other.hasZone();
                                                                                                                                                                                        if ((!thisPresent_zone && !otherPresent_zone) || (thisPresent_zone && otherPresent_zone && zone.equals(other.zone))) {
                                                                                                                                                                                            boolean thisPresent_shelf = hasShelf();
                                                                                                                                                                                            boolean otherPresent_shelf = other.hasShelf();
                                                                                                                                                                                            if ((!thisPresent_shelf && !otherPresent_shelf) || (thisPresent_shelf && otherPresent_shelf && shelf.equals(other.shelf))) {
                                                                                                                                                                                                boolean thisPresent_bin = hasBin();
                                                                                                                                                                                                boolean otherPresent_bin = other.hasBin();
                                                                                                                                                                                                if ((!thisPresent_bin && !otherPresent_bin) || (thisPresent_bin && otherPresent_bin && bin.equals(other.bin))) {
                                                                                                                                                                                                    boolean thisPresent_sku = hasSku();
                                                                                                                                                                                                    boolean otherPresent_sku = other.hasSku();
                                                                                                                                                                                                    if ((!thisPresent_sku && !otherPresent_sku) || (thisPresent_sku && otherPresent_sku && sku.equals(other.sku))) {
                                                                                                                                                                                                        if (stock == other.stock) {
                                                                                                                                                                                                            boolean thisPresent_barcode = hasBarcode();
                                                                                                                                                                                                            boolean otherPresent_barcode = other.hasBarcode();
                                                                                                                                                                                                            if ((!thisPresent_barcode && !otherPresent_barcode) || (thisPresent_barcode && otherPresent_barcode && barcode.equals(other.barcode))) {
                                                                                                                                                                                                                boolean thisPresent_serial = hasSerial();
                                                                                                                                                                                                                boolean otherPresent_serial = other.hasSerial();
                                                                                                                                                                                                                if ((!thisPresent_serial && !otherPresent_serial) || (thisPresent_serial && otherPresent_serial && serial.equals(other.serial))) {
                                                                                                                                                                                                                    if (tier == other.tier) {
                                                                                                                                                                                                                        // Reached only when every earlier field matched.
                                                                                                                                                                                                                        result = true;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The single exit for all paths, so no early return is needed.
        return result;
    }

    /**
     * Delegates to sameAs for any Record3, including subclasses accepted by instanceof; anything
     * else, and null, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        // Explicit null guard; instanceof below would also reject null.
        if (obj == null) {
            return false;
        }
        // The cast is safe after instanceof; sameAs then compares values field by field.
        if (obj instanceof Record3) return sameAs((Record3) obj);
        return false;
    }

    /**
     * Plain assignment; zone's presence is its null check, independent of slot 25.
     */
    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Writes slot 25, the slot setTier and the tier branches of the readers set.
     */
    public void setZoneFlag(boolean value) {
        presenceFlags[25] = value;
    }

    /**
     * Null check used by sameAs to pair up label values.
     */
    public boolean hasLabel() {
        return label != null;
    }

    /**
     * Null check used by sameAs to pair up sku values.
     */
    public boolean hasSku() {
        return sku != null;
    }

    /**
     * Null check used by sameAs to pair up zone values.
     */
    public boolean hasZone() {
        return zone != null;
    }

    /**
     * Returns 0 for every instance, which agrees with equals since equal records share it;
     * hash-based collections then tell Record3 keys apart through equals alone.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Stores count and sets slot 10, which makes hasCount true so both writers emit id 91 and
     * sameAs compares the value.
     */
    public void setCount(int count) {
        this.count = count;
        setCountryFlag(true);
    }

    /**
     * Plain assignment; image's presence is its null check, independent of slot 6.
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Writes slot 6, the slot setLastSeen and the lastSeen branches of the readers set.
     */
    public void setImageFlag(boolean value) {
        presenceFlags[6] = value;
    }

    /**
     * Null check used by sameAs to pair up image values.
     */
    public boolean hasImage() {
        return image != null;
    }

    /**
     * Stores threshold and marks slot 23 through setCouponFlag.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
        setCouponFlag(true);
    }

    /**
     * Plain assignment; null removes label from both outputs.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Writes slot 17, the slot setPosition and the position branches of the readers set.
     */
    public void setLabelFlag(boolean value) {
        presenceFlags[17] = value;
    }

    /**
     * Null check used by sameAs to pair up website values.
     */
    public boolean hasWebsite() {
        return website != null;
    }

    /**
     * Stores limit and marks slot 22 through setCommentFlag.
     */
    public void setLimit(int limit) {
        this.limit = limit;
        setCommentFlag(true);
    }

    /**
     * Plain assignment; null removes badge from both outputs.
     */
    public void setBadge(String badge) {
        this.badge = badge;
    }

    /**
     * Writes slot 16, the slot setOrdinal and the ordinal branches of the readers set.
     */
    public void setBadgeFlag(boolean value) {
        presenceFlags[16] = value;
    }

    /**
     * Null check used by sameAs to pair up description values.
     */
    public boolean hasDescription() {
        return description != null;
    }

    /**
     * Null check used by sameAs to pair up bin values.
     */
    public boolean hasBin() {
        return bin != null;
    }

    /**
     * Stores position and marks slot 17 through setLabelFlag.
     */
    public void setPosition(int position) {
        this.position = position;
        setLabelFlag(true);
    }

    /**
     * Plain assignment; null removes region from both outputs.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Writes slot 11, the slot setPrice and the price branches of the readers set.
     */
    public void setRegionFlag(boolean value) {
        presenceFlags[11] = value;
    }

    /**
     * Null check used by sameAs to pair up address values.
     */
    public boolean hasAddress() {
        return address != null;
    }

    /**
     * Null check used by sameAs to pair up shelf values.
     */
    public boolean hasShelf() {
        return shelf != null;
    }

    /**
     * Plain assignment; null removes editor from both outputs.
     */
    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * Writes slot 21, the slot setMass and the mass branches of the readers set.
     */
    public void setEditorFlag(boolean value) {
        presenceFlags[21] = value;
    }

    /**
     * Null check used by sameAs to pair up tags values.
     */
    public boolean hasTags() {
        return tags != null;
    }

    /**
     * Stores priority and marks slot 14 through setWebsiteFlag.
     */
    public void setPriority(int priority) {
        this.priority = priority;
        setWebsiteFlag(true);
    }

    /**
     * Plain assignment; address's presence is its null check, independent of slot 8.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Writes slot 8, the slot setPages and the pages branches of the readers set.
     */
    public void setAddressFlag(boolean value) {
        presenceFlags[8] = value;
    }

    /**
     * Null check used by sameAs to pair up nickname values.
     */
    public boolean hasNickname() {
        return nickname != null;
    }

    /**
     * Stores quantity and marks slot 13 through setDescriptionFlag.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        setDescriptionFlag(true);
    }

    /**
     * Plain assignment; null removes avatarUrl from both outputs.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Writes slot 7, the slot setAge and the age branches of the readers set.
     */
    public void setAvatarFlag(boolean value) {
        presenceFlags[7] = value;
    }

    /**
     * Null check used by sameAs to pair up avatarUrl values.
     */
    public boolean hasAvatarUrl() {
        return avatarUrl != null;
    }

    /**
     * Plain assignment; null removes coupon from both outputs.
     */
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    /**
     * Writes slot 23, the slot setThreshold and the threshold branches of the readers set.
     */
    public void setCouponFlag(boolean value) {
        presenceFlags[23] = value;
    }

    /**
     * Null check used by sameAs to pair up code values.
     */
    public boolean hasCode() {
        return code != null;
    }

    /**
     * Stores age and marks slot 7 through setAvatarFlag.
     */
    public void setAge(int age) {
        this.age = age;
        setAvatarFlag(true);
    }

    /**
     * Stores lastSeen and marks slot 6 through setImageFlag.
     */
    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
        setImageFlag(true);
    }

    /**
     * Plain assignment; null removes format from both outputs.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Writes slot 3, the slot setEndTime and the endTime branches of the readers set.
     */
    public void setFormatFlag(boolean value) {
        presenceFlags[3] = value;
    }

    /**
     * Null check used by sameAs to pair up format values.
     */
    public boolean hasFormat() {
        return format != null;
    }

    /**
     * Stores height and marks slot 19 through setGroupFlag.
     */
    public void setHeight(int height) {
        this.height = height;
        setGroupFlag(true);
    }

    /**
     * Plain assignment; null removes description from both outputs.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes slot 13, the slot setQuantity and the quantity branches of the readers set.
     */
    public void setDescriptionFlag(boolean value) {
        presenceFlags[13] = value;
    }

    /**
     * Null check used by sameAs to pair up country values; it does not look at slot 10.
     */
    public boolean hasCountry() {
        return country != null;
    }

    /**
     * Plain assignment; barcode is written only when non-null.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Null check used by sameAs to pair up editor values.
     */
    public boolean hasEditor() {
        return editor != null;
    }
}
