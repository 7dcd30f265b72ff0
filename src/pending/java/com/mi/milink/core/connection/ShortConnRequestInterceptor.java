/*
 * Runs before a request proceeds. For a short, not long, connection it fails fast if the
 * connection was disconnected proactively. It connects first when the client is not connected, its
 * state is not 1 and the network state is not NONE, then shortens the chain timeout by the time
 * that took. Long connections pass straight on; a client that is not a CoreLinkClient gets an
 * InterceptorException.
 */
package com.mi.milink.core.connection;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mi.milink.core.CoreLinkClient;
import com.mi.milink.core.Interceptor;
import com.mi.milink.core.Response;
import com.mi.milink.core.bean.NetState;
import com.mi.milink.core.exception.InterceptorException;
import com.mi.milink.core.net.CoreNetStateManager;
import com.mi.milink.core.utils.CoreUtils;
import com.mi.milink.log.MiLinkLog;

import java.io.IOException;

/**
 * 短连接 请求拦截器，如果需要连接则建立连接
 */
public class ShortConnRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        if (chain.client() instanceof CoreLinkClient) {
            CoreLinkClient client = (CoreLinkClient) chain.client();
            NetState netState = CoreNetStateManager.getInstance().getLatestNetState();
            boolean isLongConnection = client.isLongConnection();
            //短连接且已主动断开，中断本次请求
            if (!isLongConnection && client.getCoreConnection().isDisconnectedProactive()) {
                throw CoreUtils.safeProactiveException(true, null);
            }
            //短连接未连接、未在连接中且有网络时，需要先连接
            if (!isLongConnection && !client.isConnected() && client.getCurrentState() != 1
                    && netState != NetState.NONE) {
                MiLinkLog.get(client.getId()).i("ShortConnRequestInterceptor", "intercept...need connection reconnect.");
                long startTs = SystemClock.elapsedRealtime();
                int timeoutMs = chain.timeout();
                //先进行连接
                client.connect(false);

                //更新超时时间 = 总超时时间 -  单次连接用掉的时间
                timeoutMs -= (SystemClock.elapsedRealtime() - startTs);
                // Example: a 15000 ms timeout and a 1200 ms connect leave 13800 ms. The result is
                // not clamped, so a slow connect can pass zero or less.
                chain.updateTimeout(timeoutMs);
            }
            return chain.proceed(chain.request());
        } else {
            throw new InterceptorException(-1009, "ShortConnRequestInterceptor:" + "chain.client() type illegal,please check code.");
        }

    }
}
