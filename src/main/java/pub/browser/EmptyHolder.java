package pub.browser;

/**
 * 空持有
 */
public class EmptyHolder {
}
