/*
 * Wraps a bound Android service that exposes IMiLinkRemoteService, so callers can connect, log in,
 * send packets and register listeners without managing the binding. Each public call may first
 * trigger binding. It then either calls the binder directly or, when the binder is missing, caches
 * the action as a Message. That message is queued on a main-looper Handler to time out and stored
 * in mMessageMap so onServiceConnected can replay it. Listeners added while unbound wait in
 * pending sets, and on unbind or disconnect the registered ones move to cache sets; both are
 * registered remotely on the next connect. Login credentials are kept so a session that reached
 * LOGINED is restored after a reconnect, and sendSync blocks on a shared lock until the binder
 * arrives or its wait runs out.
 */
package com.mi.milink.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.ipc.aidl.SyncResponse;
import com.mi.milink.ipc.callback.ConnectStatusCallback;
import com.mi.milink.ipc.callback.LoginStatusCallback;
import com.mi.milink.ipc.callback.PacketReceivedCallback;
import com.mi.milink.ipc.callback.PushReceivedCallback;
import com.mi.milink.ipc.callback.SimpleACallback;
import com.mi.milink.ipc.callback.SimpleConnectStatusCallback;
import com.mi.milink.ipc.callback.SimpleLoginStatusCallback;
import com.mi.milink.ipc.callback.SimplePacketReceivedCallback;
import com.mi.milink.ipc.callback.SimplePushReceivedCallback;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.log.logger.Logger;
import com.mi.milink.sdk.SimpleCallback;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.callback.OnConnectStatusListener;
import com.mi.milink.sdk.callback.OnLoginStatusChangedListener;
import com.mi.milink.sdk.callback.OnPacketReceivedListener;
import com.mi.milink.sdk.callback.OnPushReceivedListener;
import com.mi.milink.sdk.data.ConnectStatus;
import com.mi.milink.sdk.data.LoginStatus;
import com.mi.milink.sdk.exception.ResponseException;
import com.mi.milink.sdk.utils.MiLinkApp;
import com.mi.milink.sdk.utils.MiLinkAppLifecycle;
import com.mi.milink.sdk.utils.OnAppStatusChangedListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * MiLink IPC client封装类，通过绑定指定的Service与远程MiLink服务通信。
 * 服务未连接时，部分操作会被缓存，待服务连接后再执行。
 */

public class MiLinkIpcClient<T extends MiLinkIpcClientService> {

    private static final String TAG = "MiLinkIpcClient";

    /**
     * Values of mCurrentIpcState. Of these, only IPC_STATE_SERVICE_DISCONNECTED is ever tested, by
     * the app-lifecycle listener in the constructor, to decide whether to rebind when the app
     * returns to the foreground; the others just record the last step taken.
     */
    private static final int IPC_STATE_NONE = 0;

    private static final int IPC_STATE_SERVICE_BIND = 1;

    private static final int IPC_STATE_SERVICE_DISCONNECTED = 2;

    private static final int IPC_STATE_SERVICE_UNBIND = 3;

    /**
     * Guards mMiLinkRemoteService. onServiceConnected and resetMiLinkRemoteService call notifyAll
     * on it to wake threads blocked in sendSync, and getMiLinkRemoteService reads under it so
     * those writes are seen.
     */
    private static final Object mLock = new Object();

    /**
     * Marker written into Message.arg1 by handleMessages once a cached message has been acted on,
     * so a second pass over the same message returns without repeating the action.
     */
    private static final int MSG_ARG1_INVALIDATE = 0xFFFFFF80;

    /**
     * Bundle keys under which cached messages carry their arguments until they are replayed on
     * connect or fail by timeout or disconnect.
     */
    private static final String KEY_BUNDLE_REQUEST = "key_request";
    private static final String KEY_BUNDLE_REQUEST_TIMEOUT = "key_request_timeout";

    private static final String KEY_BUNDLE_USER_ID = "key_user_id";

    private static final String KEY_BUNDLE_SERVICE_TOKEN = "key_service_token";

    private static final String KEY_BUNDLE_S_SECURITY = "key_s_security";

    private static final String KEY_BUNDLE_FAST_LOGIN_EXTRA = "key_fast_login_extra";

    private static final String KEY_BUNDLE_IS_ACCOUNT_LOGIN = "key_is_account";

    private static final String KEY_HEART_INTERVAL = "key_heart_interval";

    /**
     * Message.what codes of the cacheable actions. For every action but WHAT_SEND_ASYNC the code
     * is also the message's key in mMessageMap, which is why at most one cached entry per action
     * exists.
     */
    private static final int WHAT_CONNECT = 0x1;

    private static final int WHAT_DISCONNECT = 0x2;

    private static final int WHAT_LOGIN = 0x3;

    private static final int WHAT_LOGOUT = 0x4;

    private static final int WHAT_SEND_ASYNC = 0x5;

    private static final int WHAT_CLEAR_CACHE = 0x6;

    private static final int WHAT_CLEAR_LOG = 0x7;

    private static final int WHAT_HEART_INIT = 0x8;

    private static final int WHAT_HEART_MAX = 0x9;

    private static final int WHAT_HEART_INCREASE = 0xA;

    private static final int WHAT_HEART_DECREASE = 0xB;

    /**
     * Tell handleMessages why a cached message is being processed: the binder arrived, the service
     * went away, or the handler's delay ran out. Only STATE_SERVICE_CONNECT leads to a remote
     * call; the other two only log, except that sends also report failure to their callback.
     */
    private static final int STATE_SERVICE_CONNECT = 1;

    private static final int STATE_SERVICE_DISCONNECT = 2;

    private static final int STATE_TIMEOUT = 3;

    /**
     * Select which remote heartbeat setter handleHeartIntervalAction calls and which name it logs.
     */
    private static final int HEART_INTERVAL_INIT = 0;

    private static final int HEART_INTERVAL_MAX = 1;

    private static final int HEART_INTERVAL_INCREASE = 2;

    private static final int HEART_INTERVAL_DECREASE = 3;

    /**
     * Wait in milliseconds used by the overloads that take no wait argument: 2 * 1000 = 2000 ms,
     * until setDefaultWaitBinderTimeout changes it.
     */
    private static final int DEFAULT_WAIT_BINDER_TIMEOUT = 2 * 1000;


    /**
     * Bound to the main looper, so cached-message timeouts run on the same thread that receives
     * ServiceConnection callbacks and the two never run at the same time.
     */
    private final Handler mHandler;

    /**
     * Cached calls are keyed by Message.what, so the map holds at most one pending message per
     * action, and a new put replaces the older entry. Cached sends each get their own negative
     * key, so none replaces another. Each message here is also queued in mHandler to time out.
     */
    private final Map<Integer, Message> mMessageMap = new ConcurrentHashMap<>();

    /**
     * Supplies the negative map keys of cached sends.
     */
    private final AtomicInteger mSendAsyncKey = new AtomicInteger();

    /**
     * When true, every public call that goes through checkAutoBindService binds the service if no
     * bind is outstanding.
     */
    private final boolean mAutoBind;

    /**
     * Binder proxy of the remote service; null before onServiceConnected and again after a
     * disconnect or unbind. Null is the signal each public call uses to cache, return a default,
     * or fail.
     */
    private IMiLinkRemoteService mMiLinkRemoteService;

    /**
     * Connect-status listeners added while no binder was available. checkAddListeners registers
     * them remotely and empties the set once the service connects; the set itself ignores
     * duplicates.
     */
    private final Set<OnConnectStatusListener> mConnectStatusListeners = Collections
            .newSetFromMap(new ConcurrentHashMap<OnConnectStatusListener, Boolean>());


    /**
     * Listeners registered with the service, each mapped to the callback stub that was passed over
     * the binder, so the same stub can be removed later. The add methods check this map to avoid
     * registering a listener twice.
     */
    private final Map<OnConnectStatusListener, ConnectStatusCallback> mConnectStatusMap =
            new ConcurrentHashMap<>();


    /**
     * Listeners that were pending or registered when the service was unbound or lost;
     * checkAddListeners registers them again with the next binder.
     */
    private final Set<OnConnectStatusListener> mConnectStatusCacheSet = Collections
            .newSetFromMap(new ConcurrentHashMap<OnConnectStatusListener, Boolean>());


    /**
     * Login-status counterparts of the three connect-status collections above, filled and drained
     * the same way; the internal mLoginStatusListener also passes through the map and cache set.
     */
    private final Set<OnLoginStatusChangedListener> mLoginStatusChangedListeners = Collections
            .newSetFromMap(new ConcurrentHashMap<OnLoginStatusChangedListener, Boolean>());

    private final Map<OnLoginStatusChangedListener, LoginStatusCallback> mLoginStatusMap =
            new ConcurrentHashMap<>();

    private final Set<OnLoginStatusChangedListener> mLoginStatusCacheSet = Collections
            .newSetFromMap(new ConcurrentHashMap<OnLoginStatusChangedListener, Boolean>());


    /**
     * Push counterparts of the three connect-status collections, filled and drained the same way.
     */
    private final Set<OnPushReceivedListener> mPushReceivedListeners = Collections
            .newSetFromMap(new ConcurrentHashMap<OnPushReceivedListener, Boolean>());

