/*
 * Copies a Throwable into a tree of ThrowableInfo nodes holding class name, message and stack
 * frames, then the cause and any suppressed throwables, each built recursively. Each child records
 * in commonFrames how many frames it shares with its parent's trace. report hands the whole tree,
 * at most once, to a lazily created StackTraceLibraryResolver.
 */
package pub.browser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SerializableThrowable implements ThrowableInfo {

    private String className;
    private String message;
    StackFrame[] stackTrace;
    private Throwable throwable;
    private SerializableThrowable cause;
    private SerializableThrowable[] suppressed;
    /**
     * Set by the enclosing node right after construction; 0 for the root.
     */
    int commonFrames;
    /**
     * Transient, so Java serialization skips it; getReporter creates it on demand.
     */
    private transient StackTraceLibraryResolver reporter;
    /**
     * Guards report so the tree is resolved at most once per instance.
     */
    private boolean reported;

    public SerializableThrowable(Throwable t) {
        this.suppressed = SerializableThrowable.EMPTY;
        this.reported = false;
        this.throwable = t;
        this.className = t.getClass().getName();
        this.message = t.getMessage();
        this.stackTrace = StackTraceFormatter.toFrames(t.getStackTrace());
        final Throwable c = t.getCause();
        // The cause's shared-frame count is measured against this node's already converted frames.
        if (c != null) {
            (this.cause = new SerializableThrowable(c)).commonFrames = StackTraceFormatter.countCommonFrames(c.getStackTrace(), this.stackTrace);
        }
        // Null when Throwable has no getSuppressed method, in which case suppressed stays the
        // empty array.
        if (SerializableThrowable.suppressedMethod != null) {
            try {
                final Object results = SerializableThrowable.suppressedMethod.invoke(t);
                if (results instanceof Throwable[]) {
                    final Throwable[] ss = (Throwable[]) results;
                    if (ss.length > 0) {
                        this.suppressed = new SerializableThrowable[ss.length];
                        // Each suppressed throwable becomes a child with its own commonFrames; a
                        // reflection failure from invoke leaves suppressed as the empty array.
                        for (int i = 0; i < ss.length; ++i) {
                            (this.suppressed[i] = new SerializableThrowable(ss[i])).commonFrames = StackTraceFormatter.countCommonFrames(ss[i].getStackTrace(), this.stackTrace);
                        }
                    }
                }
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex2) {
            }
        }
    }

    @Override
    public ThrowableInfo getCause() {
        return this.cause;
    }

    @Override
    public ThrowableInfo[] getSuppressed() {
        return this.suppressed;
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    @Override
    public StackFrame[] getStackFrames() {
        return this.stackTrace;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    /**
     * Creates the resolver on first use, and only while the original throwable is held; otherwise
     * returns whatever is stored, possibly null.
     */
    public StackTraceLibraryResolver getReporter() {
        if (this.throwable != null && this.reporter == null) {
            this.reporter = new StackTraceLibraryResolver();
        }
        return this.reporter;
    }

    public void report() {
        if (!this.reported) {
            final StackTraceLibraryResolver reporter = this.getReporter();
            if (reporter != null) {
                // The flag is set before resolveChain runs, so a failing or re-entrant resolve is
                // not repeated by a later call.
                this.reported = true;
                reporter.resolveChain(this);
            }
        }
    }

    @Override
    public int getCommonFrames() {
        return this.commonFrames;
    }

    private static final Method suppressedMethod;

    static {
        // Looked up once by reflection at class load; a missing method leaves m null and disables
        // suppressed copying.
        Method m = null;
        try {
            m = Throwable.class.getMethod("getSuppressed", (Class<?>[]) new Class[0]);
        } catch (NoSuchMethodException ex) {
        }
        suppressedMethod = m;
    }
    /**
     * Shared by every node without suppressed throwables.
     */
    private static final SerializableThrowable[] EMPTY = new SerializableThrowable[0];
}
