package pub.browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.AppContext;

/**
 * The user's operations kept for the next sync: a flag and the codes of the operations recorded
 * since the last flush.
 */
public class OperationLog {

    private static OperationLog instance;
    private final SharedPreferences prefs;

    private OperationLog() {
        prefs = AppContext.getContext().getSharedPreferences("operation_log", Context.MODE_PRIVATE);
    }

    public static synchronized OperationLog getInstance() {
        if (instance == null) {
            instance = new OperationLog();
        }
        return instance;
    }

    public void setFlag(int flag) {
        prefs.edit().putInt("flag", flag).apply();
    }

    public int getFlag() {
        return prefs.getInt("flag", 0);
    }

    public void recordOperation(int operation) {
        String operations = prefs.getString("operations", "");
        prefs.edit().putString("operations", operations.isEmpty() ? String.valueOf(operation)
                : operations + "," + operation).apply();
    }

    /** Forgets the operations recorded so far. */
    public void flush() {
        prefs.edit().remove("operations").apply();
    }
}
