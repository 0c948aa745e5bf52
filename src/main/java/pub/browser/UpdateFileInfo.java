/*
 * Getters only: nothing in this class assigns the three fields, so they stay null unless they are
 * filled from outside.
 */
package pub.browser;

/**
 * One file of the resource manifest: its local name, its MD5 and where to fetch it.
 */
public class UpdateFileInfo {

    private String fileName;
    private String md5;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }
}
