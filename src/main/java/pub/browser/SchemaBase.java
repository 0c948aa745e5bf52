/*
 * decrypt returns its argument unchanged, and the constructor uses neither key nor iv.
 */
package pub.browser;

/**
 * The decryptor behind every hidden string. The hidden values stay hidden: this one decodes
 * nothing and hands each text back as it was given.
 */
public class SchemaBase implements StringDecryptor {

	public SchemaBase(String key, String iv) throws Exception {
	}

	@Override
	public String decrypt(String encryptedText) {
		return encryptedText;
	}
}
