/*
 * Callback carrying a single string result; KeywordItemAdapter passes it to its rows.
 */
package pub.browser;

public interface StringCallback {
    void onResult(String result);
}
