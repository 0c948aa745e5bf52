/*
 * Holds one flat record of sixty-one scalar values plus an optional list of ProfileRecord items,
 * and converts it to and from a JSON object and a field-tagged Protocol stream. Each value has a
 * static FieldDescriptor carrying a name, a type code and a numeric field id. writeJson and
 * readJson use the descriptor's name as the JSON key, while writeTo emits the descriptor itself
 * and readFrom dispatches on the id it reads back. Object values count as present when non-null;
 * numeric values raise a slot in fieldSet when assigned, though only priority's slot is ever read.
 * Apart from priority, the writers emit numeric values unconditionally and object values only when
 * non-null, and the readers overwrite only what the input carries.
 */
package pub.browser;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Record implements Struct {

   /**
    * Passed to writeStructBegin at the start of writeTo and built with an empty name; readFrom
    * calls readStructBegin without it and never consults it.
    */
   private static final StructDescriptor structDesc = new StructDescriptor("");

   /**
    * Each descriptor pairs a name string, a type code and a field id. The id, here 1, is what
    * readFrom matches in its switch. Type 10 is the code writeTo pairs with writeI64 and readFrom
    * requires before calling readI64. The name string, obtained through getName(), is used
    * verbatim as the JSON key, so changing it changes the key that writeJson emits and readJson
    * looks for.
    */
   public static final FieldDescriptor idField = new FieldDescriptor(
      "48DB2CAEE12AD132620D643C42F0C62D",
      (byte) 10,
      (short) 1,
      SchemaRegistry2.getInstance());

   /**
    * Type 11 is the code readFrom requires before readString. Ids for the scalar values start at
    * 101, while the item list sits apart at id 21.
    */
   public static final FieldDescriptor titleField = new FieldDescriptor(
      "2C1685C23FF49DF49502D5C949449011",
      (byte) 11,
      (short) 101,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor subtitleField = new FieldDescriptor(
      "31273E87B10F4ED2A71CF4009F514E80",
      (byte) 11,
      (short) 102,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor descriptionField = new FieldDescriptor(
      "C35F7D49954BC516DA936E06139E4D04",
      (byte) 11,
      (short) 103,
      SchemaRegistry2.getInstance());

   /**
    * Type 8 is the code paired with writeI32 and readI32; every int value in this record is
    * described with it.
    */
   public static final FieldDescriptor pageCountField = new FieldDescriptor(
      "1D6CDF004F839486E6101B6F569B9185",
      (byte) 8,
      (short) 104,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor categoryField = new FieldDescriptor(
      "D0B0AC40781A7504EDF9A7CE0812AB99",
      (byte) 11,
      (short) 105,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor pagesField = new FieldDescriptor(
      "87129495BD7FF9EB34B70B87EF862DC4",
      (byte) 8,
      (short) 106,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor tokenField = new FieldDescriptor(
      "0F6F8471C3742A0591EF0ABAD721819F",
      (byte) 11,
      (short) 107,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor createdAtField = new FieldDescriptor(
      "0A2430E3044A2B50F293FE4407C99402",
      (byte) 10,
      (short) 108,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor updatedAtField = new FieldDescriptor(
      "890514EFD80012588A067D05B2906373",
      (byte) 10,
      (short) 109,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor licenseField = new FieldDescriptor(
      "D3D6153AD28CB0EB944E8E294ED644A0",
      (byte) 11,
      (short) 110,
      SchemaRegistry2.getInstance());

   /**
    * The id jumps from 110 to 112 here; readFrom has no case for 111, so a field arriving with
    * that id falls through to the default branch and is skipped.
    */
   public static final FieldDescriptor heightField = new FieldDescriptor(
      "164B61F8E580B851100D54569C6F1A88",
      (byte) 8,
      (short) 112,
      SchemaRegistry2.getInstance());

   /**
    * Describes source at id 113; it is a different descriptor from source2Field, which carries the
    * sourceName value.
    */
   public static final FieldDescriptor sourceField = new FieldDescriptor(
      "240D2B051E169288020F63A9DE19B5EF864666A88475445F4FA7E9407134BEFF",
      (byte) 11,
      (short) 113,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor publishedAtField = new FieldDescriptor(
      "73F530DF27440049923D162DF1AEBD6C",
      (byte) 10,
      (short) 114,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor lastUpdatedField = new FieldDescriptor(
      "22122C651F7FB5B6D38FDB299B5EE09F",
      (byte) 10,
      (short) 115,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor volumeField = new FieldDescriptor(
      "7D47D1B56E6E59E4424CCF7BF2A714B1",
      (byte) 11,
      (short) 120,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor seriesField = new FieldDescriptor(
      "DF456A5504C2FF3B54498D0F1C18A0DF",
      (byte) 11,
      (short) 121,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor descriptionTextField = new FieldDescriptor(
      "F2A9291AA2BCCEEEC4CE30B2E72C5D30",
      (byte) 11,
      (short) 122,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor labelField = new FieldDescriptor(
      "0AA707E0D58777B93176E742D84D6A7E",
      (byte) 11,
      (short) 123,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor authorField = new FieldDescriptor(
      "D2F3C6F56756EC7A1541694DE3EB90B9",
      (byte) 11,
      (short) 124,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor editionTitleField = new FieldDescriptor(
      "4B580B5CE97C5A5943504E52C8F0DFCD",
      (byte) 11,
      (short) 125,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor ratingField = new FieldDescriptor(
      "942068A82DAB8651E40200EC88FD7DC0",
      (byte) 8,
      (short) 126,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor displayNameField = new FieldDescriptor(
      "87D372E120672A193741A06F82C8980E",
      (byte) 11,
      (short) 127,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor seriesNameField = new FieldDescriptor(
      "1D55022B9305732CB3DB914D5F48E985",
      (byte) 11,
      (short) 128,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor editionNameField = new FieldDescriptor(
      "D23FCCAA7C0DE5EB2C9FD99E7C2D3CEB",
      (byte) 11,
      (short) 129,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor languageField = new FieldDescriptor(
      "8486C929875CB22EBDFBFE467BDDF770",
      (byte) 11,
      (short) 130,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor editionField = new FieldDescriptor(
      "FC3B314AE8C18CDD754689465310A131",
      (byte) 8,
      (short) 131,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor publishYearField = new FieldDescriptor(
      "667CF988558ED6BBE275788DC11BA6B9",
      (byte) 8,
      (short) 132,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor formatField = new FieldDescriptor(
      "E8627B00AF350A5A86D3E02DC84FBA00",
      (byte) 11,
      (short) 133,
      SchemaRegistry2.getInstance());

   /**
    * Ids skip 134 before this one, so, as with 111, a field arriving as 134 is skipped by readFrom
    * rather than stored.
    */
   public static final FieldDescriptor formatTextField = new FieldDescriptor(
      "B5A9981CBCC09E57C939E1ECFBCB3FE5",
      (byte) 11,
      (short) 135,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor copyrightField = new FieldDescriptor(
      "37A5AC736B83CC616BF278E7B7BF2506",
      (byte) 11,
      (short) 136,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor genreField = new FieldDescriptor(
      "E1D5B74AEC801B9FF520849D741A8D4C",
      (byte) 11,
      (short) 137,
      SchemaRegistry2.getInstance());

   /**
    * Carries sourceName, not source. writeJson, writeTo, readJson and readFrom all pair sourceName
    * with this descriptor, so all four must stay in step if either side is renamed.
    */
   public static final FieldDescriptor source2Field = new FieldDescriptor(
      "37267D276AA70393B6F88E7AF608A114",
      (byte) 11,
      (short) 138,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor coverImageField = new FieldDescriptor(
      "81DD5F9E803D2CF78AF24C282B342768",
      (byte) 11,
      (short) 139,
      SchemaRegistry2.getInstance());

   /**
    * Declared ahead of ids 140 to 147, but declaration order has no effect on output: writeTo
    * emits fields in its own statement order, which runs in ascending id, placing 190 after 182.
    */
   public static final FieldDescriptor notes2Field = new FieldDescriptor(
      "487C1C3B09103B95B240A45CCEE947FE",
      (byte) 11,
      (short) 190,
      SchemaRegistry2.getInstance());

   /**
    * The one numeric field whose emission depends on its fieldSet flag; both writers check
    * hasPriority before writing it.
    */
   public static final FieldDescriptor priorityField = new FieldDescriptor(
      "685C21A79F338CE6437D540F894AE402",
      (byte) 8,
      (short) 191,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor summaryField = new FieldDescriptor(
      "CFA1B884458CF49E9131DC4F232EA80F",
      (byte) 11,
      (short) 192,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor format2Field = new FieldDescriptor(
      "2F00A2BB8910ED0109779B0C5F11B6D7",
      (byte) 11,
      (short) 140,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor isbnField = new FieldDescriptor(
      "5317390C678BC209AF9C79A7CEB90496",
      (byte) 11,
      (short) 141,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor genreNameField = new FieldDescriptor(
      "0DB9FA41DCB70558C096C5DC51C51854",
      (byte) 11,
      (short) 142,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor regionField = new FieldDescriptor(
      "15526C1586DC5C4BDBF94DF5E6C3F049",
      (byte) 11,
      (short) 143,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor coverUrlField = new FieldDescriptor(
      "6707240F06C1FCDDDC3414A6E9DBB366",
      (byte) 11,
      (short) 144,
      SchemaRegistry2.getInstance());

   /**
    * Type 4 is the code paired with writeDouble and readDouble; price and weight are the only
    * values of that type.
    */
   public static final FieldDescriptor priceField = new FieldDescriptor(
      "8CAB31353E1DB001641904E535ED427E",
      (byte) 4,
      (short) 145,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor weightField = new FieldDescriptor(
      "0A3969DFC4FEFFA740F63C11FDFA16DD",
      (byte) 4,
      (short) 146,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor priceTextField = new FieldDescriptor(
      "B46A77FA6F2A6CE521BCC6FAC55202FF",
      (byte) 11,
      (short) 147,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor sequenceField = new FieldDescriptor(
      "7B509A0375C7B29356DB8F313B3ABD6D",
      (byte) 8,
      (short) 160,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor extraField = new FieldDescriptor(
      "01C77FA4ED4A36FF5693B739F091FC14",
      (byte) 11,
      (short) 161,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor orderField = new FieldDescriptor(
      "54A3BB202A37B20DAA81E3E1151DBC5B",
      (byte) 8,
      (short) 162,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor depthField = new FieldDescriptor(
      "176B82EBF2D6EE8DEB8CA4FB04B90EA5",
      (byte) 8,
      (short) 163,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor levelField = new FieldDescriptor(
      "E2E3CFE2A4CC2D9BBA5D4D45B2823D4C",
      (byte) 8,
      (short) 164,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor stockField = new FieldDescriptor(
      "4A82A707E38BF6F37CCA399BF622647F",
      (byte) 8,
      (short) 165,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor shelfField = new FieldDescriptor(
      "E71C5F55D51E56723A80EF1C89023836",
      (byte) 8,
      (short) 166,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor densityField = new FieldDescriptor(
      "C28641F07D785D87F22307183C14AB35",
      (byte) 8,
      (short) 167,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor widthField = new FieldDescriptor(
      "C93CD85E309003E4C6059EC98ED45FBE",
      (byte) 8,
      (short) 168,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor rankField = new FieldDescriptor(
      "BA90C3F82E6FCDA599A10DE2D1E527C4",
      (byte) 8,
      (short) 169,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor publisherFlagField = new FieldDescriptor(
      "86A80C984E4DAD0CA201AB56AEBC0C0F",
      (byte) 8,
      (short) 170,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor priorityFlagField = new FieldDescriptor(
      "E5102EE6D2773F4BA84F90E48C2D7B56",
      (byte) 8,
      (short) 171,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor thicknessField = new FieldDescriptor(
      "B15BDEE64A11FA32A69D5D86F8CB036F",
      (byte) 8,
      (short) 180,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor notesField = new FieldDescriptor(
      "80316D17B09589AF8B8C4A09026E7726",
      (byte) 11,
      (short) 181,
      SchemaRegistry2.getInstance());

   public static final FieldDescriptor releaseNoteField = new FieldDescriptor(
      "1AFE7F1E2EA07833BCA05838950518F6",
      (byte) 11,
      (short) 182,
      SchemaRegistry2.getInstance());

   /**
    * Id 200 is the highest id in the record, so version is the last field writeTo emits before the
    * stop marker.
    */
   public static final FieldDescriptor versionField = new FieldDescriptor(
      "9A77E22F21E8EE890B3F06A23772F01B",
      (byte) 8,
      (short) 200,
      SchemaRegistry2.getInstance());

   /**
    * Type 15 is the list code readFrom expects for id 21. The list header writeTo emits for it
    * declares element type 12 with the count from items.size().
    */
   public static final FieldDescriptor itemsField = new FieldDescriptor(
      "794BDE65D351FD7CCFEF51936F2D87A2",
      (byte) 15,
      (short) 21,
      SchemaRegistry2.getInstance());

   /**
    * Object-typed values such as this count as present exactly when non-null: their has methods
    * test for null, and both writers skip them when null.
    */
   private String volume;
   private String series;
   private String descriptionText;
   private String label;
   private String author;
   private String editionTitle;
   /**
    * Numeric values have no null state; whether one was assigned is recorded in fieldSet by its
    * set...Set method, not by the value itself.
    */
   private int rating;
   private String displayName;
   private String seriesName;
   private String editionName;
   private String language;
   private int edition;
   private int publishYear;
   private String format;
   private String formatText;
   private String copyright;
   private String genre;
   /**
    * Written and read under source2Field, id 138, and under that descriptor's name in JSON.
    */
   private String sourceName;
   private String coverImage;
   private String notes2;
   private int priority;
   private String summary;
   private String format2;
   private String isbn;
   private String genreName;
   private String region;
   private String coverUrl;
   /**
    * Written and read under idField, id 1; its assignment flag is fieldSet[0].
    */
   private long recordId;
   private String title;
   private String subtitle;
   private String description;
   private int pageCount;
   private String category;
   private int pages;
   private String token;
   private long createdAt;
   private long updatedAt;
   private String license;
   private int height;
   /**
    * Distinct from sourceName; this one travels under sourceField, id 113.
    */
   private String source;
   private long publishedAt;
   private long lastUpdated;
   /**
    * Compared with == in isEqualTo, so a NaN price never matches, not even against the same
    * record, while 0.0 matches -0.0.
    */
   private double price;
   private double weight;
   private String priceText;
   private int sequence;
   private String extra;
   private int order;
   private int depth;
   private int level;
   private int stock;
   private int shelf;
   private int density;
   private int width;
   private int rank;
   private int publisherFlag;
   private int priorityFlag;
   private int thickness;
   private String notes;
   private String releaseNote;
   private int version;
   /**
    * Raw Vector whose elements writeJson and writeTo cast to ProfileRecord. readJson and readFrom
    * fill it with new ProfileRecord instances and replace the whole Vector each time the field is
    * read.
    */
   private Vector items;
   /**
    * One flag per numeric field, indexed 0 to 26 as the set...Set methods assign them: recordId 0,
    * pageCount 1, pages 2, createdAt 3, on through thickness 25 and version 26. All start false.
    * Only hasPriority reads a slot, index 11, so raising or lowering any other flag changes
    * neither what is written nor what isEqualTo decides.
    */
   private boolean fieldSet[] = new boolean[27];

   /**
    * Stores the id and raises fieldSet[0]. The flag is not consulted by either writer, so an id
    * never set is still written as 0.
    */
   public void setRecordId(long recordId) {
      this.recordId = recordId;
      setRecordIdSet(true);
   }
   /**
    * Lowers or raises the flag without touching the stored value; the value keeps being written
    * and compared either way.
    */
   public void setRecordIdSet(boolean val) {
      fieldSet[0] = val;
   }

   /**
    * Stores the Vector reference as given. hasItems tests only for null, so an empty Vector still
    * counts as present and is written as an empty list, while null removes the field from both
    * writers' output.
    */
   public void setItems(Vector items) {
      this.items = items;
   }
   public boolean hasItems() {
      return items != null;
   }

   /**
    * Setting null is how a string value is cleared: hasTitle turns false and both writers leave
    * the field out.
    */
   public void setTitle(String title) {
      this.title = title;
   }
   public boolean hasTitle() {
      return title != null;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }
   public boolean hasSubtitle() {
      return subtitle != null;
   }

   public void setDescription(String description) {
      this.description = description;
   }
   public boolean hasDescription() {
      return description != null;
   }

   /**
    * Raises fieldSet[1]; as with every int value except priority, the writers emit pageCount
    * whether or not this was called.
    */
   public void setPageCount(int pageCount) {
      this.pageCount = pageCount;
      setPageCountSet(true);
   }
   /**
    * Lowering this flag alone does not keep pageCount out of the output; writeJson and writeTo
    * never look at it.
    */
   public void setPageCountSet(boolean val) {
      fieldSet[1] = val;
   }

   public void setCategory(String category) {
      this.category = category;
   }
   public boolean hasCategory() {
      return category != null;
   }

   public void setPages(int pages) {
      this.pages = pages;
      setPagesSet(true);
   }
   public void setPagesSet(boolean val) {
      fieldSet[2] = val;
   }

   public void setToken(String token) {
      this.token = token;
   }
   public boolean hasToken() {
      return token != null;
   }

   /**
    * The long timestamps createdAt, updatedAt, publishedAt and lastUpdated follow the same rule as
    * recordId: always written, their flags recorded but unused.
    */
   public void setCreatedAt(long createdAt) {
      this.createdAt = createdAt;
      setCreatedAtSet(true);
   }
   public void setCreatedAtSet(boolean val) {
      fieldSet[3] = val;
   }

   public void setUpdatedAt(long updatedAt) {
      this.updatedAt = updatedAt;
      setUpdatedAtSet(true);
   }
   public void setUpdatedAtSet(boolean val) {
      fieldSet[4] = val;
   }

   public void setLicense(String license) {
      this.license = license;
   }
   public boolean hasLicense() {
      return license != null;
   }

   public void setHeight(int height) {
      this.height = height;
      setHeightSet(true);
   }
   public void setHeightSet(boolean val) {
      fieldSet[5] = val;
   }

   /**
    * Stores source; not to be confused with sourceName, which has no setter here and travels under
    * a different id.
    */
   public void setSource(String source) {
      this.source = source;
   }
   public boolean hasSource() {
      return source != null;
   }

   public void setPublishedAt(long publishedAt) {
      this.publishedAt = publishedAt;
      setPublishedAtSet(true);
   }
   public void setPublishedAtSet(boolean val) {
      fieldSet[6] = val;
   }

   public void setLastUpdated(long lastUpdated) {
      this.lastUpdated = lastUpdated;
      setLastUpdatedSet(true);
   }
   public void setLastUpdatedSet(boolean val) {
      fieldSet[7] = val;
   }

   public void setVolume(String volume) {
      this.volume = volume;
   }
   public boolean hasVolume() {
      return volume != null;
   }

   /**
    * series has no setter in this class; it is filled only by readJson and readFrom, so hasSeries
    * turns true only after a read that carried field 121.
    */
   public boolean hasSeries() {
      return series != null;
   }

   /**
    * Like series, descriptionText is assigned only by the read methods, from field 122.
    */
   public boolean hasDescriptionText() {
      return descriptionText != null;
   }

   /**
    * Like series, label is assigned only by the read methods, from field 123.
    */
   public boolean hasLabel() {
      return label != null;
   }

   public void setAuthor(String author) {
      this.author = author;
   }
   public boolean hasAuthor() {
      return author != null;
   }

   public void setEditionTitle(String editionTitle) {
      this.editionTitle = editionTitle;
   }
   public boolean hasEditionTitle() {
      return editionTitle != null;
   }

   /**
    * Raises fieldSet[8]; isEqualTo compares rating by value alone, so the flag makes no difference
    * to equality.
    */
   public void setRating(int rating) {
      this.rating = rating;
      setRatingSet(true);
   }
   public void setRatingSet(boolean val) {
      fieldSet[8] = val;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }
   public boolean hasDisplayName() {
      return displayName != null;
   }

   public void setSeriesName(String seriesName) {
      this.seriesName = seriesName;
   }
   public boolean hasSeriesName() {
      return seriesName != null;
   }

   public void setEditionName(String editionName) {
      this.editionName = editionName;
   }
   public boolean hasEditionName() {
      return editionName != null;
   }

   public void setLanguage(String language) {
      this.language = language;
   }
   public boolean hasLanguage() {
      return language != null;
   }

   /**
    * edition and publishYear sit at flags 9 and 10 and are written unconditionally, like the other
    * int values.
    */
   public void setEdition(int edition) {
      this.edition = edition;
      setEditionSet(true);
   }
   public void setEditionSet(boolean val) {
      fieldSet[9] = val;
   }

   public void setPublishYear(int publishYear) {
      this.publishYear = publishYear;
      setPublishYearSet(true);
   }
   public void setPublishYearSet(boolean val) {
      fieldSet[10] = val;
   }

   public void setFormat(String format) {
      this.format = format;
   }
   public boolean hasFormat() {
      return format != null;
   }

   /**
    * formatText is assigned only by the read methods, from field 135.
    */
   public boolean hasFormatText() {
      return formatText != null;
   }

   public void setCopyright(String copyright) {
      this.copyright = copyright;
   }
   public boolean hasCopyright() {
      return copyright != null;
   }

   /**
    * genre is assigned only by the read methods, from field 137.
    */
   public boolean hasGenre() {
      return genre != null;
   }

   /**
    * sourceName is assigned only by the read methods, from field 138 under source2Field.
    */
   public boolean hasSourceName() {
      return sourceName != null;
   }

   public void setCoverImage(String coverImage) {
      this.coverImage = coverImage;
   }
   public boolean hasCoverImage() {
      return coverImage != null;
   }

   /**
    * notes2 is assigned only by the read methods, from field 190.
    */
   public boolean hasNotes2() {
      return notes2 != null;
   }

   /**
    * Raises fieldSet[11], the one flag that changes output: once raised, writeJson and writeTo
    * emit priority even when its value is 0.
    */
   public void setPriority(int priority) {
      this.priority = priority;
      setPrioritySet(true);
   }
   /**
    * Passing false makes both writers omit priority and makes isEqualTo skip comparing its value,
    * while the stored number stays as it was.
    */
   public void setPrioritySet(boolean val) {
      fieldSet[11] = val;
   }
   /**
    * Reads the flag instead of testing a value, since an int cannot be null. A new Record has
    * priority 0 and hasPriority false; after setPriority(0) the value is unchanged but hasPriority
    * is true, so the field starts appearing in output.
    */
   public boolean hasPriority() {
      return fieldSet[11];
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }
   public boolean hasSummary() {
      return summary != null;
   }

   public void setFormat2(String format2) {
      this.format2 = format2;
   }
   public boolean hasFormat2() {
      return format2 != null;
   }

   public void setIsbn(String isbn) {
      this.isbn = isbn;
   }
   public boolean hasIsbn() {
      return isbn != null;
   }

   public void setGenreName(String genreName) {
      this.genreName = genreName;
   }
   public boolean hasGenreName() {
      return genreName != null;
   }

   public void setRegion(String region) {
      this.region = region;
   }
   public boolean hasRegion() {
      return region != null;
   }

   public void setCoverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
   }
   public boolean hasCoverUrl() {
      return coverUrl != null;
   }

   /**
    * Any double is accepted here, but writeJson fails on NaN or infinity, because org.json refuses
    * non-finite numbers in put; that JSONException comes out wrapped in SerializationException.
    */
   public void setPrice(double price) {
      this.price = price;
      setPriceSet(true);
   }
   public void setPriceSet(boolean val) {
      fieldSet[12] = val;
   }

   /**
    * weight shares price's rules: always written, compared with ==, and rejected by writeJson when
    * not finite.
    */
   public void setWeight(double weight) {
      this.weight = weight;
      setWeightSet(true);
   }
   public void setWeightSet(boolean val) {
      fieldSet[13] = val;
   }

   public void setPriceText(String priceText) {
      this.priceText = priceText;
   }
   public boolean hasPriceText() {
      return priceText != null;
   }

   /**
    * The int values from sequence through thickness occupy flags 14 to 25 and are written
    * unconditionally whatever those flags hold.
    */
   public void setSequence(int sequence) {
      this.sequence = sequence;
      setSequenceSet(true);
   }
   public void setSequenceSet(boolean val) {
      fieldSet[14] = val;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }
   public boolean hasExtra() {
      return extra != null;
   }

   public void setOrder(int order) {
      this.order = order;
      setOrderSet(true);
   }
   public void setOrderSet(boolean val) {
      fieldSet[15] = val;
   }

   public void setDepth(int depth) {
      this.depth = depth;
      setDepthSet(true);
   }
   public void setDepthSet(boolean val) {
      fieldSet[16] = val;
   }

   public void setLevel(int level) {
      this.level = level;
      setLevelSet(true);
   }
   public void setLevelSet(boolean val) {
      fieldSet[17] = val;
   }

   public void setStock(int stock) {
      this.stock = stock;
      setStockSet(true);
   }
   public void setStockSet(boolean val) {
      fieldSet[18] = val;
   }

   public void setShelf(int shelf) {
      this.shelf = shelf;
      setShelfSet(true);
   }
   public void setShelfSet(boolean val) {
      fieldSet[19] = val;
   }

   public void setDensity(int density) {
      this.density = density;
      setDensitySet(true);
   }
   public void setDensitySet(boolean val) {
      fieldSet[20] = val;
   }

   public void setWidth(int width) {
      this.width = width;
      setWidthSet(true);
   }
   public void setWidthSet(boolean val) {
      fieldSet[21] = val;
   }

   public void setRank(int rank) {
      this.rank = rank;
      setRankSet(true);
   }
   public void setRankSet(boolean val) {
      fieldSet[22] = val;
   }

   public void setPublisherFlag(int publisherFlag) {
      this.publisherFlag = publisherFlag;
      setPublisherFlagSet(true);
   }
   public void setPublisherFlagSet(boolean val) {
      fieldSet[23] = val;
   }

   public void setPriorityFlag(int priorityFlag) {
      this.priorityFlag = priorityFlag;
      setPriorityFlagSet(true);
   }
   public void setPriorityFlagSet(boolean val) {
      fieldSet[24] = val;
   }

   public void setThickness(int thickness) {
      this.thickness = thickness;
      setThicknessSet(true);
   }
   public void setThicknessSet(boolean val) {
      fieldSet[25] = val;
   }

   public void setNotes(String notes) {
      this.notes = notes;
   }
   public boolean hasNotes() {
      return notes != null;
   }

   public void setReleaseNote(String releaseNote) {
      this.releaseNote = releaseNote;
   }
   public boolean hasReleaseNote() {
      return releaseNote != null;
   }

   /**
    * Raises fieldSet[26]; version is always written, as the last field in writeTo.
    */
   public void setVersion(int version) {
      this.version = version;
      setVersionSet(true);
   }
   public void setVersionSet(boolean val) {
      fieldSet[26] = val;
   }


   /**
    * Called before each write, before readJson and after readFrom. Its body is empty, so it never
    * throws and places no condition on any field.
    */
   public void validate()
      throws SerializationException
   {
   }

   /**
    * Threads every comparison through eq with &&, so once one fails the rest, including their
    * equals calls, are not evaluated. Returns false for null. A Record compares equal to itself
    * unless price or weight is NaN.
    */
   public boolean isEqualTo(Record other) {
      if (other == null)
          return false;
      boolean eq = true;

      // Numeric values are compared by value alone, ignoring fieldSet: a Record whose recordId was
      // never set equals one where setRecordId(0) was called.
      eq = eq && recordId == other.recordId;
      // For object values both sides must be absent, or both present and equal by String.equals.
      // Presence is tested first, so equals is never invoked on a null field; a null title against
      // "x" gives false.
      eq = eq && ((hasTitle() == false && other.hasTitle() == false)
              || (hasTitle() == true && other.hasTitle() == true && title.equals(other.title)));
      eq = eq && ((hasSubtitle() == false && other.hasSubtitle() == false)
              || (hasSubtitle() == true && other.hasSubtitle() == true && subtitle.equals(other.subtitle)));
      eq = eq && ((hasDescription() == false && other.hasDescription() == false)
              || (hasDescription() == true && other.hasDescription() == true && description.equals(other.description)));
      // pageCount and pages are compared directly, like the other ints apart from priority.
      eq = eq && pageCount == other.pageCount;
      eq = eq && ((hasCategory() == false && other.hasCategory() == false)
              || (hasCategory() == true && other.hasCategory() == true && category.equals(other.category)));
      eq = eq && pages == other.pages;
      eq = eq && ((hasToken() == false && other.hasToken() == false)
              || (hasToken() == true && other.hasToken() == true && token.equals(other.token)));
      eq = eq && createdAt == other.createdAt;
      eq = eq && updatedAt == other.updatedAt;
      eq = eq && ((hasLicense() == false && other.hasLicense() == false)
              || (hasLicense() == true && other.hasLicense() == true && license.equals(other.license)));
      eq = eq && height == other.height;
      eq = eq && ((hasSource() == false && other.hasSource() == false)
              || (hasSource() == true && other.hasSource() == true && source.equals(other.source)));
      eq = eq && publishedAt == other.publishedAt;
      eq = eq && lastUpdated == other.lastUpdated;
      eq = eq && ((hasVolume() == false && other.hasVolume() == false)
              || (hasVolume() == true && other.hasVolume() == true && volume.equals(other.volume)));
      eq = eq && ((hasSeries() == false && other.hasSeries() == false)
              || (hasSeries() == true && other.hasSeries() == true && series.equals(other.series)));
      eq = eq && ((hasDescriptionText() == false && other.hasDescriptionText() == false)
              || (hasDescriptionText() == true && other.hasDescriptionText() == true && descriptionText.equals(other.descriptionText)));
      eq = eq && ((hasLabel() == false && other.hasLabel() == false)
              || (hasLabel() == true && other.hasLabel() == true && label.equals(other.label)));
      eq = eq && ((hasAuthor() == false && other.hasAuthor() == false)
              || (hasAuthor() == true && other.hasAuthor() == true && author.equals(other.author)));
      eq = eq && ((hasEditionTitle() == false && other.hasEditionTitle() == false)
              || (hasEditionTitle() == true && other.hasEditionTitle() == true && editionTitle.equals(other.editionTitle)));
      eq = eq && rating == other.rating;
      eq = eq && ((hasDisplayName() == false && other.hasDisplayName() == false)
              || (hasDisplayName() == true && other.hasDisplayName() == true && displayName.equals(other.displayName)));
      eq = eq && ((hasSeriesName() == false && other.hasSeriesName() == false)
              || (hasSeriesName() == true && other.hasSeriesName() == true && seriesName.equals(other.seriesName)));
      eq = eq && ((hasEditionName() == false && other.hasEditionName() == false)
              || (hasEditionName() == true && other.hasEditionName() == true && editionName.equals(other.editionName)));
      eq = eq && ((hasLanguage() == false && other.hasLanguage() == false)
              || (hasLanguage() == true && other.hasLanguage() == true && language.equals(other.language)));
      eq = eq && edition == other.edition;
      eq = eq && publishYear == other.publishYear;
      eq = eq && ((hasFormat() == false && other.hasFormat() == false)
              || (hasFormat() == true && other.hasFormat() == true && format.equals(other.format)));
      eq = eq && ((hasFormatText() == false && other.hasFormatText() == false)
              || (hasFormatText() == true && other.hasFormatText() == true && formatText.equals(other.formatText)));
      eq = eq && ((hasCopyright() == false && other.hasCopyright() == false)
              || (hasCopyright() == true && other.hasCopyright() == true && copyright.equals(other.copyright)));
      eq = eq && ((hasGenre() == false && other.hasGenre() == false)
              || (hasGenre() == true && other.hasGenre() == true && genre.equals(other.genre)));
      eq = eq && ((hasSourceName() == false && other.hasSourceName() == false)
              || (hasSourceName() == true && other.hasSourceName() == true && sourceName.equals(other.sourceName)));
      eq = eq && ((hasCoverImage() == false && other.hasCoverImage() == false)
              || (hasCoverImage() == true && other.hasCoverImage() == true && coverImage.equals(other.coverImage)));
      eq = eq && ((hasNotes2() == false && other.hasNotes2() == false)
              || (hasNotes2() == true && other.hasNotes2() == true && notes2.equals(other.notes2)));
      // priority follows the object pattern using its flag: when neither side has the flag raised
      // the stored numbers are ignored, so a record holding 5 with the flag lowered equals a new
      // record holding 0.
      eq = eq && ((hasPriority() == false && other.hasPriority() == false)
              || (hasPriority() == true && other.hasPriority() == true && priority == other.priority));
      eq = eq && ((hasSummary() == false && other.hasSummary() == false)
              || (hasSummary() == true && other.hasSummary() == true && summary.equals(other.summary)));
      eq = eq && ((hasFormat2() == false && other.hasFormat2() == false)
              || (hasFormat2() == true && other.hasFormat2() == true && format2.equals(other.format2)));
      eq = eq && ((hasIsbn() == false && other.hasIsbn() == false)
              || (hasIsbn() == true && other.hasIsbn() == true && isbn.equals(other.isbn)));
      eq = eq && ((hasGenreName() == false && other.hasGenreName() == false)
              || (hasGenreName() == true && other.hasGenreName() == true && genreName.equals(other.genreName)));
      eq = eq && ((hasRegion() == false && other.hasRegion() == false)
              || (hasRegion() == true && other.hasRegion() == true && region.equals(other.region)));
      eq = eq && ((hasCoverUrl() == false && other.hasCoverUrl() == false)
              || (hasCoverUrl() == true && other.hasCoverUrl() == true && coverUrl.equals(other.coverUrl)));
      // == on doubles: NaN compared with NaN is false, so a record read from JSON with an
      // unreadable price, which optDouble turns into NaN, equals no other record.
      eq = eq && price == other.price;
      eq = eq && weight == other.weight;
      eq = eq && ((hasPriceText() == false && other.hasPriceText() == false)
              || (hasPriceText() == true && other.hasPriceText() == true && priceText.equals(other.priceText)));
      eq = eq && sequence == other.sequence;
      eq = eq && ((hasExtra() == false && other.hasExtra() == false)
              || (hasExtra() == true && other.hasExtra() == true && extra.equals(other.extra)));
      eq = eq && order == other.order;
      eq = eq && depth == other.depth;
      eq = eq && level == other.level;
      eq = eq && stock == other.stock;
      eq = eq && shelf == other.shelf;
      eq = eq && density == other.density;
      eq = eq && width == other.width;
      eq = eq && rank == other.rank;
      eq = eq && publisherFlag == other.publisherFlag;
      eq = eq && priorityFlag == other.priorityFlag;
      eq = eq && thickness == other.thickness;
      eq = eq && ((hasNotes() == false && other.hasNotes() == false)
              || (hasNotes() == true && other.hasNotes() == true && notes.equals(other.notes)));
      eq = eq && ((hasReleaseNote() == false && other.hasReleaseNote() == false)
              || (hasReleaseNote() == true && other.hasReleaseNote() == true && releaseNote.equals(other.releaseNote)));
      eq = eq && version == other.version;
      // Vector.equals compares elements pairwise in order through their own equals, so the same
      // ProfileRecords in a different order make the records unequal.
      eq = eq && ((hasItems() == false && other.hasItems() == false)
              || (hasItems() == true && other.hasItems() == true && items.equals(other.items)));

      return eq;
   }

   @Override
   public boolean equals(Object obj) {
      // instanceof is already false for null, so the null test only returns early; subclasses of
      // Record pass the check and are compared field by field.
      if (obj == null || (obj instanceof Record == false))
         return false;

      return isEqualTo((Record) obj);
   }

   /**
    * Every Record returns the same hash, so equal Records always share a hash as the Object
    * contract requires; hashed collections then separate Records only through equals.
    */
   @Override
   public int hashCode() {
      // all instances share one hash; equality is decided field by field
      return 0;
   }

   /**
    * Adds or replaces keys in the caller's JSONObject but never removes any, so a key already
    * present for a field that is null here stays in the object.
    */
   @Override
   public void writeJson(JSONObject jsonObject)
      throws SerializationException
   {
      // Runs the empty validation hook before any key is written.
      validate();
      // Any exception raised inside, such as a JSONException from put, a ClassCastException from
      // an item that is not a ProfileRecord, or a failure in an item's writeJson, reaches the
      // catch below. Keys put before the failure remain in the caller's object.
      try {
         {
            // Boxing to Long routes the call through put(String, Object). The id is written
            // whatever fieldSet[0] holds, as 0 for a Record whose id was never set.
            Long recordIdTmp = recordId;
            jsonObject.put(idField.getName(), recordIdTmp);
         }

         // Only a null items is left out; an empty Vector produces the key with an empty array.
         if (items != null) {

            JSONArray jsonArray = new JSONArray();

            // Walks the Vector in index order, so the array order matches the items order.
            for (Enumeration e = items.elements(); e
                     .hasMoreElements();) {
                {
                   // The cast is where an element of another type fails, with a ClassCastException
                   // that the catch wraps.
                   ProfileRecord item = (ProfileRecord) e
                                     .nextElement();
                   // Each item writes into its own new JSONObject, which is appended to the array
                   // once the item has finished.
                   JSONObject itemTmp = new JSONObject();
                   item.writeJson(
                      itemTmp
                      );
                   jsonArray.put(itemTmp);
                }
             }

             // The key is put only after every item has been written, so a failing item leaves no
             // items key behind.
             jsonObject.put(itemsField.getName(), jsonArray);
         }

         {
            // String values go out only when non-null, so a reader sees no title key rather than a
            // null value.
            if (title != null) {
               String titleTmp = title;
               jsonObject.put(titleField.getName(), titleTmp);
            }
         }

         {
            if (subtitle != null) {
               String subtitleTmp = subtitle;
               jsonObject.put(subtitleField.getName(), subtitleTmp);
            }
         }

         {
            if (description != null) {
               String descriptionTmp = description;
               jsonObject.put(descriptionField.getName(), descriptionTmp);
            }
         }

         {
            // pageCount is written even if never set, giving 0 for a new Record.
            Integer pageCountTmp = pageCount;
            jsonObject.put(pageCountField.getName(), pageCountTmp);
         }

         {
            if (category != null) {
               String categoryTmp = category;
               jsonObject.put(categoryField.getName(), categoryTmp);
            }
         }

         {
            Integer pagesTmp = pages;
            jsonObject.put(pagesField.getName(), pagesTmp);
         }

         {
            if (token != null) {
               String tokenTmp = token;
               jsonObject.put(tokenField.getName(), tokenTmp);
            }
         }

         {
            Long createdAtTmp = createdAt;
            jsonObject.put(createdAtField.getName(), createdAtTmp);
         }

         {
            Long updatedAtTmp = updatedAt;
            jsonObject.put(updatedAtField.getName(), updatedAtTmp);
         }

         {
            if (license != null) {
               String licenseTmp = license;
               jsonObject.put(licenseField.getName(), licenseTmp);
            }
         }

         {
            Integer heightTmp = height;
            jsonObject.put(heightField.getName(), heightTmp);
         }

         {
            if (source != null) {
               String sourceTmp = source;
               jsonObject.put(sourceField.getName(), sourceTmp);
            }
         }

         {
            Long publishedAtTmp = publishedAt;
            jsonObject.put(publishedAtField.getName(), publishedAtTmp);
         }

         {
            Long lastUpdatedTmp = lastUpdated;
            jsonObject.put(lastUpdatedField.getName(), lastUpdatedTmp);
         }

         {
            if (volume != null) {
               String volumeTmp = volume;
               jsonObject.put(volumeField.getName(), volumeTmp);
            }
         }

         {
            if (series != null) {
               String seriesTmp = series;
               jsonObject.put(seriesField.getName(), seriesTmp);
            }
         }

         {
            if (descriptionText != null) {
               String descriptionTextTmp = descriptionText;
               jsonObject.put(descriptionTextField.getName(), descriptionTextTmp);
            }
         }

         {
            if (label != null) {
               String labelTmp = label;
               jsonObject.put(labelField.getName(), labelTmp);
            }
         }

         {
            if (author != null) {
               String authorTmp = author;
               jsonObject.put(authorField.getName(), authorTmp);
            }
         }

         {
            if (editionTitle != null) {
               String editionTitleTmp = editionTitle;
               jsonObject.put(editionTitleField.getName(), editionTitleTmp);
            }
         }

         {
            Integer ratingTmp = rating;
            jsonObject.put(ratingField.getName(), ratingTmp);
         }

         {
            if (displayName != null) {
               String displayNameTmp = displayName;
               jsonObject.put(displayNameField.getName(), displayNameTmp);
            }
         }

         {
            if (seriesName != null) {
               String seriesNameTmp = seriesName;
               jsonObject.put(seriesNameField.getName(), seriesNameTmp);
            }
         }

         {
            if (editionName != null) {
               String editionNameTmp = editionName;
               jsonObject.put(editionNameField.getName(), editionNameTmp);
            }
         }

         {
            if (language != null) {
               String languageTmp = language;
               jsonObject.put(languageField.getName(), languageTmp);
            }
         }

         {
            Integer editionTmp = edition;
            jsonObject.put(editionField.getName(), editionTmp);
         }

         {
            Integer publishYearTmp = publishYear;
            jsonObject.put(publishYearField.getName(), publishYearTmp);
         }

         {
            if (format != null) {
               String formatTmp = format;
               jsonObject.put(formatField.getName(), formatTmp);
            }
         }

         {
            if (formatText != null) {
               String formatTextTmp = formatText;
               jsonObject.put(formatTextField.getName(), formatTextTmp);
            }
         }

         {
            if (copyright != null) {
               String copyrightTmp = copyright;
               jsonObject.put(copyrightField.getName(), copyrightTmp);
            }
         }

         {
            if (genre != null) {
               String genreTmp = genre;
               jsonObject.put(genreField.getName(), genreTmp);
            }
         }

         {
            // sourceName is keyed by source2Field's name, not sourceField's; readJson reads it
            // back from that same key.
            if (sourceName != null) {
               String sourceNameTmp = sourceName;
               jsonObject.put(source2Field.getName(), sourceNameTmp);
            }
         }

         {
            if (coverImage != null) {
               String coverImageTmp = coverImage;
               jsonObject.put(coverImageField.getName(), coverImageTmp);
            }
         }

         {
            if (format2 != null) {
               String format2Tmp = format2;
               jsonObject.put(format2Field.getName(), format2Tmp);
            }
         }

         {
            if (isbn != null) {
               String isbnTmp = isbn;
               jsonObject.put(isbnField.getName(), isbnTmp);
            }
         }

         {
            if (genreName != null) {
               String genreNameTmp = genreName;
               jsonObject.put(genreNameField.getName(), genreNameTmp);
            }
         }

         {
            if (region != null) {
               String regionTmp = region;
               jsonObject.put(regionField.getName(), regionTmp);
            }
         }

         {
            if (coverUrl != null) {
               String coverUrlTmp = coverUrl;
               jsonObject.put(coverUrlField.getName(), coverUrlTmp);
            }
         }

         {
            // Boxing to Double goes through put(String, Object), which throws for NaN or infinity;
            // that failure is wrapped by the catch.
            Double priceTmp = price;
            jsonObject.put(priceField.getName(), priceTmp);
         }

         {
            Double weightTmp = weight;
            jsonObject.put(weightField.getName(), weightTmp);
         }

         {
            if (priceText != null) {
               String priceTextTmp = priceText;
               jsonObject.put(priceTextField.getName(), priceTextTmp);
            }
         }

         {
            Integer sequenceTmp = sequence;
            jsonObject.put(sequenceField.getName(), sequenceTmp);
         }

         {
            if (extra != null) {
               String extraTmp = extra;
               jsonObject.put(extraField.getName(), extraTmp);
            }
         }

         {
            Integer orderTmp = order;
            jsonObject.put(orderField.getName(), orderTmp);
         }

         {
            Integer depthTmp = depth;
            jsonObject.put(depthField.getName(), depthTmp);
         }

         {
            Integer levelTmp = level;
            jsonObject.put(levelField.getName(), levelTmp);
         }

         {
            Integer stockTmp = stock;
            jsonObject.put(stockField.getName(), stockTmp);
         }

         {
            Integer shelfTmp = shelf;
            jsonObject.put(shelfField.getName(), shelfTmp);
         }

         {
            Integer densityTmp = density;
            jsonObject.put(densityField.getName(), densityTmp);
         }

         {
            Integer widthTmp = width;
            jsonObject.put(widthField.getName(), widthTmp);
         }

         {
            Integer rankTmp = rank;
            jsonObject.put(rankField.getName(), rankTmp);
         }

         {
            Integer publisherFlagTmp = publisherFlag;
            jsonObject.put(publisherFlagField.getName(), publisherFlagTmp);
         }

         {
            Integer priorityFlagTmp = priorityFlag;
            jsonObject.put(priorityFlagField.getName(), priorityFlagTmp);
         }

         {
            Integer thicknessTmp = thickness;
            jsonObject.put(thicknessField.getName(), thicknessTmp);
         }

         {
            if (notes != null) {
               String notesTmp = notes;
               jsonObject.put(notesField.getName(), notesTmp);
            }
         }

         {
            if (releaseNote != null) {
               String releaseNoteTmp = releaseNote;
               jsonObject.put(releaseNoteField.getName(), releaseNoteTmp);
            }
         }

         {
            // The order of these puts carries no meaning for readers, because JSONObject keys are
            // unordered and readJson looks each one up by name.
            if (notes2 != null) {
               String notes2Tmp = notes2;
               jsonObject.put(notes2Field.getName(), notes2Tmp);
            }
         }

         // The only numeric value guarded by its flag: written after setPriority or after a read
         // that carried it, omitted otherwise, including when its value is nonzero but the flag
         // has been lowered.
         if (hasPriority()) {
            Integer priorityTmp = priority;
            jsonObject.put(priorityField.getName(), priorityTmp);
         }

         {
            if (summary != null) {
               String summaryTmp = summary;
               jsonObject.put(summaryField.getName(), summaryTmp);
            }
         }

         {
            // version is always written, as 0 when never set.
            Integer versionTmp = version;
            jsonObject.put(versionField.getName(), versionTmp);
         }


      }
      catch (Exception e) {
         // Wraps the cause so callers see only SerializationException from this method.
         throw new SerializationException(e);
      }
   }

   /**
    * Emits struct begin, one begin/value/end group per present field in ascending id order, a stop
    * marker, then struct end. There is no catch here, so protocol failures and a
    * ClassCastException from a non-ProfileRecord item propagate to the caller unwrapped.
    */
   @Override
   public void writeTo(Protocol protocol) throws SerializationException {
      // Runs the empty validation hook before anything reaches the protocol.
      validate();

      protocol.writeStructBegin(structDesc);

      // Field 1 is always emitted, even when fieldSet[0] is false, as 0 for a new Record.
      protocol.writeFieldBegin(idField);
      protocol.writeI64(recordId);
      protocol.writeFieldEnd();

      // A null items emits nothing for id 21; an empty Vector emits a list header with count 0 and
      // no elements.
      if (items != null) {
      protocol.writeFieldBegin(itemsField);
      // The element count is taken from items.size() before iterating. A Vector of 3 items yields
      // a header with element type 12 and count 3, followed by three nested structs.
      protocol.writeListBegin(new ListHeader((byte) 12, items.size()));
      for (Enumeration e = items.elements(); e.hasMoreElements();) {
         ProfileRecord element = (ProfileRecord)e.nextElement();
          // Each element writes itself through the same protocol, so its fields are nested inside
          // this record's list field.
          element.writeTo(protocol);
       }
      // The list end and then the field end close id 21 before the string fields begin.
      protocol.writeListEnd();
      protocol.writeFieldEnd();
      }

      // A null title emits nothing, so readFrom on the other side leaves its own title untouched
      // instead of setting it to null.
      if (title != null) {
      protocol.writeFieldBegin(titleField);
      protocol.writeString(title);
      protocol.writeFieldEnd();
      }

      if (subtitle != null) {
      protocol.writeFieldBegin(subtitleField);
      protocol.writeString(subtitle);
      protocol.writeFieldEnd();
      }

      if (description != null) {
      protocol.writeFieldBegin(descriptionField);
      protocol.writeString(description);
      protocol.writeFieldEnd();
      }

      // Numeric fields have no null form and are written every time, with type 8 for int values.
      protocol.writeFieldBegin(pageCountField);
      protocol.writeI32(pageCount);
      protocol.writeFieldEnd();

      if (category != null) {
      protocol.writeFieldBegin(categoryField);
      protocol.writeString(category);
      protocol.writeFieldEnd();
      }

      protocol.writeFieldBegin(pagesField);
      protocol.writeI32(pages);
      protocol.writeFieldEnd();

      if (token != null) {
      protocol.writeFieldBegin(tokenField);
      protocol.writeString(token);
      protocol.writeFieldEnd();
      }

      // The long timestamps use writeI64 to match their type 10 descriptors; readFrom reads them
      // back only when the type code is 10.
      protocol.writeFieldBegin(createdAtField);
      protocol.writeI64(createdAt);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(updatedAtField);
      protocol.writeI64(updatedAt);
      protocol.writeFieldEnd();

      if (license != null) {
      protocol.writeFieldBegin(licenseField);
      protocol.writeString(license);
      protocol.writeFieldEnd();
      }

      protocol.writeFieldBegin(heightField);
      protocol.writeI32(height);
      protocol.writeFieldEnd();

      if (source != null) {
      protocol.writeFieldBegin(sourceField);
      protocol.writeString(source);
      protocol.writeFieldEnd();
      }

      protocol.writeFieldBegin(publishedAtField);
      protocol.writeI64(publishedAt);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(lastUpdatedField);
      protocol.writeI64(lastUpdated);
      protocol.writeFieldEnd();

      if (volume != null) {
      protocol.writeFieldBegin(volumeField);
      protocol.writeString(volume);
      protocol.writeFieldEnd();
      }

      if (series != null) {
      protocol.writeFieldBegin(seriesField);
      protocol.writeString(series);
      protocol.writeFieldEnd();
      }

      if (descriptionText != null) {
      protocol.writeFieldBegin(descriptionTextField);
      protocol.writeString(descriptionText);
      protocol.writeFieldEnd();
      }

      if (label != null) {
      protocol.writeFieldBegin(labelField);
      protocol.writeString(label);
      protocol.writeFieldEnd();
      }

      if (author != null) {
      protocol.writeFieldBegin(authorField);
      protocol.writeString(author);
      protocol.writeFieldEnd();
      }

      if (editionTitle != null) {
      protocol.writeFieldBegin(editionTitleField);
      protocol.writeString(editionTitle);
      protocol.writeFieldEnd();
      }

      protocol.writeFieldBegin(ratingField);
      protocol.writeI32(rating);
      protocol.writeFieldEnd();

      if (displayName != null) {
      protocol.writeFieldBegin(displayNameField);
      protocol.writeString(displayName);
      protocol.writeFieldEnd();
      }

      if (seriesName != null) {
      protocol.writeFieldBegin(seriesNameField);
      protocol.writeString(seriesName);
      protocol.writeFieldEnd();
      }

      if (editionName != null) {
      protocol.writeFieldBegin(editionNameField);
      protocol.writeString(editionName);
      protocol.writeFieldEnd();
      }

      if (language != null) {
      protocol.writeFieldBegin(languageField);
      protocol.writeString(language);
      protocol.writeFieldEnd();
      }

      protocol.writeFieldBegin(editionField);
      protocol.writeI32(edition);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(publishYearField);
      protocol.writeI32(publishYear);
      protocol.writeFieldEnd();

      if (format != null) {
      protocol.writeFieldBegin(formatField);
      protocol.writeString(format);
      protocol.writeFieldEnd();
      }

      if (formatText != null) {
      protocol.writeFieldBegin(formatTextField);
      protocol.writeString(formatText);
      protocol.writeFieldEnd();
      }

      if (copyright != null) {
      protocol.writeFieldBegin(copyrightField);
      protocol.writeString(copyright);
      protocol.writeFieldEnd();
      }

      if (genre != null) {
      protocol.writeFieldBegin(genreField);
      protocol.writeString(genre);
      protocol.writeFieldEnd();
      }

      // sourceName goes out under id 138 through source2Field, matching case 138 in readFrom.
      if (sourceName != null) {
      protocol.writeFieldBegin(source2Field);
      protocol.writeString(sourceName);
      protocol.writeFieldEnd();
      }

      if (coverImage != null) {
      protocol.writeFieldBegin(coverImageField);
      protocol.writeString(coverImage);
      protocol.writeFieldEnd();
      }

      if (format2 != null) {
      protocol.writeFieldBegin(format2Field);
      protocol.writeString(format2);
      protocol.writeFieldEnd();
      }

      if (isbn != null) {
      protocol.writeFieldBegin(isbnField);
      protocol.writeString(isbn);
      protocol.writeFieldEnd();
      }

      if (genreName != null) {
      protocol.writeFieldBegin(genreNameField);
      protocol.writeString(genreName);
      protocol.writeFieldEnd();
      }

      if (region != null) {
      protocol.writeFieldBegin(regionField);
      protocol.writeString(region);
      protocol.writeFieldEnd();
      }

      if (coverUrl != null) {
      protocol.writeFieldBegin(coverUrlField);
      protocol.writeString(coverUrl);
      protocol.writeFieldEnd();
      }

      // Doubles go out through writeDouble with type 4, and unlike writeJson any value, NaN
      // included, is passed on to the protocol.
      protocol.writeFieldBegin(priceField);
      protocol.writeDouble(price);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(weightField);
      protocol.writeDouble(weight);
      protocol.writeFieldEnd();

      if (priceText != null) {
      protocol.writeFieldBegin(priceTextField);
      protocol.writeString(priceText);
      protocol.writeFieldEnd();
      }

      protocol.writeFieldBegin(sequenceField);
      protocol.writeI32(sequence);
      protocol.writeFieldEnd();

      if (extra != null) {
      protocol.writeFieldBegin(extraField);
      protocol.writeString(extra);
      protocol.writeFieldEnd();
      }

      protocol.writeFieldBegin(orderField);
      protocol.writeI32(order);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(depthField);
      protocol.writeI32(depth);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(levelField);
      protocol.writeI32(level);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(stockField);
      protocol.writeI32(stock);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(shelfField);
      protocol.writeI32(shelf);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(densityField);
      protocol.writeI32(density);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(widthField);
      protocol.writeI32(width);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(rankField);
      protocol.writeI32(rank);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(publisherFlagField);
      protocol.writeI32(publisherFlag);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(priorityFlagField);
      protocol.writeI32(priorityFlag);
      protocol.writeFieldEnd();

      protocol.writeFieldBegin(thicknessField);
      protocol.writeI32(thickness);
      protocol.writeFieldEnd();

      if (notes != null) {
      protocol.writeFieldBegin(notesField);
      protocol.writeString(notes);
      protocol.writeFieldEnd();
      }

      if (releaseNote != null) {
      protocol.writeFieldBegin(releaseNoteField);
      protocol.writeString(releaseNote);
      protocol.writeFieldEnd();
      }

      if (notes2 != null) {
      protocol.writeFieldBegin(notes2Field);
      protocol.writeString(notes2);
      protocol.writeFieldEnd();
      }

      // priority is emitted only when its flag is raised; otherwise id 191 is absent from the
      // stream, and a reader keeps its previous priority and flag.
      if (hasPriority()) {
      protocol.writeFieldBegin(priorityField);
      protocol.writeI32(priority);
      protocol.writeFieldEnd();
      }

      if (summary != null) {
      protocol.writeFieldBegin(summaryField);
      protocol.writeString(summary);
      protocol.writeFieldEnd();
      }

      // version, id 200, is the last field and is always written.
      protocol.writeFieldBegin(versionField);
      protocol.writeI32(version);
      protocol.writeFieldEnd();

      // Ends the field sequence; readFrom's loop stops when it reads a field whose type is 0.
      protocol.writeFieldStop();

      protocol.writeStructEnd();
   }

   /**
    * Copies each key present in the JSON object into this record and leaves fields with missing
    * keys untouched, so reading into a reused Record merges the new values over the old ones.
    * validate runs before any key is read.
    */
   @Override
   public void readJson(JSONObject jsonObject) throws SerializationException {
      validate();
      // Exceptions from org.json or from an item's readJson reach the catch below and are rethrown
      // as SerializationException; fields assigned before the failure keep their new values.
      try {
         // has guards each read, so a missing key leaves both the value and its flag unchanged.
         if (jsonObject.has(idField.getName())) {
            {
               // optLong yields 0 for a value it cannot read as a number and truncates fractional
               // numbers, so 3.7 becomes 3; the flag is raised in either case.
               recordId = jsonObject.optLong(idField.getName());
               setRecordIdSet(true);
            }
         }  // optional

         // Present only when the key exists; a missing key keeps the current items, null or not.
         if (jsonObject.has(itemsField.getName())) {
            // optJSONArray returns null when the value is not an array, and the length call that
            // follows then throws, which the catch wraps.
            JSONArray items_json = jsonObject
                            .optJSONArray(itemsField.getName());
            // A new Vector replaces the old one, sized to the array, so previous items are dropped
            // rather than added to.
            items = new Vector(items_json.length());
            for (int i = 0; i < items_json.length(); i++) {
               // Each array element gets a new ProfileRecord, so the Vector never shares instances
               // with an earlier read.
               ProfileRecord item_tmp = new ProfileRecord();
               // optJSONObject yields null for an element that is not an object, and that value is
               // passed to the item's readJson as is.
               item_tmp.readJson(items_json.optJSONObject(i));
               items.addElement(item_tmp);
            }
         }

         // optString turns a non-string value into its string form, so a number 42 under this key
         // is stored as "42".
         if (jsonObject.has(titleField.getName())) {
            {
               title = jsonObject.optString(titleField.getName());
            }
         }  // optional

         if (jsonObject.has(subtitleField.getName())) {
            {
               subtitle = jsonObject.optString(subtitleField.getName());
            }
         }  // optional

         if (jsonObject.has(descriptionField.getName())) {
            {
               description = jsonObject.optString(descriptionField.getName());
            }
         }  // optional

         // optInt yields 0 when the value cannot be read as a number, and the flag is still raised
         // because the key was present.
         if (jsonObject.has(pageCountField.getName())) {
            {
               pageCount = jsonObject.optInt(pageCountField.getName());
               setPageCountSet(true);
            }
         }  // optional

         if (jsonObject.has(categoryField.getName())) {
            {
               category = jsonObject.optString(categoryField.getName());
            }
         }  // optional

         if (jsonObject.has(pagesField.getName())) {
            {
               pages = jsonObject.optInt(pagesField.getName());
               setPagesSet(true);
            }
         }  // optional

         if (jsonObject.has(tokenField.getName())) {
            {
               token = jsonObject.optString(tokenField.getName());
            }
         }  // optional

         if (jsonObject.has(createdAtField.getName())) {
            {
               createdAt = jsonObject.optLong(createdAtField.getName());
               setCreatedAtSet(true);
            }
         }  // optional

         if (jsonObject.has(updatedAtField.getName())) {
            {
               updatedAt = jsonObject.optLong(updatedAtField.getName());
               setUpdatedAtSet(true);
            }
         }  // optional

         if (jsonObject.has(licenseField.getName())) {
            {
               license = jsonObject.optString(licenseField.getName());
            }
         }  // optional

         if (jsonObject.has(heightField.getName())) {
            {
               height = jsonObject.optInt(heightField.getName());
               setHeightSet(true);
            }
         }  // optional

         if (jsonObject.has(sourceField.getName())) {
            {
               source = jsonObject.optString(sourceField.getName());
            }
         }  // optional

         if (jsonObject.has(publishedAtField.getName())) {
            {
               publishedAt = jsonObject.optLong(publishedAtField.getName());
               setPublishedAtSet(true);
            }
         }  // optional

         if (jsonObject.has(lastUpdatedField.getName())) {
            {
               lastUpdated = jsonObject.optLong(lastUpdatedField.getName());
               setLastUpdatedSet(true);
            }
         }  // optional

         if (jsonObject.has(volumeField.getName())) {
            {
               volume = jsonObject.optString(volumeField.getName());
            }
         }  // optional

         if (jsonObject.has(seriesField.getName())) {
            {
               series = jsonObject.optString(seriesField.getName());
            }
         }  // optional

         if (jsonObject.has(descriptionTextField.getName())) {
            {
               descriptionText = jsonObject.optString(descriptionTextField.getName());
            }
         }  // optional

         if (jsonObject.has(labelField.getName())) {
            {
               label = jsonObject.optString(labelField.getName());
            }
         }  // optional

         if (jsonObject.has(authorField.getName())) {
            {
               author = jsonObject.optString(authorField.getName());
            }
         }  // optional

         if (jsonObject.has(editionTitleField.getName())) {
            {
               editionTitle = jsonObject.optString(editionTitleField.getName());
            }
         }  // optional

         if (jsonObject.has(ratingField.getName())) {
            {
               rating = jsonObject.optInt(ratingField.getName());
               setRatingSet(true);
            }
         }  // optional

         if (jsonObject.has(displayNameField.getName())) {
            {
               displayName = jsonObject.optString(displayNameField.getName());
            }
         }  // optional

         if (jsonObject.has(seriesNameField.getName())) {
            {
               seriesName = jsonObject.optString(seriesNameField.getName());
            }
         }  // optional

         if (jsonObject.has(editionNameField.getName())) {
            {
               editionName = jsonObject.optString(editionNameField.getName());
            }
         }  // optional

         if (jsonObject.has(languageField.getName())) {
            {
               language = jsonObject.optString(languageField.getName());
            }
         }  // optional

         if (jsonObject.has(editionField.getName())) {
            {
               edition = jsonObject.optInt(editionField.getName());
               setEditionSet(true);
            }
         }  // optional

         if (jsonObject.has(publishYearField.getName())) {
            {
               publishYear = jsonObject.optInt(publishYearField.getName());
               setPublishYearSet(true);
            }
         }  // optional

         if (jsonObject.has(formatField.getName())) {
            {
               format = jsonObject.optString(formatField.getName());
            }
         }  // optional

         if (jsonObject.has(formatTextField.getName())) {
            {
               formatText = jsonObject.optString(formatTextField.getName());
            }
         }  // optional

         if (jsonObject.has(copyrightField.getName())) {
            {
               copyright = jsonObject.optString(copyrightField.getName());
            }
         }  // optional

         if (jsonObject.has(genreField.getName())) {
            {
               genre = jsonObject.optString(genreField.getName());
            }
         }  // optional

         // sourceName is read from source2Field's key, the same key writeJson uses for it.
         if (jsonObject.has(source2Field.getName())) {
            {
               sourceName = jsonObject.optString(source2Field.getName());
            }
         }  // optional

         if (jsonObject.has(coverImageField.getName())) {
            {
               coverImage = jsonObject.optString(coverImageField.getName());
            }
         }  // optional

         if (jsonObject.has(format2Field.getName())) {
            {
               format2 = jsonObject.optString(format2Field.getName());
            }
         }  // optional

         if (jsonObject.has(isbnField.getName())) {
            {
               isbn = jsonObject.optString(isbnField.getName());
            }
         }  // optional

         if (jsonObject.has(genreNameField.getName())) {
            {
               genreName = jsonObject.optString(genreNameField.getName());
            }
         }  // optional

         if (jsonObject.has(regionField.getName())) {
            {
               region = jsonObject.optString(regionField.getName());
            }
         }  // optional

         if (jsonObject.has(coverUrlField.getName())) {
            {
               coverUrl = jsonObject.optString(coverUrlField.getName());
            }
         }  // optional

         // optDouble yields NaN when the value cannot be read as a number, and that NaN is stored
         // and flagged; writeJson then fails on it and isEqualTo never matches it.
         if (jsonObject.has(priceField.getName())) {
            {
               price = jsonObject.optDouble(priceField.getName());
               setPriceSet(true);
            }
         }  // optional

         if (jsonObject.has(weightField.getName())) {
            {
               weight = jsonObject.optDouble(weightField.getName());
               setWeightSet(true);
            }
         }  // optional

         if (jsonObject.has(priceTextField.getName())) {
            {
               priceText = jsonObject.optString(priceTextField.getName());
            }
         }  // optional

         if (jsonObject.has(sequenceField.getName())) {
            {
               sequence = jsonObject.optInt(sequenceField.getName());
               setSequenceSet(true);
            }
         }  // optional

         if (jsonObject.has(extraField.getName())) {
            {
               extra = jsonObject.optString(extraField.getName());
            }
         }  // optional

         if (jsonObject.has(orderField.getName())) {
            {
               order = jsonObject.optInt(orderField.getName());
               setOrderSet(true);
            }
         }  // optional

         if (jsonObject.has(depthField.getName())) {
            {
               depth = jsonObject.optInt(depthField.getName());
               setDepthSet(true);
            }
         }  // optional

         if (jsonObject.has(levelField.getName())) {
            {
               level = jsonObject.optInt(levelField.getName());
               setLevelSet(true);
            }
         }  // optional

         if (jsonObject.has(stockField.getName())) {
            {
               stock = jsonObject.optInt(stockField.getName());
               setStockSet(true);
            }
         }  // optional

         if (jsonObject.has(shelfField.getName())) {
            {
               shelf = jsonObject.optInt(shelfField.getName());
               setShelfSet(true);
            }
         }  // optional

         if (jsonObject.has(densityField.getName())) {
            {
               density = jsonObject.optInt(densityField.getName());
               setDensitySet(true);
            }
         }  // optional

         if (jsonObject.has(widthField.getName())) {
            {
               width = jsonObject.optInt(widthField.getName());
               setWidthSet(true);
            }
         }  // optional

         if (jsonObject.has(rankField.getName())) {
            {
               rank = jsonObject.optInt(rankField.getName());
               setRankSet(true);
            }
         }  // optional

         if (jsonObject.has(publisherFlagField.getName())) {
            {
               publisherFlag = jsonObject.optInt(publisherFlagField.getName());
               setPublisherFlagSet(true);
            }
         }  // optional

         if (jsonObject.has(priorityFlagField.getName())) {
            {
               priorityFlag = jsonObject.optInt(priorityFlagField.getName());
               setPriorityFlagSet(true);
            }
         }  // optional

         if (jsonObject.has(thicknessField.getName())) {
            {
               thickness = jsonObject.optInt(thicknessField.getName());
               setThicknessSet(true);
            }
         }  // optional

         if (jsonObject.has(notesField.getName())) {
            {
               notes = jsonObject.optString(notesField.getName());
            }
         }  // optional

         if (jsonObject.has(releaseNoteField.getName())) {
            {
               releaseNote = jsonObject.optString(releaseNoteField.getName());
            }
         }  // optional

         if (jsonObject.has(notes2Field.getName())) {
            {
               notes2 = jsonObject.optString(notes2Field.getName());
            }
         }  // optional

         // A present key raises fieldSet[11], so both writers will emit priority from then on,
         // even when the JSON value was 0.
         if (jsonObject.has(priorityField.getName())) {
            {
               priority = jsonObject.optInt(priorityField.getName());
               setPrioritySet(true);
            }
         }  // optional

         if (jsonObject.has(summaryField.getName())) {
            {
               summary = jsonObject.optString(summaryField.getName());
            }
         }  // optional

         // Like every other numeric key, version is flagged on presence alone.
         if (jsonObject.has(versionField.getName())) {
            {
               version = jsonObject.optInt(versionField.getName());
               setVersionSet(true);
            }
         }  // optional


      }
      catch (Exception e) {
         // Wraps the cause so callers see only SerializationException from this method.
         throw new SerializationException(e);
      }
   }

   /**
    * Reads tagged fields until the stop marker and dispatches on field id. A known id with the
    * expected type code is stored, and numeric values also raise their flag; any other field is
    * passed to ProtocolUtil.skip. Fields absent from the stream keep their prior values, and
    * validate runs only after the struct end.
    */
   @Override
   public void readFrom(Protocol protocol) throws SerializationException {
      protocol.readStructBegin();

      while (true) {
         // The returned descriptor supplies the type code and id that drive the checks below.
         FieldDescriptor field = protocol.readFieldBegin();
         // type 0 marks the end of the struct
         if (field.type == 0) {
            break;
         }
         // Each case checks the type code before reading, so a field whose id matches but whose
         // encoding differs is skipped instead of being read with the wrong method.
         switch (field.id) {
            case 1:
               // Id 1 with type 10 is read as a long and flagged; id 1 arriving with type 11 goes
               // to skip, leaving recordId and fieldSet[0] as they were.
               if (field.type == 10) {
                        recordId = protocol.readI64();
                  setRecordIdSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 21:
               // Only the list code is checked here; the element type in the header is not
               // examined, and every element is read as a ProfileRecord.
               if (field.type == 15) {
                  {
                     ListHeader _list = protocol
                               .readListBegin();
                     // A new Vector sized from the header replaces any earlier items, so a second
                     // id 21 in one stream keeps only the last list.
                     items = new Vector(_list.size);
                     // The loop runs header-size times; a count of 0 leaves an empty Vector, for
                     // which hasItems is true.
                     for (int _i = 0; _i < _list.size; _i++) {
                        ProfileRecord _list_item;
                        _list_item = new ProfileRecord();
                        // Each element reads its own nested struct from the same protocol before
                        // the next begins.
                        _list_item.readFrom(protocol);
                        items.addElement(_list_item);
                     }
                     // Closes the list before the readFieldEnd that follows the switch.
                     protocol.readListEnd();
                  }
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 101:
               // String fields have no flag; a type-11 read simply replaces the stored reference.
               if (field.type == 11) {
                        title = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 102:
               if (field.type == 11) {
                        subtitle = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 103:
               if (field.type == 11) {
                        description = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 104:
               if (field.type == 8) {
                        pageCount = protocol.readI32();
                  setPageCountSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 105:
               if (field.type == 11) {
                        category = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 106:
               if (field.type == 8) {
                        pages = protocol.readI32();
                  setPagesSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 107:
               if (field.type == 11) {
                        token = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 108:
               if (field.type == 10) {
                        createdAt = protocol.readI64();
                  setCreatedAtSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 109:
               if (field.type == 10) {
                        updatedAt = protocol.readI64();
                  setUpdatedAtSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 110:
               if (field.type == 11) {
                        license = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            // Matches heightField's id 112; there is no case for 111.
            case 112:
               if (field.type == 8) {
                        height = protocol.readI32();
                  setHeightSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 113:
               if (field.type == 11) {
                        source = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 114:
               if (field.type == 10) {
                        publishedAt = protocol.readI64();
                  setPublishedAtSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 115:
               if (field.type == 10) {
                        lastUpdated = protocol.readI64();
                  setLastUpdatedSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 120:
               if (field.type == 11) {
                        volume = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 121:
               if (field.type == 11) {
                        series = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 122:
               if (field.type == 11) {
                        descriptionText = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 123:
               if (field.type == 11) {
                        label = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 124:
               if (field.type == 11) {
                        author = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 125:
               if (field.type == 11) {
                        editionTitle = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 126:
               if (field.type == 8) {
                        rating = protocol.readI32();
                  setRatingSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 127:
               if (field.type == 11) {
                        displayName = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 128:
               if (field.type == 11) {
                        seriesName = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 129:
               if (field.type == 11) {
                        editionName = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 130:
               if (field.type == 11) {
                        language = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 131:
               if (field.type == 8) {
                        edition = protocol.readI32();
                  setEditionSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 132:
               if (field.type == 8) {
                        publishYear = protocol.readI32();
                  setPublishYearSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 133:
               if (field.type == 11) {
                        format = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 135:
               if (field.type == 11) {
                        formatText = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 136:
               if (field.type == 11) {
                        copyright = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 137:
               if (field.type == 11) {
                        genre = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            // Id 138 fills sourceName, not source, in line with source2Field.
            case 138:
               if (field.type == 11) {
                        sourceName = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 139:
               if (field.type == 11) {
                        coverImage = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 140:
               if (field.type == 11) {
                        format2 = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 141:
               if (field.type == 11) {
                        isbn = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 142:
               if (field.type == 11) {
                        genreName = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 143:
               if (field.type == 11) {
                        region = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 144:
               if (field.type == 11) {
                        coverUrl = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 145:
               // Type 4 is required for price and weight before readDouble is called.
               if (field.type == 4) {
                        price = protocol.readDouble();
                  setPriceSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 146:
               if (field.type == 4) {
                        weight = protocol.readDouble();
                  setWeightSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 147:
               if (field.type == 11) {
                        priceText = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 160:
               if (field.type == 8) {
                        sequence = protocol.readI32();
                  setSequenceSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 161:
               if (field.type == 11) {
                        extra = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 162:
               if (field.type == 8) {
                        order = protocol.readI32();
                  setOrderSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 163:
               if (field.type == 8) {
                        depth = protocol.readI32();
                  setDepthSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 164:
               if (field.type == 8) {
                        level = protocol.readI32();
                  setLevelSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 165:
               if (field.type == 8) {
                        stock = protocol.readI32();
                  setStockSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 166:
               if (field.type == 8) {
                        shelf = protocol.readI32();
                  setShelfSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 167:
               if (field.type == 8) {
                        density = protocol.readI32();
                  setDensitySet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 168:
               if (field.type == 8) {
                        width = protocol.readI32();
                  setWidthSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 169:
               if (field.type == 8) {
                        rank = protocol.readI32();
                  setRankSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 170:
               if (field.type == 8) {
                        publisherFlag = protocol.readI32();
                  setPublisherFlagSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 171:
               if (field.type == 8) {
                        priorityFlag = protocol.readI32();
                  setPriorityFlagSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 180:
               if (field.type == 8) {
                        thickness = protocol.readI32();
                  setThicknessSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 181:
               if (field.type == 11) {
                        notes = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 182:
               if (field.type == 11) {
                        releaseNote = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 190:
               if (field.type == 11) {
                        notes2 = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            // Reading id 191 raises the priority flag, so a record read from a stream that carried
            // it will write priority again.
            case 191:
               if (field.type == 8) {
                        priority = protocol.readI32();
                  setPrioritySet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 192:
               if (field.type == 11) {
                        summary = protocol.readString();
               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            case 200:
               if (field.type == 8) {
                        // version is the last case before the default; like the other numeric
                        // values it is flagged when read.
                        version = protocol.readI32();
                  setVersionSet(true);

               } else {
                  ProtocolUtil.skip(protocol, field.type);
               }
               break;
            // Ids this record does not know, such as 111 or 134, are skipped, so a stream carrying
            // extra fields still reads fully.
            default:
               ProtocolUtil.skip(protocol, field.type);
         }
         // Called after every field except the stop marker, including fields that were skipped.
         protocol.readFieldEnd();
      }

      // Pairs with readStructBegin once the stop marker has been reached.
      protocol.readStructEnd();
      // The validation hook runs after all fields have been read; its body is empty, so it never
      // rejects the result.
      validate();
   }


}
