/*
 * Wraps the rest of the chain. It reports enterRequest and proceeds. It then reports
 * retryAndFlowUpEnd, or retryAndFlowUpFailed on an IOException, and on every exit asks the
 * connection's dispatcher to finish the call. A cancel noticed after proceeding, or during a
 * failure, surfaces as CanceledException, so a canceled call never returns its response from here.
 */
package com.mi.milink.core.connection;

import androidx.annotation.NonNull;

import com.mi.milink.core.CoreLinkClient;
import com.mi.milink.core.Interceptor;
import com.mi.milink.core.LinkCall;
import com.mi.milink.core.Response;
import com.mi.milink.core.exception.CanceledException;

import java.io.IOException;

/**
 * 请求结束后，通知分发器结束该 call
 */
public class CallFinishInterceptor implements Interceptor {

    /**
     * Skips silently unless the client is a CoreLinkClient with a connection and a dispatcher and
     * the call is a RealLinkCall.
     */
    public final void finishCall(Chain chain) {
        if (chain.client() instanceof CoreLinkClient) {
            ICoreConnection connection = ((CoreLinkClient) chain.client()).getCoreConnection();
            if (null != connection) {
                ICoreCallDispatcher callDispatcher = connection.getCallDispatcher();
                LinkCall call = chain.call();
                if (null != callDispatcher && call instanceof RealLinkCall) {
                    callDispatcher.finish(connection, (RealLinkCall) call);
                }
            }
        }
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        chain.eventListener().enterRequest();
        Response response;
        try {
            response = chain.proceed(chain.request());
            // 如果这里还是被取消了，那么抛出异常
            if (chain.call().isCanceled()) {
                throw new CanceledException(-1016, "call is canceled.");
            }
            chain.eventListener().retryAndFlowUpEnd(chain.call());
        } catch (IOException e) {
            if (!(e instanceof CanceledException) && chain.call().isCanceled()) {
                e = new CanceledException(-1016, "call is canceled.");
            }
            chain.eventListener().retryAndFlowUpFailed(chain.call());
            throw e;
        } finally {
            finishCall(chain);
        }
        return response;
    }
}
