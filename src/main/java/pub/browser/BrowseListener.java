/*
 * Callback for a change in list selection and for opening an entry by name.
 */
package pub.browser;

public interface BrowseListener {

    void onSelectionChanged();

    void onOpenEntry(String name);

}
