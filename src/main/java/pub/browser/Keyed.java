/*
 * Start and stop hooks, plus a query for whether the component is active.
 */
package pub.browser;

/** A component that can be started and stopped. */
public interface Keyed {

    boolean isActive();

    void onStart();

    void onStop();
}
