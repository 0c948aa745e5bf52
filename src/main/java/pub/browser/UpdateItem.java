/*
 * Name and address are set once in the constructor, and with no setters a row never changes
 * afterwards.
 */
package pub.browser;

/**
 * One row of SelectableAdapter: a name and its address.
 */
public class UpdateItem {
    private String name;
    private String url;

    public UpdateItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
