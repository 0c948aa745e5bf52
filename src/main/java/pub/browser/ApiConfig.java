/*
 * Supplies the two configuration hooks of BaseApiConfig and exposes the Retrofit client that the
 * base class keeps in restClient. configHttpClient adds the shared query-parameter interceptor, a
 * cookie jar that neither stores nor sends cookies, 20-second connect, read and write timeouts,
 * and basic request logging. configRestClient registers scalar and Gson converters and the RxJava
 * 2 call adapter.
 */
package pub.browser;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 统一Service接口配置
 */

public class ApiConfig extends BaseApiConfig {
    private Context context;

    /**
     * The context is kept only so configHttpClient can hand it to ParamsInterceptor, which reads
     * app version, country code and device id from it.
     */
    public ApiConfig(Context context) {
        this.context = context;
    }

    public Retrofit getClient() {
        return restClient;
    }

    @NonNull
    @Override
    protected void configHttpClient(OkHttpClient.Builder builder) {
        ParamsInterceptor paramsInterceptor = new ParamsInterceptor(context);
        EmptyCookieJar emptyCookieJar = new EmptyCookieJar();
        // OkHttp runs application interceptors in the order they are added, so the parameter
        // interceptor runs before the logger and the logged URL already carries the added query
        // parameters.
        builder.addInterceptor(paramsInterceptor)
                .cookieJar(emptyCookieJar)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
    }

    @Override
    protected void configRestClient(Retrofit.Builder builder) {
        // Retrofit asks converters in registration order, so scalar types such as String are
        // returned as the raw body before Gson gets a chance to parse them.
        builder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
