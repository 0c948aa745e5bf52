/*
 * Generic callback that receives either a result of type T or a failure reason as a string.
 */
package pub.browser;

public interface ImageCallback<T> {
    void onSuccess(T result);

    void onFailure(String reason);
}
