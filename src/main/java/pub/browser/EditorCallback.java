/*
 * Lets a canvas switch its host's undo and revert controls and report edits.
 */
package pub.browser;

/**
 * What the drawing canvases tell the editor screen that hosts them.
 */
public interface EditorCallback {
    void setUndoEnabled(boolean enabled);

    void setRevertEnabled(boolean enabled);

    void setHasEdits(boolean edits);
}
