/*
 * Holds a local file's size, name and File object as public fields with no checks.
 */
package pub.browser;

import java.io.File;

public class LocalFileInfo extends BaseFileInfo {

    public long size;
    public String name;
    public File file;
}
