/*
 * Static folder paths under the app's internal files directory, plus a lookup that always yields a
 * default ItemState.
 */
package pub.browser;

import com.AppContext;

import java.io.File;

/**
 * The app's folders under its files directory.
 */
public class AppPaths {
    /**
     * Built when AppPaths is first used, so AppContext must already hold a context by then; the
     * path has no trailing separator and the folder is not created here.
     */
    public static final String iconDir = AppContext.getContext().getFilesDir() + File.separator + "icon";

    /**
     * No address has a known state here, so the default (code -1) comes back.
     */
    public static ItemState getItemState(String url) {
        return new ItemState();
    }

    /** The page scripts: a JSON rule file for each, and a folder of its script files. */
    public static final String scriptDir = AppContext.getContext().getFilesDir() + File.separator + "script" + File.separator;
}
