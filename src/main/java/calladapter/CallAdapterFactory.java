package calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The app's call adapter factory: it adapts the APIs that return a Deferred (PriviZoApi, FeedbackApi, ...):
 * the call is enqueued and the Deferred completes with the body, or with an HttpException for an
 * unsuccessful response, or with the failure; cancelling the Deferred cancels the call. Other return
 * types go to the next factory.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {

    public static CallAdapterFactory create() {
        return new CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Deferred.class || !(returnType instanceof ParameterizedType)) return null;
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Deferred<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Deferred<Object> adapt(Call<Object> call) {
                CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred(null);
                deferred.invokeOnCompletion(cause -> {
                    if (deferred.isCancelled()) call.cancel();
                    return Unit.INSTANCE;
                });
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> c, Response<Object> response) {
                        if (response.isSuccessful()) deferred.complete(response.body());
                        else deferred.completeExceptionally(new HttpException(response));
                    }

                    @Override
                    public void onFailure(Call<Object> c, Throwable t) {
                        deferred.completeExceptionally(t);
                    }
                });
                return deferred;
            }
        };
    }
}
