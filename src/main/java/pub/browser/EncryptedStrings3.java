package pub.browser;

/**
 * The push relay's hidden names. Their values stay hidden: each is passed through
 * SchemaRegistry2 like the other hidden strings, and these texts are placeholders, not the
 * original values.
 */
public class EncryptedStrings3 {

    /** Appended to the package name: the action of the relayed broadcast. */
    public static final String ACTION_SUFFIX = new EncodedString("FE0D6DDFAF6FEA3E208B87AC303FFF76", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    /** The action of the push service's broadcast that NetworkChangeReceiver relays. */
    public static final String RELAY_ACTION = new EncodedString("8B94E03C4D889CD4A564DFA8A3B2CDBD", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();

    /** The extra that carries the push type. */
    public static final String EXTRA_DATA = new EncodedString("E6E7AE869A003A9A3E70C5D8607F4DC6", (byte) 11, (short) 0, SchemaRegistry2.getInstance()).decode();
}
