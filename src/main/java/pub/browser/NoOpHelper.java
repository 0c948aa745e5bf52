package pub.browser;

/**
 * 空操作工具类
 */
public class NoOpHelper {

    /**
     * 空操作方法，不做任何处理
     */
    public static void noop() {
        // 不做任何处理
    }
}
