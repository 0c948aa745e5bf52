/*
 * Two callbacks telling a listener of a cancel or a close.
 */
package pub.browser;

public interface CloseListener {
    void onCancel();
    void onClose();
}
