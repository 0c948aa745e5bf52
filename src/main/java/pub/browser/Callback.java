/*
 * Declares one no-argument method, onComplete, that implementers run when notified.
 */
package pub.browser;

public interface Callback {

    public void onComplete();

}