    private final Map<OnPushReceivedListener, PushReceivedCallback> mPushReceivedMap =
            new ConcurrentHashMap<>();

    private final Set<OnPushReceivedListener> mPushReceivedCacheSet = Collections
            .newSetFromMap(new ConcurrentHashMap<OnPushReceivedListener, Boolean>());


    /**
     * Packet counterparts of the three connect-status collections, filled and drained the same
     * way.
     */
    private final Set<OnPacketReceivedListener> mPacketReceivedListeners = Collections
            .newSetFromMap(new ConcurrentHashMap<OnPacketReceivedListener, Boolean>());

    private final Map<OnPacketReceivedListener, PacketReceivedCallback> mPacketReceivedMap =
        new ConcurrentHashMap<>();

    private final Set<OnPacketReceivedListener> mPacketReceivedCacheSet = Collections
            .newSetFromMap(new ConcurrentHashMap<OnPacketReceivedListener, Boolean>());


    /**
     * Service class that bindService starts and binds, and that unbindService stops when no
     * component name is reported.
     */
    private final Class<?> mServiceClazz;

    /**
     * True from a bindService that got as far as binding until the next unbindAndStopService; it
     * keeps repeated auto-bind checks from binding again.
     */
    private volatile boolean mServiceBindCalled = false;

    /**
     * Last lifecycle step recorded by updateIpcState; the app-lifecycle listener reads it without
     * locking, relying on volatile.
     */
    private volatile int mCurrentIpcState = IPC_STATE_NONE;

    /**
     * Credentials of the last login sent to the service, written by remoteServiceRealLogin and
     * cleared by mLoginStatusListener on any status other than LOGINING or LOGINED;
     * checkAndRestoreLogin replays them after a reconnect.
     */
    private volatile String mLoginUserId = "";

    private volatile String mLoginServiceToken = "";

    private volatile String mLoginSSecurity = "";

    private volatile byte[] mLoginExtra = null;

    private volatile boolean mLoginAccount = false;

    /**
     * Set only by mLoginStatusListener: true after LOGINED, false after any status other than
     * LOGINING. It decides whether checkAndRestoreLogin replays the stored credentials.
     */
    private volatile boolean mCurrentIsLogined = false;

    /**
     * Wait used by overloads without a waitBinderTimeoutOnce argument. A value of zero or less
     * makes them drop the action, or fail the send, whenever the binder is missing.
     */
    private int defaultWaitBinderTimeout = DEFAULT_WAIT_BINDER_TIMEOUT;

    /**
     * Receives binding callbacks on the main thread. On connect the order matters: the binder is
     * published first so every later step can call it, then listeners and the login are restored,
     * and only then are cached actions replayed.
     */
    private final ServiceConnection CONNECTION = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // Publishing the binder and notifying under the same lock lets sendSync waiters find
            // it set as soon as they wake.
            synchronized (mLock) {
                mMiLinkRemoteService = IMiLinkRemoteService.Stub.asInterface(service);
                mLock.notifyAll();
            }
            logger().i(TAG, "onServiceConnected...binder:" + service);
            // Listeners, including the internal login tracker, are registered before any connect
            // or login call is made, so status changes those calls cause reach them.
            checkAddListeners();
            // Runs before the cached login below, so a login cached while unbound is sent after
            // the restored one and takes its place.
            checkAndRestoreLogin();

            // Connect and login are replayed explicitly before the rest because ConcurrentHashMap
            // iteration order is unspecified; a cached disconnect or logout is therefore handled
            // in the loop after them. Example: connect() then disconnect() while unbound gives
            // connect, then disconnect.
            Message msg = mMessageMap.remove(WHAT_CONNECT);
            if (msg != null) {
                handleMessages(msg, STATE_SERVICE_CONNECT);
            }

            msg = mMessageMap.remove(WHAT_LOGIN);
            if (msg != null) {
                handleMessages(msg, STATE_SERVICE_CONNECT);
            }

            Map.Entry<Integer, Message> entry;
            // Replays whatever is left, including each cached send under its negative key; the
            // order among these entries is unspecified. Entries already handled above were
            // removed, so none runs twice.
            for (Iterator<Map.Entry<Integer, Message>> entryIter = mMessageMap.entrySet().iterator(); entryIter.hasNext(); ) {
                entry = entryIter.next();
                msg = entry.getValue();
                if (msg != null) {
                    handleMessages(msg, STATE_SERVICE_CONNECT);
                }
            }

            // Clearing the map and every queued message cancels the pending timeouts, so none of
            // the replayed messages later fails as timed out.
            mMessageMap.clear();
            mHandler.removeCallbacksAndMessages(null);

        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // The binder is cleared first, so any call made from here on caches or fails instead
            // of using the lost binder. The notifyAll inside wakes sendSync waiters, which keep
            // waiting until the binder is set or their time runs out.
            resetMiLinkRemoteService();
            logger().i(TAG, "onServiceDisconnected...");


            // Cached actions can no longer wait for this binder: sends get onFailure with the
            // disconnect message, connect, heartbeat and clear actions are logged and dropped, and
            // login or logout are dropped without a log.
            Map.Entry<Integer, Message> entry;
            for (Iterator<Map.Entry<Integer, Message>> entryIter = mMessageMap.entrySet().iterator(); entryIter.hasNext(); ) {
                entry = entryIter.next();
                Message msg = entry.getValue();
                if (msg != null) {
                    handleMessages(msg, STATE_SERVICE_DISCONNECT);
                }
            }

            mMessageMap.clear();
            mHandler.removeCallbacksAndMessages(null);

            // Unbinding also stops the service that bindService started and clears
            // mServiceBindCalled, so a later bindService can bind again.
            Context context = getContext();
            if (context != null) {
                // 解绑并停止已断开的服务
                Intent intent = null;
                // The component the system reported is preferred; the configured class is the
                // fallback when none is given.
                if (name != null) {
                    intent = new Intent();
                    intent.setComponent(name);
                } else {
                    intent = new Intent(context, mServiceClazz);
                }
                unbindAndStopService(context, intent);
            }

