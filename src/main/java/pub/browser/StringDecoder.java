/*
 * Returns the string's bytes in the platform's default charset, with no other transformation.
 */
package pub.browser;

/**
 * Turns HttpUtils' hidden key and IV (EncryptedStrings2) into bytes. The hidden values stay
 * hidden: this decodes nothing and hands back the text's own bytes.
 */
public class StringDecoder {

    public static byte[] decode(String text) {
        return text.getBytes();
    }
}
