package pub.browser;

/**
 * A {@link StringDecryptor} is able to decrypt encrypted text that it can parse.
 */
public interface StringDecryptor {
	String decrypt(String encryptedText) throws Exception;
}
