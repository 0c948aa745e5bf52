/*
 * Builds a Retrofit client in a fixed order: an OkHttp builder is made and given to
 * configHttpClient, the server address is read from preferences, then the Retrofit builder gets
 * that address and the built client before configRestClient sees it.
 */
package pub.browser;

import android.content.Context;

import com.AppContext;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the REST client: the subclass configures the HTTP client and the REST client, init()
 * builds them. The API server's address is the setting SERVER_KEY (PrefsStore's preferences).
 */
public abstract class BaseApiConfig {
    public static final String SERVER_KEY = "api_server";
    public static final String DEFAULT_SERVER = "https://api.example/";

    protected Retrofit restClient;

    protected abstract void configHttpClient(OkHttpClient.Builder builder);

    protected abstract void configRestClient(Retrofit.Builder builder);

    /** Builds restClient; called once the subclass has its own fields. */
    public BaseApiConfig init() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        configHttpClient(httpBuilder);
        // Read on every init call, so a changed setting takes effect only when init runs again.
        String server = AppContext.getContext().getSharedPreferences(PrefsStore.prefsName, Context.MODE_PRIVATE)
                .getString(SERVER_KEY, DEFAULT_SERVER);
        // Retrofit rejects a base address whose path does not end in "/", so a stored server value
        // must keep its trailing slash.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(server).client(httpBuilder.build());
        configRestClient(builder);
        restClient = builder.build();
        return this;
    }
}
