package pub.browser;

import java.io.IOException;

import retrofit2.Response;

public interface Call<T> extends Cloneable {
    /**
     * Synchronously send the request and return its response.
     *
     * @throws IOException if the request fails.
     */
    Response<T> execute() throws IOException;

    /**
     * Asynchronously send the request and notify {@code callback} of its response or failure.
     */
    void enqueue(Callback3<T> callback);

    /**
     * Cancels the request, if possible.
     */
    void cancel();

    /**
     * True if {@link #cancel()} was called.
     */
    boolean isCanceled();

    /**
     * Returns a separate call. ExecutorCallbackCall builds its clone from the delegate's
     * cloneCall.
     */
    Call<T> cloneCall();
}