            // Moving listeners into cache sets and clearing the maps lets checkAddListeners
            // register them again with the next binder.
            saveListenersOnUnbind();
            // This state is what lets the app-lifecycle listener rebind when the app next comes to
            // the foreground.
            updateIpcState(IPC_STATE_SERVICE_DISCONNECTED);
        }

    };

    /**
     * 登录状态变化Listener
     */
    private final OnLoginStatusChangedListener mLoginStatusListener = new OnLoginStatusChangedListener() {

        @Override
        public void onLoginStatusChanged(@NonNull LoginStatus loginStatus) {
            // LOGINING is ignored so an in-progress login keeps the stored credentials. LOGINED
            // marks the session as restorable. Every other status clears the credentials, so
            // checkAndRestoreLogin will not replay them.
            if (loginStatus == LoginStatus.LOGINING) {
                return;
            }

            if (loginStatus == LoginStatus.LOGINED) {
                // Same monitor as the credential writes in remoteServiceRealLogin, so a status
                // change and a login do not interleave their field updates.
                synchronized (MiLinkIpcClient.this) {
                    mCurrentIsLogined = true;
                }
                return;
            }

            synchronized (MiLinkIpcClient.this) {
                mCurrentIsLogined = false;
                mLoginUserId = "";
                mLoginServiceToken = "";
                mLoginSSecurity = "";
                mLoginExtra = null;
                mLoginAccount = false;
            }
        }
    };

    /**
     * Constructor.
     *
     * @param serviceClazz         -指定客户端管理的Service类类型
     * @param autoBind-是否在调用接口时自动绑定IPC服务
     */
    public MiLinkIpcClient(@NonNull Class<T> serviceClazz, boolean autoBind) {
        // Construction does not bind; binding happens on bindService or, with autoBind, on the
        // first call that runs checkAutoBindService.
        this.mServiceClazz = serviceClazz;
        this.mAutoBind = autoBind;

        Handler.Callback callback = new Handler.Callback() {

            // Called only when a cached message's delay expires before onServiceConnected handled
            // it. The map entry is removed by value because a send's negative key is not known
            // here. Returning false lets the Handler's own handleMessage run too, which is the
            // empty default.
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                handleMessages(msg, STATE_TIMEOUT);
                mMessageMap.values().remove(msg);
                return false;
            }
        };

        // Because of the main looper, timeout handling, including sendAsync failure callbacks from
        // that path, runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), callback);

        // 监听应用生命周期
        OnAppStatusChangedListener listener = new OnAppStatusChangedListener() {
            @Override
            public void onAppStatusChanged(boolean isBackground) {
                // 应用回到前台且服务已断开时重新绑定
                if (!isBackground && getCurrentIpcState() == IPC_STATE_SERVICE_DISCONNECTED) {
                    bindService();
                }
            }
        };

        MiLinkAppLifecycle.get().registerAppStatusChangedListener(listener);
    }

    /**
     * 获取{@link Logger}
     *
     * @return
     */
    private Logger logger() {
        // getId is called with checkAutoBind false because checkAutoBindService and bindService
        // log through this method; binding from inside logging would recurse before
        // mServiceBindCalled is set. Until the binder is available the logger id is 0.
        return MiLinkLog.get(getId(0, false));
    }

    /**
     * 设置默认的等待binder超时时间。
     *
     * @param newWaitBinderTimeout for default.
     */
    public void setDefaultWaitBinderTimeout(int newWaitBinderTimeout) {
        // Affects calls made afterwards through every overload without a wait argument; messages
        // already cached keep the delay they were queued with.
        this.defaultWaitBinderTimeout = newWaitBinderTimeout;
    }

    /**
     * 返回当前获取的binder接口，服务未连接时为空。
     *
     * @return the current value of {@link IMiLinkRemoteService}
     */
    private IMiLinkRemoteService getMiLinkRemoteService() {
        // Locked read paired with the locked writes in onServiceConnected and
        // resetMiLinkRemoteService.
        synchronized (mLock) {
            return mMiLinkRemoteService;
        }
    }

    /**
     * 清理缓存。
     */
    public void clearCache() {
        clearCache(defaultWaitBinderTimeout);
    }

    /**
     * 清理日志文件。
     */
    public void clearLogFile() {
        clearLogFile(defaultWaitBinderTimeout);
    }

    /**
     * 手动建立TCP链接
     */
    public void connect() {
        connect(defaultWaitBinderTimeout);
    }

    /**
     * 手动断开TCP链接
     */
    public void disconnect() {
        disconnect(defaultWaitBinderTimeout);
    }

    /**
     * 获取远程服务的id，获取失败返回0
     *
     * @return
     */
    public int getId() {
        return getId(0);
    }

    /**
     * 获取当前连接状态，服务未连接或调用失败时返回{@link ConnectStatus#NONE}。
     *
     * @return {@link ConnectStatus}
     */
    @NonNull
    public ConnectStatus getConnectStatus() {
        checkAutoBindService();
        ConnectStatus connectStatus = ConnectStatus.NONE;

        // Queries never wait or cache. With no binder, or when the call throws RemoteException,
        // NONE is returned. Binding is asynchronous, so the first query after an auto-bind usually
        // still sees no binder.
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            return connectStatus;
        }

        try {
            return miLinkRemoteService.getConnectStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return connectStatus;
    }

    /**
     * 获取SDK运行log文件路径
     *
     * @return 路径
     */
    public String getLogPath() {
        return getLogPath("");
    }

    /**
     * 获取当前登录的userId
     *
     * @return userId
     */
    @Nullable
    public String getUserId() {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        // Null here can mean unbound or a failed call, not only that no user is logged in.
        if (miLinkRemoteService == null) {
            return null;
        }

        try {
            return miLinkRemoteService.getUserId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断客户端是否发起过登录动作。
     *
     * @return true-曾调用过login接口，false-未调用过login接口
     */
    public boolean hasLoginAction() {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        // False also results from a missing binder or a failed call, so it does not prove that
        // login was never called.
        if (miLinkRemoteService == null) {
            return false;
        }

        try {
            return miLinkRemoteService.hasLoginAction();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断connect()是否被调用。
     *
     * @return true-曾调用过connect接口，false-未调用过connect接口
     */
    public boolean isConnectCalled() {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        // Same default-on-missing-binder rule as the other queries.
        if (miLinkRemoteService == null) {
            return false;
        }

        try {
            return miLinkRemoteService.isConnectedCalled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询当前IPC SDK是否建立连接。
     *
     * @return true-IPC SDK已建立连接，false-IPC SDK未建立连接
     */
    public boolean isConnected() {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        // False covers both a real disconnect and a missing binder.
        if (miLinkRemoteService == null) {
            return false;
        }

        try {
            return miLinkRemoteService.isConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前SDK是否处于登录状态。
     *
     * @return true-处于登录状态，false-未登录
     */
    public boolean isLogin() {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        // False covers a missing binder and a failed call as well as a logged-out state.
        if (miLinkRemoteService == null) {
            return false;
        }

        try {
            return miLinkRemoteService.isLogin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 手动登陆
     *
     * @param userId       通行证UserId
     * @param serviceToken 登录使用的ServiceToke
     * @param sSecurity    登录使用的sSecurity
     * @param isAccount    是否使用帐号登录
     */
    public void login(String userId, String serviceToken, String sSecurity, boolean isAccount) {
        login(userId, serviceToken, sSecurity, isAccount, defaultWaitBinderTimeout);
    }

    /**
     * 快速登录
     *
     * @param userId
     * @param serviceToken
     * @param sSecurity
     * @param fastLoginExtra 快速登录时设置的自定义ExtraInfo
     * @param isAccount      是否使用帐号登录
     */
    public void login(String userId, String serviceToken, String sSecurity, byte[] fastLoginExtra, boolean isAccount) {
        login(userId, serviceToken, sSecurity, fastLoginExtra, isAccount, defaultWaitBinderTimeout);
    }

    /**
     * 手动登陆
     *
     * @param userId                通行证UserId
     * @param serviceToken          登录使用的ServiceToke
     * @param sSecurity             登录使用的sSecurity
     * @param isAccount             是否使用帐号登录
     * @param waitBinderTimeoutOnce 当前操作超时时间
     */
    public void login(String userId, String serviceToken, String sSecurity, boolean isAccount, int waitBinderTimeoutOnce) {
        login(userId, serviceToken, sSecurity, null, isAccount, waitBinderTimeoutOnce);
    }

    /**
     * 快速登录
     * 手动登陆:
     *
     * @param userId                     通行证UserId
     * @param serviceToken               登录使用的ServiceToke
     * @param sSecurity                  登录使用的sSecurity
     * @param isAccount                  是否使用帐号登录
     * @param fastLoginExtra:快速登录时设置的自定义ExtraInfo
     * @param waitBinderTimeoutOnce      当前操作超时时间
     */
    public void login(String userId, String serviceToken, String sSecurity, byte[] fastLoginExtra, boolean isAccount,
            int waitBinderTimeoutOnce) {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // Without a binder the login is dropped with a warning when the wait is zero or less,
            // and cached otherwise. A cached login first cancels any pending login and logout, so
            // only the newest survives. Example: logout() then login(a) while unbound leaves only
            // the login.
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "login...IMiLinkRemoteService is null and waiBinderTimeout is "
                                + waitBinderTimeoutOnce);
                return;
            }

            removeCachedMessage(WHAT_LOGIN);
            removeCachedMessage(WHAT_LOGOUT);

            Message msg = Message.obtain();
            msg.what = WHAT_LOGIN;
            Bundle bundle = msg.getData();
            // Arguments travel in the message's Bundle; handleLoginOrLogout reads them back, with
            // empty strings and false for anything missing.
            bundle.putString(KEY_BUNDLE_USER_ID, userId);
            bundle.putString(KEY_BUNDLE_SERVICE_TOKEN, serviceToken);
            bundle.putString(KEY_BUNDLE_S_SECURITY, sSecurity);
            bundle.putByteArray(KEY_BUNDLE_FAST_LOGIN_EXTRA, fastLoginExtra);
            bundle.putBoolean(KEY_BUNDLE_IS_ACCOUNT_LOGIN, isAccount);

            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;

        }

        // With a binder the login is sent straight away and the credentials are stored for later
        // restoration.
        remoteServiceRealLogin(miLinkRemoteService, userId, serviceToken, sSecurity, fastLoginExtra, isAccount);
    }

    /**
     * 清除当前的所有登录信息，即清除login动作，请谨慎操作。
     */
    public void logout() {
        logout(defaultWaitBinderTimeout);
    }

    /**
     * 清除当前的所有登录信息，即清除login动作，请谨慎操作。
     *
     * @param waitBinderTimeoutOnce 自定义超时时间
     */
    public void logout(int waitBinderTimeoutOnce) {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "logout...IMiLinkRemoteService is null and waiBinderTimeout is " + waitBinderTimeoutOnce);
                return;
            }

            // A cached logout replaces only an older cached logout, not a cached login. If both
            // are pending, onServiceConnected runs the login first and the logout afterwards,
            // ending logged out.
            removeCachedMessage(WHAT_LOGOUT);

            Message msg = Message.obtain();
            msg.what = WHAT_LOGOUT;
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        remoteServiceRealLogout(miLinkRemoteService);
    }

    /**
     * 重连接口，服务未连接时改为发起连接。
     */
    public void reconnect() {
        reconnect(defaultWaitBinderTimeout);
    }

    /**
     * 重连接口，服务未连接时改为发起连接。
     */
    public void reconnect(int waitBinderTimeoutOnce) {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        // With no binder there is no link to reconnect, so this becomes a connect under the same
        // wait, which may be cached.
        if (miLinkRemoteService == null) {
            connect(waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.reconnect();
        } catch (RemoteException e) {
            logger().w(TAG, "reconnect...error:" + e);
        }
    }

    /**
     * 添加连接状态改变监听
     *
     * @param listener
     */
    public void addOnConnectStatusListener(OnConnectStatusListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }

        // Binding is triggered even for a null listener, since checkAutoBindService runs before
        // the null check. Without a binder the listener waits in the pending set.
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            mConnectStatusListeners.add(listener);
            return;
        }

        // Registration is skipped when the listener already has a stub in mConnectStatusMap.
        addOnConnectStatusListenerByRemote(miLinkRemoteService, listener);
    }

    public void removeAllOnConnectStatusListeners() {
        // Local pending set and map are cleared whether or not a binder exists; the service's own
        // list is cleared only when one does. Cache sets are not touched here.
        checkAutoBindService();
        mConnectStatusListeners.clear();
        mConnectStatusMap.clear();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            return;
        }

        try {
            miLinkRemoteService.removeAllConnectStatusCallbacks();
        } catch (RemoteException e) {
            logger().w(TAG, "removeAllOnConnectStatusListeners...error:" + e);
        }
    }

    /**
     * 移除连接状态改变监听
     *
     * @param listener
     */
    public void removeOnConnectStatusListener(OnConnectStatusListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }

        // Without a binder, the listener is only dropped from the pending set, the cache set and
        // the map.
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            mConnectStatusListeners.remove(listener);
            mConnectStatusCacheSet.remove(listener);
            mConnectStatusMap.remove(listener);
            return;
        }

        // The stub recorded at registration is what the service knows, so it is looked up and
        // removed; a listener without a stub sends nothing.
        ConnectStatusCallback callback = mConnectStatusMap.remove(listener);
        if (callback != null) {
            try {
                miLinkRemoteService.removeConnectStatusCallback(callback);
            } catch (RemoteException e) {
                logger().w(TAG, "removeOnConnectStatusListener...error:" + e);
            }
        }

    }


    /**
     * 添加登陆状态变化监听
     *
     * @param listener
     */
    public void addOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        checkAutoBindService();
        // Logged before the null check, so a null listener is logged and then ignored.
        logger().d(TAG, "addOnLoginStatusChangedListener...listener:" + listener);
        if (listener == null) {
            return;
        }

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // Same pending-set path as for connect-status listeners.
            mLoginStatusChangedListeners.add(listener);
            return;
        }

        addOnLoginStatusChangedListenerByRemote(miLinkRemoteService, listener);
    }

    /**
     * 移除所有登陆状态变化监听
     */
    public void removeAllOnLoginStatusChangedListeners() {
        checkAutoBindService();
        mLoginStatusChangedListeners.clear();
        mLoginStatusMap.clear();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            return;
        }

        try {
            // The remote bulk removal also drops the internal mLoginStatusListener, so it is
            // registered again at once; clearing mLoginStatusMap above is what lets that
            // re-registration pass its duplicate check. Without it mCurrentIsLogined would stop
            // tracking the service.
            miLinkRemoteService.removeAllLoginStatusChangedCallbacks();
            addOnLoginStatusChangedListenerByRemote(miLinkRemoteService, mLoginStatusListener);
        } catch (RemoteException e) {
            logger().w(TAG, "removeAllOnLoginStatusChangedListeners...error:" + e);
        }

    }


    /**
     * 移除登陆状态变化监听
     */
    public void removeOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            mLoginStatusChangedListeners.remove(listener);
            mLoginStatusCacheSet.remove(listener);
            mLoginStatusMap.remove(listener);
            return;
        }

        // Only listeners that reached the service have a stub; removing one also removes its
        // entry, so a second remove sends nothing.
        LoginStatusCallback callback = mLoginStatusMap.remove(listener);
        if (callback != null) {
            try {
                miLinkRemoteService.removeLoginStatusChangedCallback(callback);
            } catch (RemoteException e) {
                logger().w(TAG, "removeOnLoginStatusChangedListener...error:" + e);
            }
        }

    }

    /**
     * 添加推送监听
     *
     * @param listener
     */
    public void addOnPushReceivedListener(OnPushReceivedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // Without a binder the listener waits in the pending set until checkAddListeners runs.
            mPushReceivedListeners.add(listener);
            return;
        }

        addOnPushReceivedListenerByRemote(miLinkRemoteService, listener);
    }

    /**
     * 移除所有推送监听
     */
    public void removeAllOnPushReceivedListeners() {
        checkAutoBindService();
        // Same clearing rule as for connect-status listeners: local state always, remote state
        // only with a binder.
        mPushReceivedListeners.clear();
        mPushReceivedMap.clear();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            return;
        }

        try {
            miLinkRemoteService.removeAllPushReceivedCallbacks();
        } catch (RemoteException e) {
            logger().w(TAG, "removeAllOnPushReceivedListeners...error:" + e);
        }

    }

    /**
     * 移除推送监听
     *
     * @param listener
     */
    public void removeOnPushReceivedListener(OnPushReceivedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            mPushReceivedListeners.remove(listener);
            mPushReceivedCacheSet.remove(listener);
            mPushReceivedMap.remove(listener);
            return;
        }

        // The recorded stub is removed from the service; a listener that was never registered
        // remotely has none.
        PushReceivedCallback callback = mPushReceivedMap.remove(listener);
        if (callback != null) {
            try {
                miLinkRemoteService.removePushReceivedCallback(callback);
            } catch (RemoteException e) {
                logger().w(TAG, "removeOnPushReceivedListener...error:" + e);
            }
        }


    }

    /**
     * 添加接收Response包的监听
     *
     * @param listener
     */
    public void addOnPacketReceivedListener(OnPacketReceivedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // Held in the pending set until the next connect.
            mPacketReceivedListeners.add(listener);
            return;
        }

        addOnPacketReceivedListenerByRemote(miLinkRemoteService, listener);
    }

    /**
     * 移除所有接收Response包的监听
     */
    public void removeAllOnPacketReceivedListeners() {
        checkAutoBindService();
        mPacketReceivedListeners.clear();
        // Local pending set and map are cleared first; the remote list only when a binder exists.
        mPacketReceivedMap.clear();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            return;
        }

        try {
            miLinkRemoteService.removeAllPacketReceivedCallbacks();
        } catch (RemoteException e) {
            logger().w(TAG, "removeAllOnPacketReceivedListeners...error:" + e);
        }

    }

    /**
     * 移除接收Response包的监听
     *
     * @param listener
     */
    public void removeOnPacketReceivedListener(OnPacketReceivedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            mPacketReceivedListeners.remove(listener);
            mPacketReceivedCacheSet.remove(listener);
            mPacketReceivedMap.remove(listener);
            return;
        }

        // Looks up the stub that was passed to the service at registration and removes it there.
        PacketReceivedCallback callback = mPacketReceivedMap.remove(listener);
        if (callback != null) {
            try {
                miLinkRemoteService.removePacketReceivedCallback(callback);
            } catch (RemoteException e) {
                logger().w(TAG, "removeOnPacketReceivedListener...error:" + e);
            }
        }

    }

    /**
     * 异步发送请求，使用默认的超时时间。
     *
     * @param request  请求
     * @param callback 回调
     */
    public void sendAsync(@NonNull PacketData request, @NonNull SimpleCallback callback) {
        // -1 is passed through unchanged as the request timeout, together with the default binder
        // wait.
        sendAsync(request, -1, callback);
    }

    /**
     * 异步发送请求。
     *
     * @param request  请求
     * @param timeout  超时时间
     * @param callback 回调
     */
    public void sendAsync(@NonNull PacketData request, int timeout, @NonNull SimpleCallback callback) {
        sendAsync(request, timeout, defaultWaitBinderTimeout, callback);
    }

    /**
     * 同步发送请求，使用默认的超时时间。
     *
     * @param request 请求数据
     * @return 返回数据
     * @throws ResponseException
     */
    public PacketData sendSync(@NonNull PacketData request) throws ResponseException {
        // -1 is passed through unchanged as the request timeout; the default binder wait applies.
        return sendSync(request, -1);
    }

    /**
     * 同步发送请求。
     *
     * @param request 请求数据
     * @param timeout 超时
     * @return 返回数据
     * @throws ResponseException
     */
    public PacketData sendSync(@NonNull PacketData request, int timeout) throws ResponseException {
        return sendSync(request, timeout, defaultWaitBinderTimeout);
    }

    /**
     * 设置IPC服务初始化心跳。
     *
     * @param interval 心跳值
     */
    public void setHeartInitInterval(int interval) {
        // Uses the default binder wait; while unbound only the newest cached init value is kept.
        setHeartInitInterval(interval, defaultWaitBinderTimeout);
    }

    /**
     * 设置IPC服务最大心跳。
     *
     * @param interval 心跳值
     */
    public void setHeartMaxInterval(int interval) {
        setHeartMaxInterval(interval, defaultWaitBinderTimeout);
    }

    /**
     * 设置IPC服务心跳增加幅度。
     *
     * @param interval 心跳增加幅度
     */
    public void setHeartIncreaseInterval(int interval) {
        setHeartIncreaseInterval(interval, defaultWaitBinderTimeout);
    }

    /**
     * 设置IPC服务心跳减少幅度。
     *
     * @param interval 心跳减少幅度
     */
    public void setHeartDecreaseInterval(int interval) {
        setHeartDecreaseInterval(interval, defaultWaitBinderTimeout);
    }

    /**
     * 绑定启动IPC
     */
    @Deprecated
    public void bind() {
        bindService();
    }

    /**
     * 绑定启动IPC
     */
    public void bindService() {
        // Repeated calls, including every auto-bind check, do nothing until unbindAndStopService
        // clears the flag.
        if (mServiceBindCalled) {
            logger().d(TAG, "bindService but bind is called.");
            return;
        }

        try {
            Context context = getContext();
            if (context == null) {
                return;
            }

            // Starting the service as well as binding keeps it running apart from the binding
            // until unbindAndStopService stops it.
            Intent intent = new Intent(context, mServiceClazz);
            context.startService(intent);

            boolean bindState = context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
            logger().d(TAG, "bind service state:" + bindState);

            // The flag is set even when bindService returns false, so no further bind is tried
            // until an unbind clears it.
            synchronized (this) {
                mServiceBindCalled = true;
            }

            updateIpcState(IPC_STATE_SERVICE_BIND);

        } catch (Throwable e) {
            logger().e(TAG, "bind service error:", e);
        }
    }

    /**
     * 解绑IPC
     */
    @Deprecated
    public void unbind() {
        unbindService();
    }

    /**
     * 解绑IPC
     */
    public void unbindService() {
        if (!mServiceBindCalled) {
            logger().d(TAG, "unbindService but current is unbound.");
            return;
        }

        // The binder is cleared before unbinding, so calls made in between cache or fail.
        resetMiLinkRemoteService();

        // The system does not call onServiceDisconnected for an explicit unbind, so cached
        // messages are not failed here; they stay queued and end through their timeouts.
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, mServiceClazz);
            unbindAndStopService(context, intent);
        }
        saveListenersOnUnbind();
        // IPC_STATE_SERVICE_UNBIND keeps the app-lifecycle listener from rebinding on foreground.
        updateIpcState(IPC_STATE_SERVICE_UNBIND);
    }

    /**
     * 服务重新连接后，若之前处于登录状态且缓存的LoginUserId,ServiceToken,SSecurity不为空，则重新连接并登录。
     */
    private void checkAndRestoreLogin() {
        // All three credentials must be non-empty and the service must have reported LOGINED.
        // Example: login(u, t, s) reaches LOGINED, the service dies and reconnects, and this calls
        // connect() and then login with u, t, s, the stored extra and account flag, both directly
        // on the new binder.
        if (!TextUtils.isEmpty(mLoginUserId) && !TextUtils.isEmpty(mLoginServiceToken)
                && !TextUtils.isEmpty(mLoginSSecurity)) {
            if (mCurrentIsLogined) {
                connect();

                login(mLoginUserId, mLoginServiceToken, mLoginSSecurity, mLoginExtra, mLoginAccount);
            }
        }
    }

    /**
     * check save listeners
     */
    private void checkAddListeners() {
        // Reads the field directly since it runs from onServiceConnected just after the binder is
        // set. Each add is skipped when the listener already has a stub, so a listener in both a
        // pending and a cache set is registered once. A failed remote add leaves the listener out
        // of the map, and its set is still cleared.
        for (OnConnectStatusListener listener : mConnectStatusListeners) {
            if (listener == null) {
                continue;
            }
            IMiLinkRemoteService remoteService = mMiLinkRemoteService;
            if (remoteService != null) {
                addOnConnectStatusListenerByRemote(remoteService, listener);
            }
        }
        mConnectStatusListeners.clear();

        // The internal login tracker is registered before user login listeners; if it also comes
        // back through mLoginStatusCacheSet, the later loop finds it in the map and skips it.
        IMiLinkRemoteService loginRemoteService = mMiLinkRemoteService;
        if (loginRemoteService != null) {
            addOnLoginStatusChangedListenerByRemote(loginRemoteService, mLoginStatusListener);
        }

        for (OnLoginStatusChangedListener listener : mLoginStatusChangedListeners) {
            if (listener == null) {
                continue;
            }
            IMiLinkRemoteService remoteService = mMiLinkRemoteService;
            if (remoteService != null) {
                addOnLoginStatusChangedListenerByRemote(remoteService, listener);
            }
        }
        mLoginStatusChangedListeners.clear();

        for (OnPushReceivedListener listener : mPushReceivedListeners) {
            if (listener == null) {
                continue;
            }
            IMiLinkRemoteService remoteService = mMiLinkRemoteService;
            if (remoteService != null) {
                addOnPushReceivedListenerByRemote(remoteService, listener);
            }
        }
        mPushReceivedListeners.clear();

        for (OnPacketReceivedListener listener : mPacketReceivedListeners) {
            if (listener == null) {
                continue;
            }
            IMiLinkRemoteService remoteService = mMiLinkRemoteService;
            if (remoteService != null) {
                addOnPacketReceivedListenerByRemote(remoteService, listener);
            }
        }
        mPacketReceivedListeners.clear();

        // Cache sets hold the listeners saved by saveListenersOnUnbind at the last unbind or
        // disconnect.
        for (OnConnectStatusListener listener : mConnectStatusCacheSet) {
            if (listener == null) {
                continue;
            }
            IMiLinkRemoteService remoteService = mMiLinkRemoteService;
            if (remoteService != null) {
                addOnConnectStatusListenerByRemote(remoteService, listener);
            }
        }
        mConnectStatusCacheSet.clear();

        for (OnLoginStatusChangedListener listener : mLoginStatusCacheSet) {
            if (listener == null) {
                continue;
            }
            IMiLinkRemoteService remoteService = mMiLinkRemoteService;
            if (remoteService != null) {
                addOnLoginStatusChangedListenerByRemote(remoteService, listener);
            }
        }

        mLoginStatusCacheSet.clear();

        for (OnPushReceivedListener listener : mPushReceivedCacheSet) {
            if (listener == null) {
                continue;
            }
            IMiLinkRemoteService remoteService = mMiLinkRemoteService;
            if (remoteService != null) {
                addOnPushReceivedListenerByRemote(remoteService, listener);
            }
        }
        mPushReceivedCacheSet.clear();

        for (OnPacketReceivedListener listener : mPacketReceivedCacheSet) {
            if (listener == null) {
                continue;
            }
            IMiLinkRemoteService remoteService = mMiLinkRemoteService;
            if (remoteService != null) {
                addOnPacketReceivedListenerByRemote(remoteService, listener);
            }
        }
        mPacketReceivedCacheSet.clear();
    }

    /**
     * 若没有启动bind，则启动service
     */
    private void checkAutoBindService() {
        // Nothing happens unless autoBind was requested and no bind is outstanding.
        if (!mAutoBind) {
            return;
        }

        if (mServiceBindCalled) {
            logger().d(TAG, "checkAutoBindService but bind is called.");
            return;
        }

        bindService();
    }

    private void unbindAndStopService(@NonNull Context context, Intent intent) {
        // unbindService throws IllegalArgumentException when CONNECTION is not bound; the catch
        // absorbs it and stopService is then skipped. The finally clears the flag in every case,
        // so bindService can run again.
        try {
            context.unbindService(CONNECTION);
            if (intent != null) {
                context.stopService(intent);
            }
            logger().d(TAG, "unbind service success.");
        } catch (Throwable e) {
            logger().e(TAG, "unbind service error:", e);
        } finally {
            synchronized (this) {
                mServiceBindCalled = false;
            }
        }
    }

    private @Nullable Context getContext() {
        // Every binding step needs the application context from MiLinkApp; when it is null,
        // binding and unbinding are skipped and the error is logged.
        Context context = MiLinkApp.getApp();
        if (context == null) {
            logger().e(TAG, "context is null,please call MiLink.init(context) first!");
        }

        return context;
    }

    private void updateIpcState(int status) {
        // Writes are synchronized; getCurrentIpcState reads without a lock and relies on the field
        // being volatile.
        synchronized (this) {
            mCurrentIpcState = status;
        }
    }

    private int getCurrentIpcState() {
        return mCurrentIpcState;
    }

    private void addOnConnectStatusListenerByRemote(@NonNull IMiLinkRemoteService miLinkRemoteService, @NonNull OnConnectStatusListener listener) {

        try {
            // A new stub wrapping the listener is created only when none is recorded; it is
            // recorded after the remote add succeeds, so a throwing add records nothing. The three
            // methods below follow the same pattern.
            if (mConnectStatusMap.containsKey(listener)) {
                return;
            }
            ConnectStatusCallback stub = new SimpleConnectStatusCallback(listener);
            miLinkRemoteService.addConnectStatusCallback(stub);
            mConnectStatusMap.put(listener, stub);
        } catch (RemoteException e) {
            logger().w(TAG, "addOnConnectStatusListenerByRemote...error:" + e);
        }
    }

    private void addOnLoginStatusChangedListenerByRemote(@NonNull IMiLinkRemoteService miLinkRemoteService, @NonNull OnLoginStatusChangedListener listener) {

        try {
            if (mLoginStatusMap.containsKey(listener)) {
                return;
            }
            LoginStatusCallback stub = new SimpleLoginStatusCallback( listener);
            miLinkRemoteService.addLoginStatusChangedCallback(stub);
            mLoginStatusMap.put(listener, stub);
        } catch (RemoteException e) {
            logger().w(TAG, "addOnLoginStatusChangeListenerByRemote...error:" + e);
        }
    }

    private void addOnPacketReceivedListenerByRemote(@NonNull IMiLinkRemoteService miLinkRemoteService, @NonNull OnPacketReceivedListener listener) {

        try {
            if (mPacketReceivedMap.containsKey(listener)) {
                return;
            }
            PacketReceivedCallback stub = new SimplePacketReceivedCallback(listener);
            miLinkRemoteService.addPacketReceivedCallback(stub);
            mPacketReceivedMap.put(listener, stub);
        } catch (RemoteException e) {
            logger().w(TAG, "addOnPacketReceivedListenerByRemote...error:" + e);
        }
    }

    private void addOnPushReceivedListenerByRemote(@NonNull IMiLinkRemoteService miLinkRemoteService, @NonNull OnPushReceivedListener listener) {
        try {
            if (mPushReceivedMap.containsKey(listener)) {
                return;
            }

            PushReceivedCallback stub = new SimplePushReceivedCallback(listener);
            miLinkRemoteService.addPushReceivedCallback(stub);
            mPushReceivedMap.put(listener, stub);
        } catch (RemoteException e) {
            logger().w(TAG, "addOnPushReceivedListenerByRemote...error:" + e);
        }
    }

    private void saveListenersOnUnbind() {
        // save listeners
        mConnectStatusCacheSet.addAll(mConnectStatusListeners);
        mConnectStatusListeners.clear();

        Set<OnConnectStatusListener> keys = mConnectStatusMap.keySet();
        mConnectStatusCacheSet.addAll(keys);
        mConnectStatusMap.clear();

        mLoginStatusCacheSet.addAll(mLoginStatusChangedListeners);
        mLoginStatusChangedListeners.clear();
        Set<OnLoginStatusChangedListener> loginKeys = mLoginStatusMap.keySet();
        mLoginStatusCacheSet.addAll(loginKeys);
        mLoginStatusMap.clear();

        mPushReceivedCacheSet.addAll(mPushReceivedListeners);
        mPushReceivedListeners.clear();
        Set<OnPushReceivedListener> pushKeys = mPushReceivedMap.keySet();
        mPushReceivedCacheSet.addAll(pushKeys);
        mPushReceivedMap.clear();

        mPacketReceivedCacheSet.addAll(mPacketReceivedListeners);
        mPacketReceivedListeners.clear();
        Set<OnPacketReceivedListener> packetKeys = mPacketReceivedMap.keySet();
        mPacketReceivedCacheSet.addAll(packetKeys);
        mPacketReceivedMap.clear();

    }

    private void resetMiLinkRemoteService() {
        // Used by onServiceDisconnected and unbindService before anything else, so later calls
        // find no binder.
        synchronized (mLock) {
            mMiLinkRemoteService = null;
            mLock.notifyAll();
        }
    }

    private void addCachedMessage(Message msg, int waitBinderTimeoutOnce) {
        if (msg == null) {
            return;
        }
        // The message is queued with the wait as its delay and stored under its what, or for sends
        // under the next negative key. Example: connect(2000) while unbound is queued for 2000 ms
        // under key 1; two cached sends get keys -1 and -2. If the binder arrives first,
        // onServiceConnected replays and cancels them; otherwise the handler callback treats each
        // as a timeout.
        mHandler.sendMessageDelayed(msg, waitBinderTimeoutOnce);
        mMessageMap.put(msg.what == WHAT_SEND_ASYNC ? mSendAsyncKey.decrementAndGet() : msg.what, msg);

        logger().i(TAG, "addCachedMessage...msg what:" + msg.what);
    }

    private void removeCachedMessage(int what) {
        // Cancels both halves of a cached action: the map entry and any queued message with that
        // what. It is not used for sends, whose map keys differ from their what.
        mMessageMap.remove(what);
        mHandler.removeMessages(what);
    }

    private void handleMessages(@NonNull Message msg, int state) {
        // A message already handled once, by replay, disconnect or timeout, returns here without
        // acting again.
        if (msg.arg1 == MSG_ARG1_INVALIDATE) {
            return;
        }

        // Unknown what codes match no case and are only marked below.
        switch (msg.what) {
            case WHAT_CONNECT:
                handleConnectOrDisconnect(true, state);
                break;
            case WHAT_DISCONNECT:
                handleConnectOrDisconnect(false, state);
                break;
            case WHAT_LOGIN:
                handleLoginOrLogout(msg, state);
                break;
            case WHAT_LOGOUT:
                handleLoginOrLogout(null, state);
                break;
            case WHAT_SEND_ASYNC:
                handleSendAsync(msg, state);
                break;
            case WHAT_CLEAR_CACHE:
                handleClearCacheOrLog(true, state);
                break;
            case WHAT_CLEAR_LOG:
                handleClearCacheOrLog(false, state);
                break;
            case WHAT_HEART_INIT:
                handleHeartIntervalAction(HEART_INTERVAL_INIT, msg, state);
                break;
            case WHAT_HEART_MAX:
                handleHeartIntervalAction(HEART_INTERVAL_MAX, msg, state);
                break;
            case WHAT_HEART_INCREASE:
                handleHeartIntervalAction(HEART_INTERVAL_INCREASE, msg, state);
                break;
            case WHAT_HEART_DECREASE:
                handleHeartIntervalAction(HEART_INTERVAL_DECREASE, msg, state);
                break;
        }

        msg.arg1 = MSG_ARG1_INVALIDATE;
    }

    private void handleConnectOrDisconnect(boolean isConnect, int state) {
        String action = isConnect ? "connect" : "disconnect";
        // Only a connected state reaches the service; on timeout or disconnect the cached connect
        // or disconnect is logged and dropped without telling the caller.
        if (state == STATE_SERVICE_CONNECT) {
            IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
            if (miLinkRemoteService == null) {
                logger().w(TAG, "handleConnectOrDisconnect..." + action + " sate=STATE_SERVICE_CONNECT,but IMiLinkRemoteService is null.");
                return;
            }

            try {
                if (isConnect) {
                    miLinkRemoteService.connect();
                } else {
                    miLinkRemoteService.disconnect();
                }
            } catch (RemoteException e) {
                logger().e(TAG, "handleConnectOrDisconnect..." + action + " error:" + e);
            }

            return;
        }

        String stateDesc = (state == STATE_TIMEOUT) ? "STATE_TIMEOUT" : "STATE_SERVICE_DISCONNECT";
        logger().i(TAG, "handleConnectOrDisconnect..." + action + " state=" + stateDesc + " ignore.");
    }

    private void handleLoginOrLogout(@Nullable Message msg, int state) {
        String action = (msg == null) ? "logout" : "login";
        // A null message means logout. In states other than STATE_SERVICE_CONNECT nothing happens,
        // not even a log line.
        if (state == STATE_SERVICE_CONNECT) {
            IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
            if (miLinkRemoteService == null) {
                logger().w(TAG, "handleLoginOrLogout..." + action + " sate=STATE_SERVICE_CONNECT,but IMiLinkRemoteService is null.");
                return;
            }

            if (msg == null) {
                remoteServiceRealLogout(miLinkRemoteService);
                return;
            }

            // peekData returns null rather than creating an empty Bundle, so a message that never
            // carried data is detected.
            Bundle bundle = msg.peekData();
            if (bundle == null) {
                logger().w(TAG, "handleLoginOrLogout..." + action + " sate=STATE_SERVICE_CONNECT,but bundle is null.");
                return;
            }

            // Missing strings become empty and isAccount defaults to false; the values then go
            // through the same path as a direct login.
            String userId = bundle.getString(KEY_BUNDLE_USER_ID, "");
            String serviceToken = bundle.getString(KEY_BUNDLE_SERVICE_TOKEN, "");
            String sSecurity = bundle.getString(KEY_BUNDLE_S_SECURITY, "");
            byte[] exsp = bundle.getByteArray(KEY_BUNDLE_FAST_LOGIN_EXTRA);
            boolean isAccount = bundle.getBoolean(KEY_BUNDLE_IS_ACCOUNT_LOGIN, false);
            remoteServiceRealLogin(miLinkRemoteService, userId, serviceToken, sSecurity, exsp, isAccount);
        }
    }

    private void remoteServiceRealLogin(@NonNull IMiLinkRemoteService miLinkRemoteService, String userId,
            String serviceToken, String sSecurity, byte[] exsp,
            boolean isAccount) {
        try {
            // Credentials are stored first, under the monitor mLoginStatusListener uses, so they
            // are kept for checkAndRestoreLogin even if the remote call throws. They only become
            // replayable once the service reports LOGINED.
            synchronized (this) {
                mLoginUserId = userId;
                mLoginServiceToken = serviceToken;
                mLoginSSecurity = sSecurity;
                mLoginExtra = exsp;
                mLoginAccount = isAccount;
            }

            miLinkRemoteService.login(userId, serviceToken, sSecurity, exsp, isAccount);
        } catch (RemoteException e) {
            logger().e(TAG, "serviceRealLogin...error:" + e);
        }
    }

    private void remoteServiceRealLogout(@NonNull IMiLinkRemoteService miLinkRemoteService) {
        try {
            miLinkRemoteService.logout();
        } catch (RemoteException e) {
            logger().e(TAG, "remoteServiceRealLogout...error:" + e);
        }
    }

    private void handleHeartIntervalAction(int type, @NonNull Message msg, int state) {

        String actionDesc;
        // The type only picks the name used in logs here; the same comparison picks the remote
        // setter below.
        if (type == HEART_INTERVAL_INIT) {
            actionDesc = "setHeartInitInterval";
        } else if (type == HEART_INTERVAL_MAX) {
            actionDesc = "setHeartMaxInterval";
        } else if (type == HEART_INTERVAL_INCREASE) {
            actionDesc = "setHeartIncreaseInterval";
        } else if (type == HEART_INTERVAL_DECREASE) {
            actionDesc = "setHeartDecreaseInterval";
        } else {
            actionDesc = "unknown";
        }

        if (state == STATE_SERVICE_CONNECT) {
            IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
            if (miLinkRemoteService == null) {
                logger().w(TAG, "handleHeartIntervalAction..." + actionDesc
                        + " sate=STATE_SERVICE_CONNECT,but IMiLinkRemoteService is null.");
                return;
            }

            try {
                BaseBundle bundle = msg.peekData();
                if (bundle == null) {
                    logger().w(TAG, "handleHeartIntervalAction..." + actionDesc
                            + " state=STATE_SERVICE_CONNECT,but bundle is null.");
                    return;
                }

                // A missing key reads as 0, which is then sent as the interval.
                int interval = bundle.getInt(KEY_HEART_INTERVAL);
                if (type == HEART_INTERVAL_INIT) {
                    miLinkRemoteService.setHeartInitInterval(interval);
                } else if (type == HEART_INTERVAL_MAX) {
                    miLinkRemoteService.setHeartMaxInterval(interval);
                } else if (type == HEART_INTERVAL_INCREASE) {
                    miLinkRemoteService.setHeartIncreaseInterval(interval);
                } else if (type == HEART_INTERVAL_DECREASE) {
                    miLinkRemoteService.setHeartDecreaseInterval(interval);
                }

            } catch (RemoteException e) {
                logger().e(TAG, "handleClearCacheOrLog..." + actionDesc + " error:" + e);
            }

            return;
        }

        String stateDesc = (state == STATE_TIMEOUT) ? "STATE_TIMEOUT" : "STATE_SERVICE_DISCONNECT";
        logger().i(TAG, "handleClearCacheOrLog..." + actionDesc + " state=" + stateDesc + " ignore.");

    }

    private void handleSendAsync(@NonNull Message msg, int state) {
        // The Bundle and request are checked before the state, so a send without them is dropped
        // in every state and its callback is never called.
        Bundle bundle = msg.peekData();
        if (bundle == null) {
            logger().w(TAG, "handleSendAsync...sendAsync,but bundle is null.");
            return;
        }

        PacketData request = bundle.getParcelable(KEY_BUNDLE_REQUEST);
        if (request == null) {
            logger().w(TAG, "handleSendAsync...sendAsync,but request is null.");
            return;
        }

        if (state == STATE_SERVICE_CONNECT) {
            IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
            if (miLinkRemoteService == null) {
                logger().w(TAG, "handleSendAsync...sendAsync sate=STATE_SERVICE_CONNECT,but IMiLinkRemoteService is null.");

                // The callback still learns of the failure even though the replay found no binder.
                if (msg.obj instanceof SimpleCallback) {
                    ((SimpleCallback) msg.obj).onFailure(request, new ResponseException(-999,
                            "IMiLinkRemoteService is null."));
                }

                return;
            }

            // The request timeout defaults to 0 when the key is missing.
            int timeout = bundle.getInt(KEY_BUNDLE_REQUEST_TIMEOUT, 0);
            if (msg.obj instanceof SimpleCallback) {
                sendAsyncImmediately(miLinkRemoteService, request, timeout, (SimpleCallback) msg.obj);
            }

            return;
        }

        if (msg.obj instanceof SimpleCallback) {

            // Timeout and disconnect both fail the callback with the same error code and differ
            // only in the message; this runs on the main thread, from the handler or the
            // ServiceConnection.
            ResponseException e = (state == STATE_TIMEOUT) ? new ResponseException(-999,
                    "sendAsync waiting binder timeout.")
                    : new ResponseException(-999, "sendAsync but ipc service disconnected.");
            ((SimpleCallback) msg.obj).onFailure(request, e);
        }

        String action = (state == STATE_TIMEOUT) ? "STATE_TIMEOUT" : "STATE_SERVICE_DISCONNECT";
        logger().i(TAG, "handleClearCacheOrLog...state=" + action + " failure.");
    }

    private void handleClearCacheOrLog(boolean isCache, int state) {
        String action = isCache ? "clearCache" : "clearLog";
        // Same connected-only pattern as handleConnectOrDisconnect: other states only log.
        if (state == STATE_SERVICE_CONNECT) {
            IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
            if (miLinkRemoteService == null) {
                logger().w(TAG, "handleClearCacheOrLog..." + action + " sate=STATE_SERVICE_CONNECT,but IMiLinkRemoteService is null.");
                return;
            }

            try {
                if (isCache) {
                    miLinkRemoteService.clearCache();
                } else {
                    miLinkRemoteService.clearLogFile();
                }

            } catch (RemoteException e) {
                logger().e(TAG, "handleClearCacheOrLog..." + action + " error:" + e);
            }

            return;
        }

        String stateDesc = (state == STATE_TIMEOUT) ? "STATE_TIMEOUT" : "STATE_SERVICE_DISCONNECT";
        logger().i(TAG, "handleClearCacheOrLog..." + action + " state=" + stateDesc + " ignore.");
    }

    /**
     * 获取远程服务的id，若IPC连接断开、未连接或调用失败，返回一个default值。
     *
     * @param defaultValue 当获取失败返回的默认值
     * @return id
     */
    public int getId(int defaultValue) {
        // Public form; it may trigger an auto-bind before reading the id.
        return getId(defaultValue, true);
    }

    /**
     * 获取SDK运行log文件路径，若IPC连接断开、未连接或调用失败，返回一个default值。
     *
     * @param defaultValue 当获取失败返回的默认值
     * @return 路径
     */
    public String getLogPath(String defaultValue) {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        // Returns the caller's default when the binder is missing or the call throws.
        if (miLinkRemoteService == null) {
            return defaultValue;
        }

        try {
            return miLinkRemoteService.getLogPath();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return defaultValue;

    }

    private int getId(int defaultValue, boolean checkAutoBind) {
        // checkAutoBind lets logger() read the id without triggering a bind.
        if (checkAutoBind) {
            checkAutoBindService();
        }

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            return defaultValue;
        }

        try {
            return miLinkRemoteService.getId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * 清理缓存。
     */
    public void clearCache(int waitBinderTimeoutOnce) {
        checkAutoBindService();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // Dropped with a warning when the wait is zero or less; otherwise repeated calls while
            // unbound collapse into one cached action.
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "clearCache...IMiLinkRemoteService is null and waitBinderTimeout is "
                                + waitBinderTimeoutOnce);
                return;
            }

            removeCachedMessage(WHAT_CLEAR_CACHE);

            Message msg = Message.obtain();
            msg.what = WHAT_CLEAR_CACHE;
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.clearCache();
        } catch (RemoteException e) {
            logger().e(TAG, "clearCache...error:" + e);
        }
    }

    /**
     * 清理日志文件。
     */
    public void clearLogFile(int waitBinderTimeoutOnce) {
        checkAutoBindService();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // Same caching rule as clearCache: zero or less drops, otherwise the newest cached
            // request replaces an older one.
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "clearLogFile...IMiLinkRemoteService is null and waitBinderTimeout is "
                                + waitBinderTimeoutOnce);
                return;
            }

            removeCachedMessage(WHAT_CLEAR_LOG);

            Message msg = Message.obtain();
            msg.what = WHAT_CLEAR_LOG;
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.clearLogFile();
        } catch (RemoteException e) {
            logger().e(TAG, "clearLogFile...error:" + e);
        }
    }

    /**
     * 手动建立TCP链接
     */
    public void connect(int waitBinderTimeoutOnce) {
        checkAutoBindService();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // A cached connect cancels a pending disconnect as well as an older connect, so
            // disconnect() then connect() leaves only the connect. The reverse order keeps both,
            // and onServiceConnected runs the connect first.
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "connect...IMiLinkRemoteService is null and waiBinderTimeout is "
                                + waitBinderTimeoutOnce);
                return;
            }

            removeCachedMessage(WHAT_CONNECT);
            removeCachedMessage(WHAT_DISCONNECT);

            Message msg = Message.obtain();
            msg.what = WHAT_CONNECT;
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.connect();
        } catch (RemoteException e) {
            logger().w(TAG, "connect...error:" + e);
        }
    }

    /**
     * 手动断开TCP链接
     */
    public void disconnect(int waitBinderTimeoutOnce) {
        checkAutoBindService();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "disconnect...IMiLinkRemoteService is null and waiBinderTimeout is "
                                + waitBinderTimeoutOnce);
                return;
            }

            // Cancels only an older cached disconnect, leaving any cached connect to run before it
            // on replay.
            removeCachedMessage(WHAT_DISCONNECT);

            Message msg = Message.obtain();
            msg.what = WHAT_DISCONNECT;
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.disconnect();
        } catch (RemoteException e) {
            logger().w(TAG, "disconnect...error:" + e);
        }
    }

    /**
     * 异步发送请求。
     *
     * @param request              请求
     * @param timeout              超时
     * @param waitBinderTimeoutOnce 本次等待binder的超时时间（ms），不大于0时服务未连接则直接失败。
     * @param callback             回调
     */
    public void sendAsync(@NonNull PacketData request, int timeout, int waitBinderTimeoutOnce, @NonNull SimpleCallback callback) {
        checkAutoBindService();

        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // Failures reach the callback rather than being thrown: here at once when the wait is
            // zero or less, later from the timeout or disconnect path, or from
            // sendAsyncImmediately when the remote call throws.
            if (waitBinderTimeoutOnce <= 0) {
                callback.onFailure(request, new ResponseException(-999,
                        "IMiLinkRemoteService is null."));
                return;
            }

            // Unlike the other actions, an earlier cached sendAsync is not cancelled first. Each
            // cached send is kept under its own key in mMessageMap.
            Message msg = Message.obtain();
            msg.what = WHAT_SEND_ASYNC;
            // The callback rides in msg.obj so handleSendAsync can report the outcome, whichever
            // path ends the message.
            msg.obj = callback;
            Bundle bundle = msg.getData();
            bundle.putParcelable(KEY_BUNDLE_REQUEST, request);
            bundle.putInt(KEY_BUNDLE_REQUEST_TIMEOUT, timeout);

            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        sendAsyncImmediately(miLinkRemoteService, request, timeout, callback);
    }

    /**
     * 同步发送请求，服务未连接时最多等待waitBinderTimeoutOnce。
     *
     * @param request              请求数据
     * @param timeout              超时
     * @param waitBinderTimeoutOnce 本次等待binder的超时时间（ms），不大于0时服务未连接则直接抛出异常。
     * @return 返回数据
     */
    @NonNull
    public PacketData sendSync(@NonNull PacketData request, int timeout, int waitBinderTimeoutOnce) throws ResponseException {
        checkAutoBindService();

        if (getMiLinkRemoteService() == null) {
            if (waitBinderTimeoutOnce <= 0) {
                throw new ResponseException(-999, "IMiLinkRemoteService is null.");
            }

            // Waits at most waitBinderTimeoutOnce ms for onServiceConnected to set the binder.
            // mLock is static, so a notify caused by any client instance, or a spurious wakeup,
            // can end a single wait; the wait therefore repeats until the binder is set or the
            // time runs out. An interrupt is logged and treated like a timeout. If this is called
            // on the main thread, onServiceConnected cannot end the wait, because it is delivered
            // on that same thread.
            synchronized (mLock) {
                // Example: with a 2000 ms wait, a wake at 700 ms that finds no binder leaves
                // remaining = 1300, and the loop waits again. Uptime is used so wall-clock changes
                // cannot move the deadline.
                long deadline = SystemClock.uptimeMillis() + waitBinderTimeoutOnce;
                long remaining = waitBinderTimeoutOnce;
                while (mMiLinkRemoteService == null && remaining > 0) {
                    try {
                        mLock.wait(remaining);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    remaining = deadline - SystemClock.uptimeMillis();
                }
            }
        }

        // Re-read after waiting: the binder may have arrived, or the wait ended by timeout or
        // interrupt.
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            throw new ResponseException(-999, "IMiLinkRemoteService is null.");
        }

        try {
            SyncResponse syncResponse = miLinkRemoteService.sendSync(request, timeout);
            if (syncResponse == null) {
                throw new ResponseException(-1020, "binder sendSync return null.");
            }

            // A response is returned only when it reports success and carries data; otherwise the
            // exception it carries is rethrown, or a generic response error when it carries none.
            if (!syncResponse.isSuccess() || syncResponse.getResponse() == null) {
                throw syncResponse.getException() == null ? new ResponseException(-1020, "response error.")
                        : syncResponse.getException();
            }

            return syncResponse.getResponse();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Binder failures are turned into ResponseException, so callers handle a single
            // exception type.
            throw new ResponseException(-999, e.getMessage());
        }
    }

    private void sendAsyncImmediately(@NonNull IMiLinkRemoteService miLinkRemoteService,
            @NonNull PacketData request,
            int timeout,
            @NonNull SimpleCallback callback) {
        try {
            // The caller's callback is wrapped in SimpleACallback before crossing the binder; if
            // the call throws, the callback fails here, on the caller's thread.
            miLinkRemoteService.sendAsync(request, timeout, new SimpleACallback(callback));
        } catch (RemoteException e) {
            logger().e(TAG, "sendAsyncImmediately...error:" + e);
            callback.onFailure(request, new ResponseException(-999, e.getMessage()));
        }
    }

    /**
     * 设置IPC服务初始化心跳
     *
     * @param interval             心跳值
     * @param waitBinderTimeoutOnce waitBinderTimeoutOnce
     */
    public void setHeartInitInterval(int interval, int waitBinderTimeoutOnce) {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            // While unbound, a wait of zero or less drops the value; otherwise only the newest
            // init value is kept, sent on connect or dropped on timeout.
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "setHeartInitInterval...IMiLinkRemoteService is null" + " and waitBinderTimeout is "
                                + waitBinderTimeoutOnce);
                return;
            }

            removeCachedMessage(WHAT_HEART_INIT);

            Message msg = Message.obtain();
            msg.what = WHAT_HEART_INIT;
            Bundle bundle = msg.getData();
            bundle.putInt(KEY_HEART_INTERVAL, interval);
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.setHeartInitInterval(interval);
        } catch (RemoteException e) {
            logger().e(TAG, "setHeartInitInterval...error:" + e);
        }
    }

    /**
     * 设置IPC服务最大心跳
     *
     * @param interval             心跳值
     * @param waitBinderTimeoutOnce waitBinderTimeoutOnce
     */
    public void setHeartMaxInterval(int interval, int waitBinderTimeoutOnce) {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "setHeartMaxInterval...IMiLinkRemoteService is null" + " and waitBinderTimeout is "
                                + waitBinderTimeoutOnce);
                return;
            }

            // Only the newest cached max value survives; an older one is cancelled with its
            // timeout.
            removeCachedMessage(WHAT_HEART_MAX);

            Message msg = Message.obtain();
            msg.what = WHAT_HEART_MAX;
            Bundle bundle = msg.getData();
            bundle.putInt(KEY_HEART_INTERVAL, interval);
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.setHeartMaxInterval(interval);
        } catch (RemoteException e) {
            logger().e(TAG, "setHeartMaxInterval...error:" + e);
        }
    }

    /**
     * 设置IPC服务心跳增加幅度
     *
     * @param interval             心跳增加幅度
     * @param waitBinderTimeoutOnce waitBinderTimeoutOnce
     */
    public void setHeartIncreaseInterval(int interval, int waitBinderTimeoutOnce) {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "setHeartIncreaseInterval...IMiLinkRemoteService is null" + " and waitBinderTimeout is " + waitBinderTimeoutOnce);
                return;
            }

            // Only the newest cached increase value survives until connect or timeout.
            removeCachedMessage(WHAT_HEART_INCREASE);

            Message msg = Message.obtain();
            msg.what = WHAT_HEART_INCREASE;
            Bundle bundle = msg.getData();
            bundle.putInt(KEY_HEART_INTERVAL, interval);
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.setHeartIncreaseInterval(interval);
        } catch (RemoteException e) {
            logger().e(TAG, "setHeartIncreaseInterval...error:" + e);
        }
    }

    /**
     * 设置IPC服务心跳减少幅度
     *
     * @param interval             心跳减少幅度
     * @param waitBinderTimeoutOnce waitBinderTimeoutOnce
     */
    public void setHeartDecreaseInterval(int interval, int waitBinderTimeoutOnce) {
        checkAutoBindService();
        IMiLinkRemoteService miLinkRemoteService = getMiLinkRemoteService();
        if (miLinkRemoteService == null) {
            if (waitBinderTimeoutOnce <= 0) {
                logger().w(TAG, "setHeartDecreaseInterval...IMiLinkRemoteService is null" + " and waitBinderTimeout is "
                                + waitBinderTimeoutOnce);
                return;
            }

            // Only the newest cached decrease value survives; on disconnect or timeout it is
            // logged and dropped.
            removeCachedMessage(WHAT_HEART_DECREASE);

            Message msg = Message.obtain();
            msg.what = WHAT_HEART_DECREASE;
            Bundle bundle = msg.getData();
            bundle.putInt(KEY_HEART_INTERVAL, interval);
            addCachedMessage(msg, waitBinderTimeoutOnce);
            return;
        }

        try {
            miLinkRemoteService.setHeartDecreaseInterval(interval);
        } catch (RemoteException e) {
            logger().e(TAG, "setHeartDecreaseInterval...error:" + e);
        }
    }
}
