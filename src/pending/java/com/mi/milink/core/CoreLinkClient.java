/*
 * Connects one TCP link and keeps it healthy through heartbeats, reconnect retries and reactions
 * to network changes. Builder collects options; the constructor creates a FailureInspector, a
 * TcpCoreConnection, and the long and short heartbeat strategies, then wires listeners between
 * them. Connection-state callbacks pick which heartbeat engine runs and ask
 * CoreRetryConnectManager to reconnect when willRetryConnect allows it. Network loss or switch,
 * heartbeat death, repeated call timeouts and a dead channel usually end in disconnect(false, e),
 * so the resulting onDisconnected can start a retry. connect(true) registers the network and
 * call-event listeners, and disconnect(true) removes them and releases any pending retry.
 */
package com.mi.milink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.bean.CoreConnectionInfo;
import com.mi.milink.core.bean.NetState;
import com.mi.milink.core.connection.BaseCoreCallDispatcher;
import com.mi.milink.core.connection.ChannelDeadListener;
import com.mi.milink.core.connection.CoreConnectionOptions;
import com.mi.milink.core.connection.Dispatcher;
import com.mi.milink.core.connection.ICallEventListener;
import com.mi.milink.core.connection.ICoreCallDispatcher;
import com.mi.milink.core.connection.ICoreConnection;
import com.mi.milink.core.connection.IReaderProtocol;
import com.mi.milink.core.connection.IRequestDataConverter;
import com.mi.milink.core.connection.OnCallEventListener;
import com.mi.milink.core.connection.OnConnectionChangedListener;
import com.mi.milink.core.connection.OnConnectionStateListener;
import com.mi.milink.core.connection.RealLinkCall;
import com.mi.milink.core.connection.TcpCoreConnection;
import com.mi.milink.core.exception.CallTimeoutException;
import com.mi.milink.core.exception.ConnectionClosedByNetChangedException;
import com.mi.milink.core.exception.ConnectionClosedByNetException;
import com.mi.milink.core.exception.ConnectionClosedByShortException;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.core.heartbeat.BaseHeartbeatStrategy;
import com.mi.milink.core.heartbeat.BaseShortHeartbeatStrategy;
import com.mi.milink.core.heartbeat.DefaultHeartbeatStrategy;
import com.mi.milink.core.heartbeat.DefaultShortHeartbeatStrategy;
import com.mi.milink.core.heartbeat.HeartbeatFactory;
import com.mi.milink.core.heartbeat.OnHeartbeatDeadListener;
import com.mi.milink.core.inspector.FailureInspector;
import com.mi.milink.core.inspector.InspectorListener;
import com.mi.milink.core.net.CoreNetStateManager;
import com.mi.milink.core.net.OnNetStateOrIpChangedListener;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.log.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements ChannelDeadListener and ICallEventListener so that it can receive channel-death and
 * per-call end or failure events. getCallEventListener returns this instance, and the constructor
 * passes this instance to TcpCoreConnection.
 */
public class CoreLinkClient implements ICoreLinkClient, ChannelDeadListener, ICallEventListener {
    /**
     * Used as the key for MiLinkLog.get in every log call, and passed to the default short
     * heartbeat strategy and to the connection options.
     */
    public final int mId;

    private static final String TAG = "CoreLinkClient";
    /**
     * Unless the builder overrides them, all six per-network request timeouts start from this
     * value.
     */
    private static final int DEFAULT_TIMEOUT = 5 * 1000;
    /**
     * Used whenever the builder's max fail count is zero or negative.
     */
    private static final int DEFAULT_MAX_FAIL_COUNT = 10;
    /**
     * Passed as the keep-alive value to DefaultShortHeartbeatStrategy when the builder gives no
     * short strategy.
     */
    private static final int DEFAULT_SHORT_KEEP_ALIVE = 1000 * 60;
    /**
     * The network listener writes this field under the client's lock. getRequestTimeout and
     * onChannelDead read it without the lock, so it is volatile.
     */
    private volatile NetState mNetState;
    /**
     * Set only in onConnected. Every other connection-state callback resets it to null, so
     * getConnectedIp returns null unless a connection is up.
     */
    private volatile String mRealIp;
    /**
     * Returned by getRequestTimeout for any network state that has no specific timeout.
     */
    public int mTimeout = DEFAULT_TIMEOUT;
    public int m2GTimeout = DEFAULT_TIMEOUT;
    public int m3GTimeout = DEFAULT_TIMEOUT;
    public int m4GTimeout = DEFAULT_TIMEOUT;
    public int m5GTimeout = DEFAULT_TIMEOUT;
    public int mWifiTimeOut = DEFAULT_TIMEOUT;
    /**
     * Replaced under the lock by updateCoreConnectionInfo. getHost, getPort and getConnectedPort
     * read it and return null or -1 while it is null.
     */
    private volatile CoreConnectionInfo mCoreConnectionInfo;
    private volatile boolean mIsAutoHeart = true;//心跳控制
    public volatile boolean mIsLongConnection = true;//长连接控制
    public volatile boolean mCanRetryConnect = true;// 控制当连接连不上的时候，可以重试
    /**
     * With the default of -1, willRetryConnect is always false, so there is no automatic reconnect
     * until the builder sets a positive count. For example, a value of 3 allows retries while the
     * manager's retry count is 0, 1 or 2.
     */
    private int mMaxRetryTimes = -1;// 控制最大可以重试连接的次数，不大于0时不重试
    /**
     * This is the builder's own list, assigned as is, and eventListenerFactories returns it.
     */
    private final List<LinkEventListener.Factory> mEventListenerFactories;
    /**
     * Stays null unless the builder supplies one; dispatcher() then creates it lazily.
     */
    private Dispatcher mDispatcher;

