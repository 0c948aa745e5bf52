/*
 * Holds a numeric code and a message, defaulting to -1 and empty.
 */
package pub.browser;

/**
 * 项状态
 */
public class ItemState {
    public int code = -1;
    public String message = "";
}
