/*
 * Interceptor step that, for SecretLinkCall requests, blocks until the shared link has a connected
 * and ready connection, then retargets the chain from the connection manager to that connection
 * with whatever part of the request timeout is left. waitConnected inspects the RealLinkClient
 * state, may start login and post a message to its handler, and waits on the RealLinkClient
 * monitor until notified or timed out. A missing connection is mapped to one of three exceptions
 * by elapsed time and network state. Calls of other types pass to the next interceptor unchanged.
 */
package com.mi.milink.sdk.dispatch;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mi.milink.core.CoreLinkClient;
import com.mi.milink.core.Interceptor;
import com.mi.milink.core.Response;
import com.mi.milink.core.bean.NetState;
import com.mi.milink.core.connection.IRequestData;
import com.mi.milink.core.connection.RealRequestInterceptorChain;
import com.mi.milink.core.exception.CanceledException;
import com.mi.milink.core.exception.ConnectInterruptedException;
import com.mi.milink.core.exception.UnavailableNetworkException;
import com.mi.milink.core.net.CoreNetStateManager;
import com.mi.milink.core.utils.CoreUtils;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.sdk.ConnectionManager;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.connect.LinkClientApi;
import com.mi.milink.sdk.connect.RealLinkClient;
import com.mi.milink.sdk.custom.MiLinkRequestData;
import com.mi.milink.sdk.data.LoginStatus;
import com.mi.milink.sdk.exception.ConnectException;
import com.mi.milink.sdk.exception.ConnectTimeoutException;
import com.mi.milink.sdk.utils.MiLinkAppLifecycle;

import java.io.IOException;

public class ConnectWaitInterceptor implements Interceptor {
    public final ConnectionManager client;

    public ConnectWaitInterceptor(@NonNull ConnectionManager realMiLinkClient) {
        this.client = realMiLinkClient;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Only SecretLinkCall requests are gated on a connection; any other call skips the waiting
        // below.
        if (chain.call() instanceof SecretLinkCall) {
            LinkConnection connection;

            ((RealRequestInterceptorChain) chain).updateClient(client);
            SecretLinkCall secretLinkCall = (SecretLinkCall) chain.call();

            chain.eventListener().connectStart(secretLinkCall);
            final int reqTimeoutMills = client.options.getRequestTimeout();
            final long origTimeBeforeNetMills = SystemClock.elapsedRealtime();

            IRequestData iRequestData = secretLinkCall.request().getRequestData();
            // Login is awaited only when the request carries a MiLinkRequestData packet that asks
            // for it; other request data gives a null packet and no login wait.
            PacketData packetData = iRequestData instanceof MiLinkRequestData ? ((MiLinkRequestData) iRequestData).getRequestPacket() : null;
            LinkClientApi clientApi = client.clientApi;
            connection = waitConnected(clientApi, reqTimeoutMills, packetData != null && packetData.isNeedLogin());
            if (secretLinkCall.isCanceled()) {
                throw new CanceledException(-1016, "call is canceled.");
            }

            // Time spent waiting is charged against the request timeout; e.g. a 15000 ms timeout
            // with 4000 ms of waiting leaves 11000 ms for the rest of the chain.
            int remainReqTimeout = (int) (reqTimeoutMills - (SystemClock.elapsedRealtime() - origTimeBeforeNetMills));
            if (connection == null || remainReqTimeout <= 0) {
                long gap = SystemClock.elapsedRealtime() - origTimeBeforeNetMills;
                // If the deadline has not passed, the wait ended early, so the cause is reported
                // as no network or an interrupted connect; otherwise it is reported as a timeout.
                if (gap < reqTimeoutMills) {
                    NetState netState = CoreNetStateManager.getInstance().getLatestNetState();
                    if (netState == NetState.NONE) {
                        throw new UnavailableNetworkException(-1000, "network not available.");
                    } else {
                        throw new ConnectInterruptedException(-1008, "connect interrupted,may be active interruption.");
                    }
                } else {
                    throw new ConnectTimeoutException(-1004, "connect timeout.");
                }
            } else {
                chain.eventListener().connectSuccess(secretLinkCall);
                // A call created without a secret takes the provider's current secret here, so the
                // encoder and the response parser can read it from the call.
                if (secretLinkCall.secret == null) {
                    secretLinkCall.secret = client.provider.getSecretHolder().getSecret();
                }
                ((RealRequestInterceptorChain) chain).updateClient(connection);
                chain.updateTimeout(remainReqTimeout);
            }
        }

        return chain.proceed(chain.request());
    }