    private IHeartbeatProtocol mHeartBeatProtocol;
    private HeartbeatFactory mHeartbeatFactory;
    private IRequestDataConverter mRequestDataConverter;

    /**
     * Built by mHeartbeatFactory at the end of the constructor. The connection-state callbacks
     * registered earlier call it when they fire.
     */
    private final BaseHeartbeatStrategy mHeartbeatStrategy;
    /**
     * Set in initFields to the builder's strategy or to a default one, so it is non-null before
     * the constructor registers any listener that uses it.
     */
    private BaseShortHeartbeatStrategy mShortHeartbeatStrategy;

    private CoreLinkListener mCoreLinkListener;
    /**
     * Created lazily by getCoreRetryConnectManager. The field is volatile so that the
     * double-checked creation there publishes a fully built manager.
     */
    public volatile CoreRetryConnectManager mCoreRetryConnectManager;
    private final ICoreConnection mCoreConnection;
    /**
     * Counts call timeouts. callEnd, onConnected and onDisconnected reset it to zero, and so does
     * callFailed once the threshold is reached.
     */
    private final FailureInspector mChannelInspector;
    /**
     * Filled from the builder's interceptors at construction and returned by getInterceptors.
     */
    public final List<Interceptor> mInterceptors = new ArrayList<>();

    /**
     * 网络变化监听
     */
    private final OnNetStateOrIpChangedListener mNetChangeListener = new OnNetStateOrIpChangedListener() {
        @Override
        public void onNetStateOrIpChanged(
                @NonNull NetState currentState,
                @NonNull String lastIp,
                boolean lastConnectNetChanged) {
            // Uses the same monitor as the client's synchronized setters.
            synchronized (CoreLinkClient.this) {
                mNetState = currentState;
            }

            final int connectState = getCurrentState();

            final Logger logger = MiLinkLog.get(mId);
            logger.i(TAG, "onNetStateChanged..."
                    + "netState:" + currentState
                    + ",connectState:" + connectState
                    + ",changed:" + lastConnectNetChanged);

            // With no network, the passive disconnect carries ConnectionClosedByNetException. The
            // return skips the network-switch check, so a single event never causes two
            // disconnects.
            if (currentState == NetState.NONE) {
                disconnect(false, new ConnectionClosedByNetException(-1013, "本地网络关闭"));
                return;
            }

            // When the connected network switched, the exception type matters: onDisconnected
            // detects ConnectionClosedByNetChangedException and passes netChanged = true to
            // retryConnect.
            if (lastConnectNetChanged) {
                disconnect(false, new ConnectionClosedByNetChangedException(-1012, "本地网络切换"));
            }
        }
    };

    /**
     * initFields has to run before the heartbeat factory call below, because it sets
     * mHeartbeatFactory, mHeartBeatProtocol and mShortHeartbeatStrategy, which that call and the
     * later listener setup use.
     */
    public CoreLinkClient(@NonNull Builder builder) {
        mId = builder.mId;
        mCoreConnectionInfo = builder.mCoreConnectionInfo;
        mEventListenerFactories = builder.eventListenerFactories;
        mInterceptors.addAll(builder.interceptors);

        // For example, a builder value of 0 or -5 gives a threshold of 10, and 3 gives 3.
        int failCount = builder.mMaxFailCount <= 0 ? DEFAULT_MAX_FAIL_COUNT : builder.mMaxFailCount;
        mChannelInspector = new FailureInspector(failCount);

        initFields(builder);

        // Uses the builder's counter when one is given, otherwise a new counter starting at 0, and
        // hands it to TcpCoreConnection.
        final AtomicInteger threadCounter = (builder.mThreadCounter != null ? builder.mThreadCounter : new AtomicInteger(0));
        // The connection gets the options built from the builder, the builder's call dispatcher
        // (which may be null) and this client.
        mCoreConnection = new TcpCoreConnection(threadCounter, mCoreConnectionInfo, builder.getCoreConnectionOptions(), builder.mCallDispatcher, this);
        mCoreConnection.setOnConnectionStateListener(new OnConnectionStateListener() {

            @Override
            public void onConnecting(boolean scene) {
                // A new attempt has no confirmed address yet.
                mRealIp = null;

                // onConnecting and onDisconnecting call releaseRetry with false; onConnected and
                // the active disconnect path call it with true.
                getCoreRetryConnectManager().releaseRetry(false);

                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onConnecting();
                }
            }

            @Override
            public void onConnected(boolean scene, String ip) {
                mRealIp = ip;

                // Only one heartbeat engine runs at a time. Long mode stops the short engine and
                // starts the long one only when auto heartbeat is on; short mode does the
                // opposite. setLongConnection applies the same switch.
                if (mIsLongConnection) {
                    mShortHeartbeatStrategy.stopHeartbeatEngine();
                    if (mIsAutoHeart) {
                        mHeartbeatStrategy.startHeartbeatEngine();
                    }
                } else {
                    mHeartbeatStrategy.stopHeartbeatEngine();
                    mShortHeartbeatStrategy.startHeartbeatEngine();
                }

                // A fresh connection starts the timeout count for callFailed from zero.
                mChannelInspector.failCount.getAndSet(0);

                final Logger logger = MiLinkLog.get(mId);
                logger.d(TAG, "onConnected...connected ip:%s,port:%d,isLongConnection:%b", ip, getConnectedPort(), mIsLongConnection);

                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onConnected(ip);
                }

                // Called after the link listener has been told about the connection.
                getCoreRetryConnectManager().releaseRetry(true);
            }

            @Override
            public void onConnectFailed(boolean scene, @NonNull CoreException e) {
                mRealIp = null;

                // Both engines stop because there is no link left to check.
                mHeartbeatStrategy.stopHeartbeatEngine();
                mShortHeartbeatStrategy.stopHeartbeatEngine();

                // Computed once so that the value reported to the listener matches the decision
                // taken below.
                final boolean willRetry = willRetryConnect();

                final Logger logger = MiLinkLog.get(mId);
                logger.i(TAG, "onConnectFailed...active:" + scene + ",willRetry:" + willRetry + ",e:" + e);

                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onConnectFailed(scene, willRetry, e);
                }


                if (willRetry) {
                    // The first argument is the network-changed flag, as in onDisconnected. Its
                    // value is false here because this is a failed attempt, not a lost link. The
                    // return value is only logged.
                    boolean isStartRetry = getCoreRetryConnectManager().retryConnect(false, false);
                    logger.i(TAG, "onConnectFailed...need retry,isStartRetry:%b", isStartRetry);
                }
            }

