/*
 * A holder of a name, MIME type, path and extension, readable only through getters. With no setter
 * or constructor here, a new instance returns null from every getter.
 */
package pub.browser;

/**
 * One page script's rule, read from the "vc-injectList" of its rule file: the script's folder
 * name, the types it is injected as (a string of type codes such as "13"), the hosts it runs on
 * ("common" for every host) and the script's file name in its folder.
 */
public class FileMeta {
    private String name;
    private String mimeType;
    private String path;
    private String extension;

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getExtension() {
        return extension;
    }
}
