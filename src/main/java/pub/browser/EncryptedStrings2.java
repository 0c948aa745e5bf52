/*
 * Ten static constants, each built once when the class is first loaded by making an EncodedString
 * from a hex text with byte 11, short 0 and the shared SchemaRegistry2 instance, then calling
 * decode. If any decode throws, the class fails to initialise and every field becomes unreachable,
 * not just the one that failed.
 */
package pub.browser;

/**
 * Hidden strings of the web client (HttpUtils' cipher key, IV, SSL protocol and charset), the home
 * page's address and site files, and two home-page stat names. Their values stay hidden: each
 * is passed through SchemaRegistry2 like the other hidden strings, and these texts are
 * placeholders, not the original values.
 */
public class EncryptedStrings2 {

    /**
     * Static fields initialise in the order they are written, so an entry may read one above it
     * but not one below it. SchemaRegistry2.getInstance() runs for every field, so it must work
     * before this class is first touched.
     */
    public static final String cipherKey = new EncodedString("B808508F1B3441653E4C86D700CEDF2D", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String cipherIv = new EncodedString("C845935F5C1E2C492FF431A52864DBC1", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String sslProtocol = new EncodedString("CD9EB30E380E1C9E6B2AB7EA3A693C88", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String charsetName = new EncodedString("74EA80273CBD84B7EC7B625DBB693C88", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String homeLogoAdd = new EncodedString("091604D292242D8B20E2727CCBB2DE73", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String homeLogoClick = new EncodedString("4F7986800B604C8C93250219AB0B0BA9", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String HOME_URL = new EncodedString("9F4D4E39FABD970786A76C0AED3D75DE", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String HOME_SITES_PATH_PREFIX = new EncodedString("CB9703EC8FA3DAA1B127ACED0695C1A7", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String SITE_INFO_PATH_PREFIX = new EncodedString("2FD6A47B8C9B24B2FE38C112D1FAA0FD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    public static final String DEFAULT_SITE_INFO_PATH = new EncodedString("9EE2A89D47E128AF3011A2914C940246", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
}
