/*
 * Declares only lifecycle calls; writing events of type E is left to implementers.
 */
package pub.browser;

/** Where log events of type E are written; it is active between activate and deactivate. */
public interface OutputSink<E> {

    void activate();

    boolean isActive();

    void deactivate();
}
