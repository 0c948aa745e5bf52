package pub.browser;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * 统一Service接口配置
 */

public class ApiConfig extends BaseApiConfig {
    private Context context;

    public ApiConfig(Context context) {
        this.context = context;
    }

    public RestClient getClient() {
        return restClient;
    }

    @NonNull
    @Override
    protected void configHttpClient(HttpClient.Builder builder) {
        // A fresh interceptor and cookie jar are made each time the client is configured.
        ParamsInterceptor paramsInterceptor = new ParamsInterceptor(context);
        EmptyCookieJar emptyCookieJar = new EmptyCookieJar();
        // The empty cookie jar means no cookies are sent or kept between calls. Each timeout is
        // 20000 ms, i.e. 20 s.
        builder.addInterceptor(paramsInterceptor)
                .cookieJar(emptyCookieJar)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS);
        LoggingInterceptor logging = new LoggingInterceptor();
        logging.setLevel(LoggingInterceptor.Level.BASIC);
        // Registered after the parameter interceptor.
        builder.addInterceptor(logging);
    }

    @Override
    protected void configRestClient(RestClient.Builder builder) {
        builder.addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxCallAdapterFactory.create());
    }
}
