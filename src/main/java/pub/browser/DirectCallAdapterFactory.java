/*
 * Adapter factory for methods declared to return Call. It takes the response type from Call's type
 * argument and hands back the Call unchanged, so no executor is put between the request and its
 * callbacks. Return types whose raw class is not Call get null.
 */
package pub.browser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

final class DirectCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) {
            return null;
        }

        final Type responseType = Utils.getCallResponseType(returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return call;
            }
        };
    }

    static final CallAdapter.Factory INSTANCE = new DirectCallAdapterFactory();
}
