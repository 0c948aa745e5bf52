/*
 * Three callbacks: onCopy and onSearch get the decoded text itself, and onBack gets nothing.
 */
package pub.browser;

/**
 * What the QR result panel (BlockTipView) does with the decoded text: copy it, search it, or go
 * back to scanning.
 */
public interface ResultDelegate {

    void onBack();

    void onCopy(String text);

    void onSearch(String text);
}
