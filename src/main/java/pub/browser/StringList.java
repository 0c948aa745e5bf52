/*
 * Process-wide list of URL strings kept in insertion order; duplicates and null are accepted, and
 * getItems returns a copy, so later adds do not change lists already handed out.
 */
package pub.browser;

import java.util.ArrayList;
import java.util.List;

public class StringList {
    private static StringList instance;
    private List<String> items = new ArrayList<String>();

    public static StringList getInstance() {
        if (instance == null) {
            instance = new StringList();
        }
        return instance;
    }

    public List<String> getItems() {
        return new ArrayList<String>(items);
    }

    public boolean contains(String url) {
        return items.contains(url);
    }

    public void add(String url) {
        items.add(url);
    }

}
