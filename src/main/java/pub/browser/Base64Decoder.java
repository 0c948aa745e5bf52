/*
 * Decodes a slice of a byte array from Base64 with Android's Base64 class and writes all the
 * decoded bytes to the stream in one call.
 */
package pub.browser;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Decoder {

    /** Decodes length bytes of Base64 text from off and writes the result to out. */
    public void decode(byte[] data, int off, int length, OutputStream out) throws IOException {
        out.write(Base64.decode(data, off, length, Base64.DEFAULT));
    }
}
