package pub.browser;

public class FieldDescriptor {

	public String cipherText = "";
	public byte type = 0;
	public short id = 0;
	public StringDecryptor decryptor;

	private String decrypted = null;

	public FieldDescriptor() {

	}

	public FieldDescriptor(String cipherText, byte type, short id) {
		this(cipherText, type, id, null);
	}

	public FieldDescriptor(String cipherText, byte type, short id, StringDecryptor decryptor) {
		this.cipherText = cipherText;
		this.type = type;
		this.id = id;
		this.decryptor = decryptor;
	}

	// Decrypts once and caches the result; falls back to the raw text on failure.
	public String resolve() {
		String value;
		if (decryptor == null) {
			value = cipherText;
		} else if (decrypted != null) {
			value = decrypted;
		} else {
			try {
				value = decrypted = decryptor.decrypt(cipherText);
			} catch (Exception e) {
				e.printStackTrace();
				value = cipherText;
			}
		}
		return value;
	}

	/** The field's name, as the structs ask for it: the same as {@link #resolve()}. */
	public String getName() {
		return resolve();
	}
}
