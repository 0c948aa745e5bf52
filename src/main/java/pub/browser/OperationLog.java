/*
 * Both methods are synchronized on the one instance, so a code cannot be recorded while a flush is
 * writing. Example: the setting holds "3" and codes 5 and 7 are pending, so after flush it holds
 * "3,5,7".
 */
package pub.browser;

/**
 * The user's operations that an account sync hands on (by code; 3 is clearing the history).
 * recordOperation keeps an operation in memory; flush writes the kept ones to the "operation_log"
 * setting, a comma-separated list, where the sync reads them.
 */
public class OperationLog {
    private static final OperationLog instance = new OperationLog();
    private final StringBuilder pending = new StringBuilder();

    public static OperationLog getInstance() {
        return instance;
    }

    public synchronized void recordOperation(int code) {
        if (pending.length() > 0) {
            pending.append(',');
        }
        pending.append(code);
    }

    public synchronized void flush() {
        // With nothing recorded, flush leaves the setting as it is and does not commit.
        if (pending.length() == 0) {
            return;
        }
        String saved = PrefsUtils.getString("operation_log", "");
        PrefsUtils.putString("operation_log", saved.isEmpty() ? pending.toString() : saved + "," + pending);
        PrefsUtils.commit();
        // The buffer is emptied only after the commit, so the same codes are not written twice.
        pending.setLength(0);
    }
}
