/*
 * The call carries no row or count, so the listener must ask the adapter for the current
 * selection.
 */
package pub.browser;

/**
 * Told by a selectable list's adapter when a row is checked or unchecked.
 */
public interface SelectionListener {
    void onSelectionChanged();
}
