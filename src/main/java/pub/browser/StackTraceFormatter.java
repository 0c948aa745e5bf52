/*
 * Static helpers writing stack-trace text into a StringBuilder: throwable headers, tab indents,
 * per-frame location suffixes, frame conversion, and counting frames two traces share at the
 * bottom.
 */
package pub.browser;

public class StackTraceFormatter {
    private static void appendThrowableSummary(StringBuilder sb, ThrowableInfo cause) {
        sb.append(cause.getClassName());
        sb.append(": ").append(cause.getMessage());
    }

    /**
     * Compares from the last frame of each array backwards and stops at the first difference, e.g.
     * [a, b, c] against [x, b, c] gives 2; a null array gives 0.
     */
    static int countCommonFrames(StackTraceElement[] frames1, StackFrame[] frames2) {
        int count = 0;
        if (frames2 == null || frames1 == null) {
            return 0;
        }
        for (int i = frames1.length - 1, j = frames2.length - 1; i >= 0 && j >= 0; i--, j--) {
            if (frames1[i].equals(frames2[j].element)) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    public static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * The prefix is chosen by whether cause has a cause of its own; class and message follow.
     */
    public static void appendThrowable(StringBuilder sb, ThrowableInfo cause) {
        if (cause.getCause() != null) {
            sb.append("Wrapped by: ");
        }
        appendThrowableSummary(sb, cause);
    }

    /**
     * Appends only when frame and its packaging info both exist; a ~ before the bracket marks
     * inexact packaging info.
     */
    public static void appendStackFrame(StringBuilder sb, StackFrame frame) {
        if (frame != null) {
            ClassPackagingInfo ste = frame.getPackagingInfo();
            if (ste != null) {
                if (!ste.isExact()) {
                    sb.append(" ~[");
                } else {
                    sb.append(" [");
                }
                sb.append(ste.getCodeLocation()).append(':').append(ste.getVersion()).append(']');
            }
        }
    }

    /**
     * A null trace gives an empty array instead of null, so callers can loop without a check.
     */
    static StackFrame[] toFrames(StackTraceElement[] stackTrace) {
        if (stackTrace == null) {
            return new StackFrame[0];
        }
        StackFrame[] frames = new StackFrame[stackTrace.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new StackFrame(stackTrace[i]);
        }
        return frames;
    }
}
