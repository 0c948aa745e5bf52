package pub.browser;

import android.util.Base64;

/**
 * Derives a regular String value through Base64 decode, after an optional reversal of the characters
 */
public class EncodedString {

	private final String value;

	public EncodedString(char[] chars, boolean needReverse) {
		String encoded;
				if (needReverse) {
																							encoded = new StringBuffer()
					.append(chars)
										.reverse()
					.toString();
		} else {
			encoded = new String(chars);
		}
			value = new String(Base64.decode(encoded, Base64.DEFAULT));
	}

	public EncodedString(String cipherText, byte type, short id, StringDecryptor decryptor) {
		value = new FieldDescriptor(cipherText, type, id, decryptor).resolve();
	}

	public String decode() {
		return value;
	}

	public String getValue() {
		return value;
	}
}
