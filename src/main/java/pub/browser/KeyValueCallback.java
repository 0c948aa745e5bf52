/*
 * Receives one string key paired with its string value.
 */
package pub.browser;

public interface KeyValueCallback {
    void onKeyValue(String key,String value);
}
