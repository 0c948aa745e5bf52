package pub.browser;

public interface SelectionHandler {
    /**
     * Notified with the new selection state whenever it changes.
     */
    void onSelectionChanged(boolean selected);

    /**
     * A row asks to enter selection mode (a long press on a history row).
     */
    void select(boolean selected);

    /**
     * The bookmark panel enters or leaves its edit mode.
     */
    void setEditMode(boolean editMode);
}
