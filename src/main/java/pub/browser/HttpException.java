/*
 * Checked exception built from a non-null response. Its message reads "HTTP code message", for
 * example "HTTP 404 Not Found". The response field is transient, so serialization skips it.
 */
package pub.browser;

import retrofit2.Response;

public class HttpException extends Exception {
    private static String buildMessage(Response<?> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        return "HTTP " + response.code() + " " + response.message();
    }

    private final int code;
    private final String message;
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super(buildMessage(response));
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }
}
