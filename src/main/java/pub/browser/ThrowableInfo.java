/*
 * A read-only tree: getCause and getSuppressed lead to further ThrowableInfo nodes, so a report
 * walks it recursively, trimming each level by getCommonFrames.
 */
package pub.browser;

/**
 * What a crash report reads of a throwable: class, message, frames, cause and suppressed
 * throwables, and how many of its last frames it shares with the throwable that holds it.
 */
public interface ThrowableInfo {

    String getClassName();

    String getMessage();

    StackFrame[] getStackFrames();

    int getCommonFrames();

    ThrowableInfo getCause();

    ThrowableInfo[] getSuppressed();
}
