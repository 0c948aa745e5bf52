/*
 * Null-tolerant equality: isEqual(null, null) is true, and isEqual("a", null) is false through
 * "a".equals(null).
 */
package pub.browser;

public class ObjectUtils {

    /** True when both are null or a equals b. */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
