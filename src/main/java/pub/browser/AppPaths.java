package pub.browser;

import com.AppContext;

import java.io.File;

/**
 * The app's folders under its files directory.
 */
public class AppPaths {
    /** The page scripts: a JSON rule file for each, and a folder of its script files. */
    public static final String scriptDir = AppContext.getContext().getFilesDir() + File.separator + "script" + File.separator;
}
