/*
 * A single-method callback that implementers use to react to touches on the page.
 */
package pub.browser;

/**
 * Told when the user touches the page.
 */
public interface PageController {
    void onPageTouched();
}
