/*
 * Opens a file from the app's assets through the context's AssetManager; the caller must close the
 * returned stream.
 */
package pub.browser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /** Opens a file of the app's assets; throws when there is none. */
    public static InputStream open(Context context, String name) throws IOException {
        return context.getAssets().open(name);
    }
}
