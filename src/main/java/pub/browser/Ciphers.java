/*
 * Holds a symmetric key and IV and encrypts or decrypts whole byte arrays with them through the
 * BlockCodec interface. The constructor only checks lengths. The Cipher for each direction is
 * created on the first encrypt or decrypt call and then kept, so algorithm or provider errors
 * surface at that call rather than at construction.
 */
package pub.browser;

import android.annotation.SuppressLint;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Ciphers
{
	public static class SymmetricCipher implements BlockCodec
	{
		/**
		 * Stored as given, not copied, so a caller that changes the array before the first call
		 * changes the key used.
		 */
		final byte[] key;
		final byte[] iv;
		Cipher encryptCipher;
		Cipher decryptCipher;
		
		public SymmetricCipher(byte[] keyBytes, byte[] ivBytes) throws IOException
		{
			key = keyBytes;
			iv = ivBytes;
			// Accepts 16, 24 or 32 bytes; a 20-byte key, for example, throws here. The IV must be
			// exactly 16 bytes.
			if ((key.length != 16) && (key.length != 24) && (key.length != 32)) {
				throw new IOException(StringConstants.keyLengthError);
			}
			if (iv.length != 16) {
				throw new IOException(StringConstants.ivLengthError);
			}
		}
		
		void initDecryptCipher()
				throws Exception
		{
			// doFinal returns the cipher to its initialized state, so this one instance serves
			// every later decrypt with the same key and IV.
			if (decryptCipher == null)
			{
				SecretKeySpec keySpec = new SecretKeySpec(key, StringConstants.keyAlgorithm);
				IvParameterSpec ivParamSpec = new IvParameterSpec(iv);
				Cipher localCipher = Cipher.getInstance(StringConstants.cipherTransformation);
				// 2 = Cipher.DECRYPT_MODE
				localCipher.init(2, keySpec, ivParamSpec);
				decryptCipher = localCipher;
			}
		}
		
		@Override
		public byte[] decrypt(byte[] paramArrayOfByte)
				throws Exception
		{
			initDecryptCipher();
			return decryptCipher.doFinal(paramArrayOfByte);
		}
		
		@SuppressLint({"TrulyRandom"})
		void initEncryptCipher()
				throws Exception
		{
			if (encryptCipher == null)
			{
				SecretKeySpec keySpec = new SecretKeySpec(key, StringConstants.keyAlgorithm);
				IvParameterSpec ivParamSpec = new IvParameterSpec(iv);
				Cipher localCipher = Cipher.getInstance(StringConstants.cipherTransformation);
				// 1 = Cipher.ENCRYPT_MODE
				localCipher.init(1, keySpec, ivParamSpec);
				encryptCipher = localCipher;
			}
		}
		
		@Override
		public byte[] encrypt(byte[] paramArrayOfByte)
				throws Exception
		{
			initEncryptCipher();
			return encryptCipher.doFinal(paramArrayOfByte);
		}
	}
	
	public interface BlockCodec
	{
		byte[] decrypt(byte[] data) throws Exception;
		
		byte[] encrypt(byte[] data) throws Exception;
	}
}
