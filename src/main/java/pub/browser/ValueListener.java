/*
 * Delivers either a typed result or an error message string.
 */
package pub.browser;

public interface ValueListener<T> {

    void onResult(T value);

    void onError(String message);

}
