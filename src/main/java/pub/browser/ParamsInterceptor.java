/*
 * OkHttp interceptor that rebuilds each request's URL with app, device and locale query parameters
 * from DeviceInfo, then passes the rewritten request on down the chain.
 */
package pub.browser;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 统一增加的参数
 */

public class ParamsInterceptor implements Interceptor {
    private Context context;

    public ParamsInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Values are read fresh for every request. "cv" is a new random number each time, so
        // identical calls produce different URLs.
        Request request = chain.request();
        // addQueryParameter appends rather than replaces, so a URL that already has, say, "mcc"
        // ends up with two "mcc" parameters.
        HttpUrl url = request.url().newBuilder().addQueryParameter("mp", DeviceInfo.getPlatform())//系统平台
                .addQueryParameter("appName", DeviceInfo.getAppName())//app名字
                .addQueryParameter("ver", DeviceInfo.getVersionName(context))//app版本号
                .addQueryParameter("verCode", DeviceInfo.getVersionCode(context))//app version code
                .addQueryParameter("lan", DeviceInfo.getLanguage())//语言
                .addQueryParameter("os", DeviceInfo.getOs())//系统版本号
                .addQueryParameter("mcc", DeviceInfo.getMcc(context))//移动国家码
                .addQueryParameter("area", DeviceInfo.getArea())//地区
                .addQueryParameter("mmod", DeviceInfo.getMobileModel())//手机型号
                .addQueryParameter("mid", DeviceInfo.getDeviceId(context))//设备号
                .addQueryParameter("cv", DeviceInfo.getRandomCode())//随机数
                .build();
        // Only the URL is replaced. Method, headers and body are carried over from the original
        // request.
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
