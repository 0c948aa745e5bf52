/*
 * Decodes Base64-encoded bytes into raw bytes by streaming them through a Base64Decoder into an
 * in-memory buffer.
 */
package pub.browser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Utils {
  public Base64Utils() {
  }
  
  public static byte[] decode(final byte buffer[]) {
    byte output[] = null;
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    final Base64Decoder base64 = new Base64Decoder();
    
    try {
        base64.decode(buffer, 0, buffer.length, bos);
      } catch (IOException e) {
          // Decoder I/O errors are rethrown unchecked, so callers need no catch; a null buffer
          // fails earlier when its length is read.
          throw new RuntimeException("exception decoding base64 string: " + e);
        }
    
    output = bos.toByteArray();
    return output;
  }
}