    /**
     * Waits until the link has a usable connection, triggering a reconnect if needed.
     * Returns null when no usable connection is available.
     */
    private LinkConnection waitConnected(@NonNull LinkClientApi clientApi, long reqTimeoutMills, boolean needLogin)
            throws IOException {
        RealLinkClient realLink = (RealLinkClient) clientApi;
        long waitStartTime = SystemClock.elapsedRealtime();
        // Both checks fail fast before any waiting when connect() has not been started; in state 3
        // the exception comes from CoreUtils.safeProactiveException instead.
        if (realLink.state == 3 && !realLink.connectStarted.get()) {
            throw CoreUtils.safeProactiveException(true, null);
        }
        if (!realLink.connectStarted.get()) {
            throw new ConnectException(-1003, "please call connect() first.");
        }
        LinkConnection connection = realLink.connection;
        // An already connected and ready connection needs no reconnect; only the optional login
        // wait runs.
        if (connection != null && connection.isConnected() && connection.ready.get()) {
            realLink.waitForLogin(needLogin, reqTimeoutMills);
        } else if (CoreNetStateManager.getInstance().getLatestNetState() == NetState.NONE) {
            connection = realLink.connection;
        } else {
            MiLinkLog.get(realLink.options.getId()).i("RealLink",
                    "waitingForClient wait start, current state:" + realLink.state);
            // Waiting holds the RealLinkClient monitor, and the connection is checked again under
            // the lock because it may have become ready since the first check.
            synchronized (realLink) {
                MiLinkLog.get(realLink.options.getId()).d("RealLink", "waitingForClient lock start.");
                LinkConnection current = realLink.connection;
                if (current == null || !current.isConnected() || !current.ready.get()) {
                    try {
                        boolean needReconnect;
                        // In states 5, 0 and 4 a reconnect is always requested; in any other state
                        // only when the app is in the background, background activity is disabled
                        // and the current client is a long connection.
                        if (realLink.state != 5 && realLink.state != 0 && realLink.state != 4) {
                            CoreLinkClient currentClient = realLink.connection;
                            needReconnect = !MiLinkAppLifecycle.get().isAppForeground()
                                    && !realLink.options.isBackgroundActivityEnable()
                                    && currentClient != null && currentClient.isLongConnection();
                        } else {
                            needReconnect = true;
                        }
                        if (needReconnect) {
                            // Login is started only if it is needed and neither finished nor in
                            // progress, so repeated waits do not start duplicate logins.
                            if (needLogin && realLink.loginStatus != LoginStatus.LOGINED
                                    && realLink.loginStatus != LoginStatus.LOGINING) {
                                realLink.login();
                            }
                            // Removing any pending message 0 before sending one keeps at most one
                            // such message queued.
                            realLink.handler.removeMessages(0);
                            realLink.handler.sendEmptyMessage(0);
                        }
                        int waitTimeout;
                        // wait(0) would block without limit and a negative value would throw, so a
                        // timeout of zero or less is replaced by 100 ms.
                        if (reqTimeoutMills <= 0L) {
                            waitTimeout = 100;
                        } else {
                            waitTimeout = (int) reqTimeoutMills;
                        }
                        MiLinkLog.get(realLink.options.getId()).d("RealLink",
                                "waitingForClient start wait(),timeout:" + waitTimeout);
                        // Returns early if another thread notifies this monitor, otherwise after
                        // waitTimeout ms; either way the state is checked again below.
                        realLink.wait(waitTimeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                MiLinkLog.get(realLink.options.getId()).i("RealLink",
                        "waitingForClient wait end, current state:" + realLink.state);
                MiLinkLog.get(realLink.options.getId()).d("RealLink", "waitingForClient lock end.");
            }
            // connect may have been stopped during the wait, so the entry checks are repeated.
            if (realLink.state == 3 && !realLink.connectStarted.get()) {
                throw CoreUtils.safeProactiveException(true, null);
            }
            if (!realLink.connectStarted.get()) {
                throw new ConnectException(-1003, "please call connect() first.");
            }
            // The login wait gets only the time not already spent since waitStartTime.
            realLink.waitForLogin(needLogin, reqTimeoutMills - (SystemClock.elapsedRealtime() - waitStartTime));
            connection = realLink.connection;
        }
        // Whatever path was taken, a connection that is not both connected and ready is returned
        // as null, which the caller turns into an exception.
        if (connection == null || !connection.isConnected() || !connection.ready.get()) {
            connection = null;
        }
        return connection;
    }
}
