/*
 * decodeFile reads the picture twice: first only its size, to pick a power-of-two sample size,
 * then its pixels. It hands the pixels through a hybrid binarizer to ZXing's MultiFormatReader
 * with TRY_HARDER, and any failure along the way returns null. normalize is separate from
 * decoding: it reads again, as UTF-8 bytes, a text that fits ISO-8859-1, and trims it. Neither
 * method keeps state, so both can be called from any thread that may read the file.
 */
package pub.browser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the code in a picture file, and mends the text of a decoded code.
 */
public class QrCodeDecoder {

    /** Pictures are read at most this wide or high, so that a big photo does not fill the memory. */
    private static final int MAX_SIDE = 1024;

    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A code without a declared character set is read as ISO-8859-1; when its bytes are UTF-8
     * text, that text is returned. Surrounding blanks are dropped.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        // Only text whose every character fits ISO-8859-1 can be turned back into its bytes one
        // for one. Text holding other characters is already proper and goes straight to the trim.
        // For example, Ã© turns back into the bytes C3 A9, which decode as UTF-8 to é.
        if (ISO_8859_1.newEncoder().canEncode(text)) {
            try {
                // REPORT makes bytes that are not valid UTF-8 throw instead of becoming
                // replacement characters. So plain Latin text such as café, whose é is the lone
                // byte E9, stays as read.
                text = UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(text.getBytes(ISO_8859_1))).toString();
            } catch (CharacterCodingException e) {
                // the text is not UTF-8: kept as read
            }
        }
        // The trim comes after the conversion, so blanks that were encoded inside the bytes are
        // dropped too.
        return text.trim();
    }

    /** The code in the picture at path, or null when the picture holds none. */
    public static Result decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this read fills outWidth and outHeight and keeps no pixels;
        // its returned bitmap is ignored.
        options.inJustDecodeBounds = true;
        readBitmap(path, options);
        int sampleSize = 1;
        // Halves until the longer side fits. A 3000×2000 picture gives 3000, 1500, then 750, so
        // sampleSize is 4. A 2048-wide one stops at 2, because 1024 is not over the limit.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Must be cleared before the second read, or that read would again return no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = readBitmap(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row after row with a stride of width, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied into the array, so the bitmap's memory is given back
        // before the slower decode.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            // A missing code, a bad checksum and an unreadable format all arrive as
            // ReaderException, and each is reported as no code.
            return null;
        }
    }

    /**
     * Opens, decodes and closes the file in one step. A file that can't be opened gives null,
     * which decodeFile takes as no picture.
     */
    private static Bitmap readBitmap(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