            @Override
            public void onDisconnecting(boolean scene, @NonNull CoreException e) {
                mRealIp = null;

                mHeartbeatStrategy.stopHeartbeatEngine();
                mShortHeartbeatStrategy.stopHeartbeatEngine();

                // An active disconnect, where scene is true, never retries. Neither does a close
                // by ConnectionClosedByShortException, even when retries are otherwise allowed.
                boolean willRetry = !scene && willRetryConnect();
                if (e instanceof ConnectionClosedByShortException) {
                    willRetry = false;
                }

                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onDisconnecting(scene, willRetry, e);
                }

                // Runs whatever willRetry is; the retry itself is only started in onDisconnected.
                getCoreRetryConnectManager().releaseRetry(false);
            }

            @Override
            public void onDisconnected(boolean scene, @NonNull CoreException e) {
                mRealIp = null;

                mHeartbeatStrategy.stopHeartbeatEngine();
                mShortHeartbeatStrategy.stopHeartbeatEngine();

                // The timeout count starts from zero on the next connection.
                mChannelInspector.failCount.getAndSet(0);

                // Uses the same retry rule as onDisconnecting, so the two callbacks report the
                // same willRetry for the same event.
                boolean willRetry = !scene && willRetryConnect();
                if (e instanceof ConnectionClosedByShortException) {
                    willRetry = false;
                }

                final Logger logger = MiLinkLog.get(mId);
                logger.i(TAG, "onDisconnected...active:" + scene + ",willRetry:" + willRetry + ",e:" + e);

                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onDisconnected(scene, willRetry, e);
                }


                if (willRetry) {
                    // A disconnect caused by a network switch passes netChanged = true to the
                    // retry manager. Every other cause passes false.
                    boolean netChanged = e instanceof ConnectionClosedByNetChangedException;
                    boolean isStartRetry = getCoreRetryConnectManager().retryConnect(netChanged, false);
                    logger.i(TAG, "onDisconnected...need retry,isStartRetry:%b", isStartRetry);
                } else {
                    // Without a retry, the manager is released with false.
                    getCoreRetryConnectManager().releaseRetry(false);
                }
            }
        });

        // A dead long heartbeat becomes a passive disconnect with a net-closed exception that
        // keeps the original message. onDisconnected can then start a retry, because that
        // exception is not the short-connection type.
        mHeartbeatStrategy = mHeartbeatFactory.create(this, mHeartBeatProtocol, new OnHeartbeatDeadListener() {
            @Override
            public void onHeartbeatDead(@NonNull CoreException e) {
                MiLinkLog.get(mId).w(TAG, "long connection heartbeat dead,will reconnect.");

                disconnect(false, new ConnectionClosedByNetException(-1013, e.getMessage()));
            }
        });

        // Passes the strategy's own exception on unchanged. If it is a
        // ConnectionClosedByShortException, onDisconnecting and onDisconnected report no retry.
        mShortHeartbeatStrategy.setHeartbeatDeadListener(new OnHeartbeatDeadListener() {
            @Override
            public void onHeartbeatDead(@NonNull CoreException e) {
                MiLinkLog.get(mId).w(TAG, "short connection heartbeat timeout,will disconnect.");
                disconnect(false, e);
            }
        });

        // callFailed checks inspector.listener for null before it reconnects on repeated timeouts,
        // and this empty listener is installed here.
        mChannelInspector.setListener(new InspectorListener() {
        });
    }

    @Override
    public void callEnd(LinkCall call, @NonNull Response response) {
        // a successful call resets the failure count
        mChannelInspector.failCount.getAndSet(0);
    }

    @Override
    public void callFailed(LinkCall call, @NonNull IOException ioe) {
        // Only CallTimeoutException affects the count. Any other IOException leaves it as it is.
        final FailureInspector inspector = mChannelInspector;

        if (ioe instanceof CallTimeoutException) {
            //连续多次超时时，断开长连接重连
            final int failCount = inspector.failCount.incrementAndGet();

            // Only back-to-back timeouts are counted, because callEnd resets the count on every
            // successful call. With maxFailCount 10, the
            // tenth counted timeout triggers a reconnect.
            if (failCount >= inspector.maxFailCount) {
                final InspectorListener listener = inspector.listener;
                if (listener != null) {
                    MiLinkLog.get(mId).w(TAG, "current link channel low availability,will reconnect.");
                    disconnect(false, new ConnectionClosedByNetException(-1013, "channel low availability."));
                }

                // Runs even when no listener is set, so the next run of timeouts is counted again
                // from zero.
                inspector.failCount.getAndSet(0);
            }
        }
    }

    /**
     * Any builder field left null, whether a boxed Integer or Boolean or an object, keeps the
     * client's default.
     */
    private void initFields(Builder builder) {
        if (builder == null) {
            return;
        }

        if (builder.mNetState != null) {
            mNetState = builder.mNetState;
        } else {
            // Falls back to the state that CoreNetStateManager last saw.
            mNetState = CoreNetStateManager.getInstance().getLatestNetState();
        }

        if (builder.mTimeout != null) {
            mTimeout = builder.mTimeout;
        }

        if (builder.m2GTimeout != null) {
            m2GTimeout = builder.m2GTimeout;
        }

        if (builder.m3GTimeout != null) {
            m3GTimeout = builder.m3GTimeout;
        }

        if (builder.m4GTimeout != null) {
            m4GTimeout = builder.m4GTimeout;
        }

        if (builder.m5GTimeout != null) {
            m5GTimeout = builder.m5GTimeout;
        }

        if (builder.mWifiTimeout != null) {
            mWifiTimeOut = builder.mWifiTimeout;
        }

        if (builder.mHeartbeatFactory != null) {
            this.mHeartbeatFactory = builder.mHeartbeatFactory;
        } else {
            // The default factory wraps the client, the protocol (which may be null) and the dead
            // listener in a DefaultHeartbeatStrategy.
            this.mHeartbeatFactory = new HeartbeatFactory() {
                @Override
                @NonNull
                public BaseHeartbeatStrategy create(@NonNull CoreLinkClient client,
                                                    @Nullable IHeartbeatProtocol protocol,
                                                    @NonNull OnHeartbeatDeadListener listener) {
                    return new DefaultHeartbeatStrategy(client, protocol, listener);
                }
            };
        }

        if (builder.mShortHeartbeatStrategy != null) {
            mShortHeartbeatStrategy = builder.mShortHeartbeatStrategy;
        } else {
            // The default short strategy is keyed by this client's id and uses
            // DEFAULT_SHORT_KEEP_ALIVE.
            mShortHeartbeatStrategy = new DefaultShortHeartbeatStrategy(getId(), DEFAULT_SHORT_KEEP_ALIVE);
        }

        if (builder.mIsAutoHeart != null) {
            mIsAutoHeart = builder.mIsAutoHeart;
        }
        if (builder.mIsLongConnection != null) {
            mIsLongConnection = builder.mIsLongConnection;
        }
        if (builder.mCanRetryConnect != null) {
            mCanRetryConnect = builder.mCanRetryConnect;
        }
        if (builder.mMaxRetryConnectTimes != null) {
            // A value of zero or less disables automatic reconnects through willRetryConnect.
            mMaxRetryTimes = builder.mMaxRetryConnectTimes;
        }

        if (builder.mDispatcher != null) {
            this.mDispatcher = builder.mDispatcher;
        }

        // Both values are copied even when null; the factory's create accepts a @Nullable
        // protocol.
        mHeartBeatProtocol = builder.mHeartBeatProtocol;
        mRequestDataConverter = builder.mRequestDataConverter;
    }

    /**
     * Clears any earlier listener for this connection before installing a new one. Every
     * successful write, response or read resets the short heartbeat's dead timer, so that timer
     * only fires after a quiet period. Reads and read failures are also forwarded to
     * mCoreLinkListener.
     */
    private void registerCallEventListener() {
        final ICoreCallDispatcher callDispatcher = mCoreConnection.getCallDispatcher();
        if (callDispatcher != null) {
            callDispatcher.setOnCallEventListener(this.mCoreConnection, null);
            callDispatcher.setOnCallEventListener(this.mCoreConnection, new NoOpCallEventListener() {
                @Override
                public void onWriteCallSuccess(@NonNull RealLinkCall call) {
                    mShortHeartbeatStrategy.resetDeadTimer();
                }

                @Override
                public void onResponseSuccess(@Nullable String seqId, byte[] head, byte[] data) {
                    mShortHeartbeatStrategy.resetDeadTimer();
                }

                // Response failures deliberately leave the dead timer running.
                @Override
                public void onResponseFail(@Nullable String seqId, @NonNull CoreException e) {

                }

                @Override
                public void onReadCallSuccess(@Nullable String seqId, byte[] head, byte[] data) {
                    mShortHeartbeatStrategy.resetDeadTimer();
                    if (mCoreLinkListener != null) {
                        mCoreLinkListener.onCallReceive(seqId, head, data);
                    }
                }

                @Override
                public void onReadCallFail(@Nullable String seqId, @NonNull CoreException e) {
                    if (mCoreLinkListener != null) {
                        mCoreLinkListener.onCallReceiveFail(seqId, e);
                    }
                }
            });
        }
    }

    private void registerNetChangeListener() {
        final CoreNetStateManager stateManager = CoreNetStateManager.getInstance();
        stateManager.registerNetStateOrIpChangedListener(mNetChangeListener);
    }

    /**
     * Passing null detaches this client's call-event listener from the connection's dispatcher.
     */
    private void unregisterCallEventListener() {
        final ICoreCallDispatcher callDispatcher = mCoreConnection.getCallDispatcher();
        if (callDispatcher != null) {
            callDispatcher.setOnCallEventListener(mCoreConnection, null);
        }
    }

    private void unregisterNetChangeListener() {
        final CoreNetStateManager stateManager = CoreNetStateManager.getInstance();
        stateManager.unregisterNetSTateOrIpChangedListener(mNetChangeListener);
    }

    /**
     * 控制当网络连接不成功时，是否可以重试，true，可以重试，false不可以重试
     */
    public boolean isCanRetryConnect() {
        return mCanRetryConnect;
    }

    /**
     * 控制当网络连接不成功时，是否可以重试，false不可以，true可以重试
     */
    public void setCanRetryConnect(boolean canRetryConnect) {
        // Uses the same monitor as setLongConnection and the network listener.
        synchronized (this) {
            mCanRetryConnect = canRetryConnect;
        }

        // Releases pending retry state whether retries were just enabled or disabled.
        getCoreRetryConnectManager().releaseRetry(true);
    }

    /**
     * All three conditions must hold. For example, with a maximum of 3 and a retry count of 3, the
     * last check fails and no retry starts.
     */
    public boolean willRetryConnect() {
        return mCanRetryConnect &&
                mMaxRetryTimes > 0 &&
                getCoreRetryConnectManager().getRetryConnectCount() < mMaxRetryTimes;
    }

    /**
     * Connects with no delay.
     */
    public void connect(boolean scene) {
        connect(scene, 0);
    }

    /**
     * Only an active connect, with scene true, registers the network and call-event listeners.
     * Passive reconnects reuse the listeners already registered. delayMs goes straight to the
     * connection.
     */
    public void connect(boolean scene, int delayMs) {
        if (scene) {
            registerNetChangeListener();
            registerCallEventListener();
        }

        mCoreConnection.connect(scene, delayMs);
    }

    public void disconnect(boolean scene) {
        // Disconnects with no exception.
        disconnect(scene, null);
    }

    /**
     * An active disconnect first removes the network listener, releases retries with true and
     * detaches call events, so nothing starts a new connection afterwards. Every disconnect then
     * stops both heartbeat engines before closing the link.
     */
    public void disconnect(boolean scene, @Nullable CoreException e) {
        if (scene) {
            unregisterNetChangeListener();

            getCoreRetryConnectManager().releaseRetry(true);

            unregisterCallEventListener();
        }

        mHeartbeatStrategy.stopHeartbeatEngine();
        mShortHeartbeatStrategy.stopHeartbeatEngine();

        mCoreConnection.disconnect(scene, e);
    }

    public boolean isLongConnection() {
        return mIsLongConnection;
    }

    public CoreConnectionInfo getCoreConnectionInfo() {
        return mCoreConnectionInfo;
    }

    /**
     * 获取组件实际链接进入port
     */
    @Override
    public int getConnectedPort() {
        // Returns the configured port from mCoreConnectionInfo, the same value as getPort, or -1
        // when no info is set.
        if (mCoreConnectionInfo == null) {
            return -1;
        } else {
            return mCoreConnectionInfo.getPort();
        }
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Returns the raw state code from the connection. onChannelDead treats codes 1, 3 and 4 as a
     * link that is already being reset.
     */
    public int getCurrentState() {
        return this.mCoreConnection.getCurrentState();
    }

    /**
     * @return 已连接上的真实ip
     */
    @Override
    public String getConnectedIp() {
        // Null whenever the link is not in the connected state, because all non-connected
        // callbacks clear it.
        return mRealIp;
    }

    @Override
    public List<LinkEventListener.Factory> eventListenerFactories() {
        return mEventListenerFactories;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    @Override
    public String getHost() {
        // Returns the configured address, which can differ from getConnectedIp once the connection
        // resolves a real address.
        if (mCoreConnectionInfo == null) {
            return null;
        } else {
            return mCoreConnectionInfo.getIp();
        }
    }

    @Override
    public int getPort() {
        if (mCoreConnectionInfo == null) {
            return -1;
        } else {
            return mCoreConnectionInfo.getPort();
        }
    }

    @Override
    public IRequestDataConverter getRequestDataConverter() {
        return mRequestDataConverter;
    }

    /**
     * Any other ordinal, such as 0 or 1, falls back to mTimeout. Builder.setTimeout assigns all
     * six values, so a single call gives the same timeout on every network.
     */
    @Override
    public int getRequestTimeout() {
        // NetState ordinals 2..6 select the 2G, 3G, 4G, 5G and wifi timeouts
        switch (mNetState.ordinal()) {
            case 2:
                return m2GTimeout;
            case 3:
                return m3GTimeout;
            case 4:
                return m4GTimeout;
            case 5:
                return m5GTimeout;
            case 6:
                return mWifiTimeOut;
            default:
                return mTimeout;
        }
    }

    @Override
    public boolean isHeartbeatTimeout() {
        // Checks whichever strategy matches the current mode, and always reports false while
        // disconnected.
        if (isLongConnection()) {
            return isConnected() && mHeartbeatStrategy.isHeartbeatTimeout();
        } else {
            return isConnected() && mShortHeartbeatStrategy.isHeartbeatTimeout();
        }
    }

    @Override
    public void onChannelDead(@NonNull CoreException e) {
        final NetState currentNetState = CoreNetStateManager.getInstance().getLatestNetState();
        if (mNetState != currentNetState) {
            MiLinkLog.get(mId).w(TAG, "onChannelDead...but net state changed too."
                    + "last:" + mNetState
                    + ",current:" + currentNetState);
            return;
        }

        final int state = getCurrentState();
        // states in which the connection is already being reset
        if (state == 1 ||
                state == 3 ||
                state == 4) {
            MiLinkLog.get(mId).w(TAG, "onChannelDead...but current connect state is reset.");
            return;
        }

        final Logger logger = MiLinkLog.get(mId);
        final boolean willRetry = willRetryConnect();
        logger.i(TAG, "onChannelDead...willRetry:" + willRetry + ",exception:" + e);

        // The net-closed exception used here does not stop the retry in onDisconnected, unlike a
        // short-connection close.
        if (willRetry) {
            // 触发自动重连
            disconnect(false, new ConnectionClosedByNetException(-1013, "connection closed,will retry,"));
        } else {
            mCoreConnection.disconnect(false, e);
        }
    }

    /**
     * Starts only the long heartbeat, whatever the current mode, and leaves the short engine
     * alone.
     */
    public void startHeartbeatEngine() {
        mHeartbeatStrategy.startHeartbeatEngine();
    }

    public void stopHeartbeatEngine() {
        mHeartbeatStrategy.stopHeartbeatEngine();
    }

    @Override
    public ICallEventListener getCallEventListener() {
        return this;
    }

    @Override
    public synchronized Dispatcher dispatcher() {
        if (mDispatcher == null) {
            mDispatcher = new Dispatcher();
        }
        return mDispatcher;
    }

    /**
     * 更新链接地址信息
     */
    public void updateCoreConnectionInfo(CoreConnectionInfo coreConnectionInfo) {
        if (coreConnectionInfo == null) {
            return;
        }

        synchronized (this) {
            mCoreConnectionInfo = coreConnectionInfo;
        }
    }

    @NonNull
    public ICoreConnection getCoreConnection() {
        return mCoreConnection;
    }

    public boolean isConnected() {
        return mCoreConnection.isConnected();
    }

    /**
     * 立即发送心跳数据
     */
    public void heartbeat() {
        // Does nothing in short mode or while disconnected, so the long strategy only sends on a
        // live long link.
        if (isConnected() && isLongConnection()) {
            mHeartbeatStrategy.heartbeat();
        }
    }

    @NonNull
    public CoreRetryConnectManager getCoreRetryConnectManager() {
        if (mCoreRetryConnectManager == null) {
            synchronized (this) {
                if (mCoreRetryConnectManager == null) {
                    mCoreRetryConnectManager = new CoreRetryConnectManager(this);
                }
            }
        }

        return mCoreRetryConnectManager;
    }

    public void setOnConnectionChangedListener(OnConnectionChangedListener listener) {
        mCoreConnection.setOnConnectionChangedListener(listener);
    }

    /**
     * The flag is compared and set under the lock, and the method returns early when the mode does
     * not change. If connected, it swaps the heartbeat engines as onConnected does. If not, the
     * new mode applies at the next onConnected.
     */
    public void setLongConnection(boolean isLongLink) {
        boolean changed = false;
        synchronized (this) {
            if (isLongLink != mIsLongConnection) {
                mIsLongConnection = isLongLink;
                changed = true;
            }
        }

        if (!changed) {
            return;
        }

        boolean isConnected = mCoreConnection.isConnected();

        final Logger logger = MiLinkLog.get(mId);
        logger.i(TAG, "setLongConnection...state changed isLongConnection:" + mIsLongConnection +
                ",isConnected:" + isConnected);


        if (isConnected) {
            if (mIsLongConnection) {
                mShortHeartbeatStrategy.stopHeartbeatEngine();
                if (mIsAutoHeart) {
                    mHeartbeatStrategy.startHeartbeatEngine();
                }
            } else {
                mHeartbeatStrategy.stopHeartbeatEngine();
                mShortHeartbeatStrategy.startHeartbeatEngine();
            }
        }

        logger.i(TAG, "setLongConnection...isLongConnection:" + mIsLongConnection + ",isConnected:" + isConnected);
    }

    /**
     * May be set to null; every callback checks for null before using it.
     */
    public void setLinkListener(CoreLinkListener listener) {
        mCoreLinkListener = listener;
    }

    @Override
    public RealLinkCall newCall(@NonNull Request originalRequest) {
        return newCall(originalRequest, false);
    }

    @Override
    public RealLinkCall newCall(@NonNull Request originalRequest, boolean isInternal) {
        // The call is bound to this client, from which it can get interceptors, the timeout and
        // the converter.
        return new RealLinkCall(this, originalRequest, isInternal);
    }

    @Override
    public RealLinkCall newCall(@NonNull Request originalRequest, boolean isInternal, boolean trackable) {
        return new RealLinkCall(this, originalRequest,
                isInternal, trackable);
    }

    /**
     * Receives this client's connection-state changes and incoming pushed messages. willRetry
     * reports the decision made in the connection-state callbacks.
     */
    public interface CoreLinkListener {

        /**
         * 正在连接
         */
        void onConnecting();

        /**
         * 连接失败
         *
         * @param isActive 是否主动连接
         */
        void onConnectFailed(boolean isActive, boolean willRetry, CoreException e);

        /**
         * 连接成功
         */
        void onConnected(String ip);

        /**
         * 正在断开连接
         */
        void onDisconnecting(boolean active, boolean willRetry, CoreException e);

        /**
         * 连接已断开
         *
         * @param isActive   是否是主动关闭的链接
         */
        void onDisconnected(boolean isActive, boolean willRetry, CoreException coreException);

        /**
         * 消息推送回调
         *
         * @param seqId         消息序号
         * @param bytesHead     消息头部
         * @param packageBytes  消息内容
         */
        void onCallReceive(String seqId, byte[] bytesHead, byte[] packageBytes);

        /**
         * Called when reading an incoming message fails.
         */
        void onCallReceiveFail(String seqId, CoreException e);

    }

    /**
     * Empty implementations that subclasses override as needed; registerCallEventListener extends
     * it.
     */
    public static class NoOpCallEventListener implements OnCallEventListener {
        @Override
        public void onCallSend(@Nullable RealLinkCall call) {

        }

        @Override
        public void onResponseFail(@Nullable String seqId, @NonNull CoreException e) {

        }
    }

    /**
     * Collects options for CoreLinkClient. Fields left null or unset keep the client's defaults,
     * and build requires both connection info and a reader protocol.
     */
    public static class Builder {
        private final int mId;
        private List<LinkEventListener.Factory> eventListenerFactories = new ArrayList<>();

        private CoreConnectionInfo mCoreConnectionInfo;
        private IReaderProtocol mReaderProtocol;
        private IHeartbeatProtocol mHeartBeatProtocol;
        private IRequestDataConverter mRequestDataConverter;
        private Integer mSocketConnectTimeout;
        private Integer mWritePackageBytes;
        private Integer mReadPackageBytes;
        private Integer mMaxWriteDataMB;
        private Integer mMaxReadDataMB;
        /**
         * A primitive flag, so it defaults to false when not set.
         */
        private boolean mResendWhenNetChangedEnable;
        private NetState mNetState;

        private AtomicInteger mThreadCounter;
        /**
         * The default of 0 makes the client fall back to DEFAULT_MAX_FAIL_COUNT.
         */
        private int mMaxFailCount;

        private HeartbeatFactory mHeartbeatFactory;

        private BaseShortHeartbeatStrategy mShortHeartbeatStrategy;

        private BaseCoreCallDispatcher mCallDispatcher;

        private Integer mTimeout;
        private Integer m2GTimeout;
        private Integer m3GTimeout;
        private Integer m4GTimeout;
        private Integer m5GTimeout;
        private Integer mWifiTimeout;

        private Boolean mIsAutoHeart;//心跳控制
        private Boolean mIsLongConnection;//长连接控制
        private Boolean mCanRetryConnect;//重连控制
        private Integer mMaxRetryConnectTimes;

        private Dispatcher mDispatcher;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder(int id) {
            this.mId = id;
        }

        public Builder addEventListener(LinkEventListener listener) {
            // A null listener throws here, while a null list in addEventListenerFactories is
            // silently ignored.
            if (listener == null) {
                throw new NullPointerException("eventListener == null");
            }
            eventListenerFactories.add(LinkEventListener.factory(listener));
            return this;
        }

        public Builder addEventListenerFactories(List<LinkEventListener.Factory> eventListenerFactories) {
            if (eventListenerFactories == null) {
                return this;
            }

            this.eventListenerFactories.addAll(eventListenerFactories);
            return this;
        }

        public Builder addEventListenerFactory(LinkEventListener.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("eventListenerFactory == null");
            }
            eventListenerFactories.add(factory);
            return this;
        }

        /**
         * The interceptor is added without a null check.
         */
        public Builder addInterceptor(@NonNull Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addInterceptors(@NonNull List<Interceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        /**
         * Throws IllegalArgumentException when either required value is missing.
         */
        public CoreLinkClient build() {
            if (mCoreConnectionInfo == null) {
                throw new IllegalArgumentException("coreConnectionInfo must be not null.");
            }

            if (mReaderProtocol == null) {
                throw new IllegalArgumentException("readerProtocol must be not null.");
            }

            return new CoreLinkClient(this);
        }

        /**
         * Builds new options from the current builder fields on each call; the client constructor
         * calls it once.
         */
        public CoreConnectionOptions getCoreConnectionOptions() {
            return new CoreConnectionOptions.Builder(mId)
                    .setReaderProtocol(mReaderProtocol)
                    .setWritePackageBytes(mWritePackageBytes)
                    .setReadPackageBytes(mReadPackageBytes)
                    .setMaxReadDataMB(mMaxReadDataMB)
                    .setMaxWriteDataMB(mMaxWriteDataMB)
                    .setConnectTimeout(mSocketConnectTimeout)
                    .setResendWhenNetChangedEnable(mResendWhenNetChangedEnable)
                    .build();
        }

        public Builder set2GTimeout(Integer i2GTimeout) {
            this.m2GTimeout = i2GTimeout;
            return this;
        }

        public Builder set3GTimeout(Integer i3GTimeout) {
            this.m3GTimeout = i3GTimeout;
            return this;
        }

        public Builder set4GTimeout(Integer i4GTimeout) {
            this.m4GTimeout = i4GTimeout;
            return this;
        }

        public Builder set5GTimeout(Integer i5GTimeout) {
            this.m5GTimeout = i5GTimeout;
            return this;
        }

        public Builder setAutoHeart(Boolean isAutoHeart) {
            this.mIsAutoHeart = isAutoHeart;
            return this;
        }

        public Builder setCallDispatcher(@Nullable BaseCoreCallDispatcher dispatcher) {
            mCallDispatcher = dispatcher;
            return this;
        }

        public Builder setCanRetryConnect(Boolean canRetryConnect) {
            this.mCanRetryConnect = canRetryConnect;
            return this;
        }

        public Builder setCoreConnectionInfo(@NonNull CoreConnectionInfo coreConnectionInfo) {
            this.mCoreConnectionInfo = coreConnectionInfo;
            return this;
        }

        public Builder setDispatcher(Dispatcher dispatcher) {
            this.mDispatcher = dispatcher;
            return this;
        }

        public Builder setHeartBeatProtocol(IHeartbeatProtocol heartBeatProtocol) {
            this.mHeartBeatProtocol = heartBeatProtocol;
            return this;
        }

        public Builder setHeartbeatFactory(@Nullable HeartbeatFactory factory) {
            mHeartbeatFactory = factory;
            return this;
        }

        public Builder setLongConnection(Boolean isLongConnection) {
            this.mIsLongConnection = isLongConnection;
            return this;
        }

        /**
         * A value of zero or less gives the default threshold of 10.
         */
        public Builder setMaxFailCount(int maxFailCount) {
            this.mMaxFailCount = maxFailCount;
            return this;
        }

        public Builder setMaxReadDataMB(Integer maxReadDataMB) {
            this.mMaxReadDataMB = maxReadDataMB;
            return this;
        }

        /**
         * A value of zero or less turns automatic reconnects off.
         */
        public Builder setMaxRetryConnectTimes(Integer retryConnectTimes) {
            this.mMaxRetryConnectTimes = retryConnectTimes;
            return this;
        }

        public Builder setMaxWriteDataMB(Integer maxWriteDataMB) {
            this.mMaxWriteDataMB = maxWriteDataMB;
            return this;
        }

        public Builder setNetState(NetState netState) {
            this.mNetState = netState;
            return this;
        }

        public Builder setReadPackageBytes(Integer readPackageBytes) {
            this.mReadPackageBytes = readPackageBytes;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            this.mReaderProtocol = protocol;
            return this;
        }

        public Builder setRequestDataConverter(IRequestDataConverter requestDataConverter) {
            this.mRequestDataConverter = requestDataConverter;
            return this;
        }

        public Builder setResendWhenNetChangedEnable(boolean resendWhenNetChangedEnable) {
            this.mResendWhenNetChangedEnable = resendWhenNetChangedEnable;
            return this;
        }

        public Builder setShortHeartbeatStrategy(@Nullable BaseShortHeartbeatStrategy strategy) {
            this.mShortHeartbeatStrategy = strategy;
            return this;
        }

        public Builder setSocketConnectTimeout(Integer socketConnectTimeout) {
            this.mSocketConnectTimeout = socketConnectTimeout;
            return this;
        }

        public Builder setThreadCounter(AtomicInteger threadCounter) {
            this.mThreadCounter = threadCounter;
            return this;
        }

        /**
         * Overwrites all per-network timeouts, so call order matters: setWifiTimeout(3000)
         * followed by setTimeout(5000) leaves wifi at 5000. Calling the specific setters
         * afterwards overrides individual networks.
         */
        public Builder setTimeout(Integer timeout) {
            this.mTimeout = timeout;
            this.m2GTimeout = timeout;
            this.m3GTimeout = timeout;
            this.m4GTimeout = timeout;
            this.m5GTimeout = timeout;
            this.mWifiTimeout = timeout;
            return this;
        }

        /**
         * Overrides only the wifi timeout.
         */
        public Builder setWifiTimeout(Integer wifiTimeout) {
            this.mWifiTimeout = wifiTimeout;
            return this;
        }

        public Builder setWritePackageBytes(Integer writePackageBytes) {
            this.mWritePackageBytes = writePackageBytes;
            return this;
        }
    }
}
