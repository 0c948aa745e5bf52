package pub.browser;

import retrofit2.Response;

/**
 * Receives notification of a successful or an erroneous response.
 */
public interface Callback3<T> {
    /**
     * Invoked when a response is received.
     */
    void onResponse(Call<T> call, Response<T> response);

    /**
     * Invoked when the call fails.
     */
    void onFailure(Call<T> call, Throwable t);
}
