/*
 * Callback for a chosen folder, given its path and subfolder flag.
 */
package pub.browser;

public interface FolderSelectListener {
    void onFolderSelected(String path, boolean hasSubFolder);
}
