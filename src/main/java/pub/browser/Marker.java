package pub.browser;

/**
 * 标注
 */
public interface Marker {
}
