/*
 * Wraps each Call so that enqueue callbacks are handed to a given Executor instead of running on
 * the thread that finished the request. The factory accepts only return types whose raw type is
 * Call. Each adapted call holds the shared executor and the original call as its delegate.
 * execute, cancel and isCanceled forward directly, and cloning wraps a clone of the delegate with
 * the same executor.
 */
package pub.browser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Response;
import retrofit2.Retrofit;

final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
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
                // A new wrapper is made for each adapted call, but all of them share this
                // factory's executor.
                return new ExecutorCallbackCall<>(callbackExecutor, call);
            }
        };
    }

    final Executor callbackExecutor;

    ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    static final class ExecutorCallbackCall<T> implements Call<T> {
        final Executor callbackExecutor;
        final Call<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public void enqueue(final Callback3<T> callback) {
            // The check runs before delegating, so a missing callback fails on the calling thread.
            if (callback == null) {
                throw new NullPointerException("callback == null");
            }
            delegate.enqueue(new Callback3<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Cancellation is checked again on the executor thread. A call
                            // cancelled after its response arrived, but before this runnable ran,
                            // reaches onFailure with an IOException("Canceled") instead of
                            // onResponse. The wrapper, not the delegate, is passed back.
                            if (delegate.isCanceled()) {
                                callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                            } else {
                                callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ExecutorCallbackCall.this, t);
                        }
                    });
                }
            });
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return cloneCall();
        }

        @Override
        public Call<T> cloneCall() {
            // The clone gets a fresh delegate from cloneCall, so the same request can be sent
            // again through the same executor.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.cloneCall());
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }
    }
}
