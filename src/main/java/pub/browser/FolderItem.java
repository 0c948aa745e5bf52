/*
 * Plain data for one folder row: title, path, child count, children flag.
 */
package pub.browser;

public class FolderItem {
    public String title;
    public String path;
    public int count;
    public boolean hasChildren;
}
