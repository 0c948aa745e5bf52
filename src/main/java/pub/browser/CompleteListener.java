/*
 * Declares a single callback with no arguments, signalled when something completes.
 */
package pub.browser;

public interface CompleteListener {
    void onComplete();
}
