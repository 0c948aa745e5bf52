/*
 * Keeps a single process-wide holder for one string value, created lazily by getInstance. setValue
 * replaces the value only when the new one differs by equals, with two nulls counted as equal.
 */
package pub.browser;

public class ValueHolder {
    private static ValueHolder instance;
    private String value;

    private ValueHolder() {
    }

    public static ValueHolder getInstance() {
        if (instance == null) {
            synchronized (ValueHolder.class) {
                if (instance == null) {
                    instance = new ValueHolder();
                }
            }
        }
        return instance;
    }

    /**
     * null versus null gives true, null versus "a" gives false, and otherwise the result comes
     * from obj.equals.
     */
    private boolean equalsSafe(final Object obj, final Object another) {
        if (obj == null) {
            return another == null;
        }
        return obj.equals(another);
    }

    public void setValue(String value) {
        if (!equalsSafe(this.value, value)) {
            this.value = value;
        }
    }
}
