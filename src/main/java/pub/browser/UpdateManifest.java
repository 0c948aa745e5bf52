/*
 * getItems hands out the manifest's own list, not a copy, so callers can change it, and it may be
 * null.
 */
package pub.browser;

import java.util.List;

/**
 * The resource manifest that ResourceSyncTask reads: a version and the files it lists.
 */
public class UpdateManifest {

    private String version;
    private List<UpdateFileInfo> items;

    public String getVersion() {
        return version;
    }

    public List<UpdateFileInfo> getItems() {
        return items;
    }
}
