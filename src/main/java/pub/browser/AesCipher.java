/*
 * Encrypts and decrypts strings with one key and IV, passing ciphertext around as hex text. The
 * constructors parse the key and IV and set up an encrypting and a decrypting cipher that share
 * them. encrypt encodes the text to bytes, runs the cipher and returns uppercase hex; decrypt
 * parses hex of either case and decodes the plain bytes back to a string. The algorithm,
 * transformation and charset names come from EncodedString constants.
 */
package pub.browser;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric Cipher with key/IV specified as Hex string
 */
public class AesCipher implements StringDecryptor {

	private static final EncodedString AES = new EncodedString(new char[] { }, true);
	private static final EncodedString AES_CBC_PKCS5Padding = new EncodedString(new char[] { }, true);
	private static final EncodedString utf_8 = new EncodedString(new char[] { }, true);
	private static final EncodedString not_hex_ = new EncodedString(new char[] { }, true);
	private static final EncodedString not_even_ = new EncodedString(new char[] { }, true);
	private static final char[] DIGITS_LOWERCASE = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
			'd', 'e', 'f' };
	private static final char[] DIGITS_UPPERCASE = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
			'D', 'E', 'F' };

	/**
	 * Each cipher is reused on every call and used only under its own lock in encrypt and decrypt.
	 */
	final Cipher encrypter;
	final Cipher decrypter;

	public AesCipher(String hexKey, String hexIv) throws Exception {
		this(fromHex(hexKey), fromHex(hexIv));
	}

	public AesCipher(byte[] key, byte[] iv) throws Exception {
		SecretKeySpec keySpec = new SecretKeySpec(key, AES.getValue());
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		encrypter = Cipher.getInstance(AES_CBC_PKCS5Padding.getValue());
		encrypter.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		decrypter = Cipher.getInstance(AES_CBC_PKCS5Padding.getValue());
		decrypter.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
	}

	/**
	 * Maps one hex digit of either case to 0..15, so 'B' gives 11; any other character throws.
	 */
	private static int fromHex(char c) {
		int value;
		if (c >= 'a' && c <= 'f') {
			value = c - 'a' + 10;
		} else if (c >= 'A' && c <= 'F') {
			value = c - 'A' + 10;
		} else {
			if (c < '0' || c > '9') {
				throw new IllegalArgumentException(not_hex_.getValue());
			}
			value = c - '0';
		}
		return value;
	}

	private static byte[] fromHex(String hex) {
		byte[] bytes;
		if (hex == null) {
			bytes = null;
		} else {
			// Two characters make one byte, so "1f" gives 1 << 4 | 15 = 31; null input returns
			// null.
			if (hex.length() % 2 != 0) {
				throw new IllegalArgumentException(not_even_.getValue());
			}
			bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) (fromHex(hex.charAt(i * 2)) << 4 | fromHex(hex.charAt(i * 2 + 1)));
			}
		}
		return bytes;
	}

	public static String toHex(byte[] bytes, boolean upperCase) {
		String hex;
		if (bytes == null) {
			hex = null;
		} else {
			char[] digits;
			if (upperCase) {
				digits = DIGITS_UPPERCASE;
			} else {
				digits = DIGITS_LOWERCASE;
			}
			StringBuilder builder = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// The mask drops the sign bits that shifting a negative byte brings in: byte -1
				// gives -1 >> 4 = -1, masked to 15.
				builder.append(digits[b >> 4 & 0xf]);
				builder.append(digits[b & 0xf]);
			}
			hex = builder.toString();
		}
		return hex;
	}

	@Override
	public String decrypt(String encryptedText) throws Exception {
		byte[] encrypted = fromHex(encryptedText);
		byte[] plain;
		synchronized (decrypter) {
			plain = decrypter.doFinal(encrypted);
		}
		return new String(plain, utf_8.getValue());
	}

	public String encrypt(String plainText) throws Exception {
		byte[] encrypted;
		synchronized (encrypter) {
			encrypted = encrypter.doFinal(plainText.getBytes(utf_8.getValue()));
		}
		return toHex(encrypted, true);
	}
}
