/*
 * Guards walks with a counter: callers call beginIteration before looping and endIteration after,
 * and add holds new listeners back while the counter is positive.
 */
package pub.browser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of listeners that may be added to while it is being walked: between beginIteration and
 * endIteration, additions wait and join the list when the last walk ends.
 */
public class ListenerList<T> implements Iterable<T> {
    private final List<T> listeners = new ArrayList<T>();
    private final List<T> pending = new ArrayList<T>();
    private int iterations;

    public synchronized void add(T listener) {
        if (iterations > 0) {
            pending.add(listener);
        } else {
            listeners.add(listener);
        }
    }

    @Override
    public Iterator<T> iterator() {
        // Returns the live list's own iterator, so a walk must be bracketed by beginIteration and
        // endIteration for add to wait.
        return listeners.iterator();
    }

    public synchronized void beginIteration() {
        iterations++;
    }

    public synchronized void endIteration() {
        iterations--;
        // Only the last of nested walks moves the pending listeners in, so two begins need two
        // ends.
        if (iterations == 0) {
            listeners.addAll(pending);
            pending.clear();
        }
    }
}
