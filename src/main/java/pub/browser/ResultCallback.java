/*
 * onSuccess may itself throw any Exception; onError receives a failure.
 */
package pub.browser;

/**
 * The result of a job that may fail.
 */
public interface ResultCallback<T> {
    void onSuccess(T result) throws Exception;

    void onError(Exception e);
}
