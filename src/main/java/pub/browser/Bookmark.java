/*
 * A plain record of title and address, the element type of HistoryDb's records that
 * BookmarkManager copies.
 */
package pub.browser;

/**
 * One bookmark: its title and address; checked is the row's state in the panel's edit mode.
 */
public class Bookmark {
    public String title;
    public String url;
    /**
     * transient keeps the check out of Java serialization.
     */
    public transient boolean checked;

    public Bookmark() {
    }

    public Bookmark(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
