/*
 * Follows the default network through ConnectivityManager's default-network callback and notifies
 * two sets of listeners when the network type changes; the second set also hears when the IPv4
 * address changes. The callbacks record the active network and cache its capabilities and link
 * properties, then post a debounced update. The handler-run dispatch turns the cached values into
 * a NetState and an IP, compares them with what was last notified and calls listeners. The
 * callback is registered when the first listener arrives or whenever it is found unregistered, and
 * unregistered when the last listener leaves. While the state is NONE, scheduleRetry re-runs
 * dispatch with a growing delay.
 */
package com.mi.milink.core.net;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mi.milink.core.bean.NetState;
import com.mi.milink.core.utils.CoreUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

@RequiresApi(api = Build.VERSION_CODES.N)
public class CoreNetHelperImplV24 extends ConnectivityManager.NetworkCallback implements INetHelper {

    /**
     * Copy-on-write sets: dispatch iterates a snapshot, and adding the same listener twice keeps
     * one entry.
     */
    public final Set<OnNetStateChangedListener> netStateChangedListeners = new CopyOnWriteArraySet<>();
    public final Set<OnNetStateOrIpChangedListener> netStateOrIpListeners = new CopyOnWriteArraySet<>();
    /**
     * Posted by the network callbacks. It is separate from retryRunnable so that pending posts of
     * each can be cancelled independently.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchNetStateChange(CoreNetHelperImplV24.this);
        }
    };
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchNetStateChange(CoreNetHelperImplV24.this);
        }
    };
    public final Handler handler;
    /**
     * True after registerDefaultCallback succeeds, and false after it fails or after
     * unregistering. While false, getLatestNetState re-queries on every call and each new listener
     * retries registration.
     */
    public volatile boolean registered = false;
    /**
     * notifiedState is the state last passed to listeners or seeded at first registration.
     * currentState is the most recently computed state, whether from dispatch or from a direct
     * query.
     */
    public volatile NetState notifiedState, currentState;
    public volatile NetState latestState;
    /**
     * IP last recorded. It is compared with the active network's IPv4 address to detect IP changes
     * and is emptied when the state becomes NONE.
     */
    public String ipAddress;
    public int retryDelay;
    /**
     * Default network last reported by onAvailable. onLost resets it to null only when that same
     * network is lost.
     */
    public Network activeNetwork = null;
    /**
     * Entries stay until onLost reports the network.
     */
    public final ConcurrentHashMap<Network, NetworkCapabilities> capabilitiesByNetwork = new ConcurrentHashMap<>();
    /**
     * Latest link properties per network, filled by onLinkPropertiesChanged and dropped by onLost.
     */
    public final ConcurrentHashMap<Network, LinkProperties> linkPropertiesByNetwork = new ConcurrentHashMap<>();

    public CoreNetHelperImplV24(@NonNull Handler handler) {
        this.handler = handler;
    }

    public static void dispatchNetStateChange(CoreNetHelperImplV24 impl) {
        // 1. 取 activeNetwork 的 capabilities 和 lp（快速拿出）
        // 2. 若缺失再调用 manager 的 getNetworkCapabilities/getLinkProperties（慢路径）
        Network network;
        // Read under the lock because onAvailable and onLost write it under the same lock.
        synchronized (impl) {
            network = impl.activeNetwork;
        }
        NetworkCapabilities nc = null;
        LinkProperties lp = null;
        if (network != null) {
            nc = impl.capabilitiesByNetwork.get(network);
            lp = impl.linkPropertiesByNetwork.get(network);
            // 若有一项缺失，回退到 ConnectivityManager 查询
            if (nc == null || lp == null) {
                ConnectivityManager manager = CoreUtils.getConnectivityManager();
                if (manager != null) {
                    // A capabilities lookup that throws is tried once more. If that also throws,
                    // nc stays null and the state becomes NONE.
                    try {
                        if (nc == null) nc = manager.getNetworkCapabilities(network);
                    } catch (Throwable e) {
                        try {
                            nc = manager.getNetworkCapabilities(network);
                        } catch (Throwable ignored) {}
                    }
                    if (lp == null) lp = manager.getLinkProperties(network);
                }
            }
        }

        // prevState is taken before currentState is overwritten, so the change test below compares
        // against both the previous computation and what listeners last heard.
        NetState prevState = impl.currentState;
        synchronized (impl) {
            // The state comes from capabilities rather than a fresh getActiveNetwork query. With
            // no active network, nc is null and the state is NONE.
            impl.currentState = impl.netStateFromCapabilities(nc);
            if (impl.currentState == NetState.NONE) {
                impl.ipAddress = "";
            }
        }
        NetState curState = impl.currentState != null ? impl.currentState : NetState.NONE;

        String ip;
        boolean ipChanged;
        // The IPv4 address is only computed when an IP listener exists. Otherwise ip is empty and
        // never counts as changed.
        if (impl.netStateOrIpListeners.size() > 0) {
            ip = impl.getIpv4Address(lp);
            ipChanged = !TextUtils.equals(impl.ipAddress, ip);
        } else {
            ip = "";
            ipChanged = false;
        }

        // Example: listeners were told WIFI, then onLost clears activeNetwork. Dispatch computes
        // NONE, which differs from notifiedState, so state listeners get NONE and scheduleRetry
        // starts retrying after 2000 ms.
        boolean stateChanged = (impl.notifiedState != curState) || (prevState != curState);
        // Nothing changed, so this only keeps the retry chain alive (or resets the delay) and
        // returns.
        if (!stateChanged && !ipChanged) {
            impl.scheduleRetry();
            return;
        }

        synchronized (impl) {
            impl.notifiedState = curState;
            impl.latestState = curState;
            impl.ipAddress = ip;
        }

        impl.scheduleRetry();

        // State listeners are skipped for an IP-only change. IP listeners are called either way
        // and receive the ipChanged flag.
        if (stateChanged) {
            for (final OnNetStateChangedListener listener : impl.netStateChangedListeners) {
                if (listener != null) {
                    listener.onNetStateChanged(curState);
                }
            }
        }
        for (final OnNetStateOrIpChangedListener listener : impl.netStateOrIpListeners) {
            if (listener != null) {
                listener.onNetStateOrIpChanged(curState, ip, ipChanged);
            }
        }
    }

    /**
     * Pending dispatches are cancelled before unregistering. registered is cleared in the finally
     * block even if unregistering throws, but it is left unchanged when no ConnectivityManager is
     * available.
     */
    public static void unregisterDefaultCallback(CoreNetHelperImplV24 impl) {
        impl.handler.removeCallbacks(impl.retryRunnable);
        impl.handler.removeCallbacks(impl.updateRunnable);
        ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(impl);
            } catch (Throwable e) {
                Log.e("CoreNetHelperImplV24", "unregister network callback error.", e);

            } finally {
                synchronized (impl) {
                    impl.registered = false;
                }
            }
        }
    }

    /**
     * Unregisters first and ignores errors such as the callback not being registered, so
     * registering the same callback object does not fail because it is already registered.
     * registered then reflects whether the new registration succeeded.
     */
    public static void registerDefaultCallback(CoreNetHelperImplV24 impl) {
        ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(impl);
            } catch (Throwable ignored) {
            }
            try {
                connectivityManager.registerDefaultNetworkCallback(impl);
                synchronized (impl) {
                    impl.registered = true;
                }
            } catch (Throwable e) {
                Log.e("CoreNetHelperImplV24", "register network callback error.", e);
                synchronized (impl) {
                    impl.registered = false;
                }
            }
        }
    }

    /**
     * Direct query of the live active network, used by getCurrentNetState. It maps capabilities
     * the same way netStateFromCapabilities does.
     */
    @NonNull
    public final NetState queryNetState() {
        ConnectivityManager manager = CoreUtils.getConnectivityManager();
        if (manager == null) {
            return NetState.NONE;
        } else {
            Network network = manager.getActiveNetwork();
            if (network == null) {
                return NetState.NONE;
            }
            NetworkCapabilities netCapabilities = null;
            // A lookup that throws is retried once. A second failure leaves the capabilities null,
            // which yields NONE.
            try {
                netCapabilities = manager.getNetworkCapabilities(network);
            } catch (Throwable e) {
                try {
                    netCapabilities = manager.getNetworkCapabilities(network);
                } catch (Throwable ignored) {
                }
            }
            if (netCapabilities == null) {
                return NetState.NONE;
            }
            // A network needs the INTERNET or VALIDATED capability to count. Transports are then
            // checked in a fixed order, so a network reporting both VPN and wifi transports is
            // WIFI.
            if (netCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || netCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return NetState.ETHERNET;
                } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return NetState.WIFI;
                } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return NetState.CELLULAR;
                } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return NetState.VPN;
                }
                return NetState.UNKNOWN;
            } else {
                return NetState.NONE;
            }
        }
    }

    /**
     * Returns the last IPv4 address in the link's address list, or an empty string when there is
     * none; IPv6 addresses are skipped. For example, for an IPv6 address followed by two IPv4
     * addresses, the text of the second IPv4 address is returned.
     */
    public final String getIpv4Address(@Nullable LinkProperties linkProperties) {
        if (linkProperties == null) {
            return "";
        }
        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
        if (linkAddresses == null || linkAddresses.isEmpty()) {
            return "";
        }
        String hostAddress = "";
        for (LinkAddress linkAddress : linkAddresses) {
            if (linkAddress == null) {
                continue;
            }
            if (linkAddress.getAddress() instanceof Inet4Address) {
                InetAddress address = linkAddress.getAddress();
                try {
                    hostAddress = address.getHostAddress();
                } catch (Throwable e) {
                    //no-op
                }
            }
        }

        // Guards against a null host string so that callers always get a non-null value.
        if (hostAddress == null) {
            hostAddress = "";
        }
        return hostAddress;
    }

    /**
     * Applies the same mapping as queryNetState to capabilities passed in, so dispatch can work
     * from cached callback data. Null capabilities or no ConnectivityManager give NONE.
     */
    @NonNull
    public final NetState netStateFromCapabilities(NetworkCapabilities netCapabilities) {
        if (netCapabilities == null) {
            return NetState.NONE;
        }
        if (CoreUtils.getConnectivityManager() == null) {
            return NetState.NONE;
        }
        if (netCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || netCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return NetState.ETHERNET;
            } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetState.WIFI;
            } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetState.CELLULAR;
            } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return NetState.VPN;
            }
            return NetState.UNKNOWN;
        } else {
            return NetState.NONE;
        }
    }

    @NonNull
    @Override
    public NetState getCurrentNetState() {
        // Queries synchronously on the caller's thread and overwrites currentState. Clearing
        // ipAddress on NONE makes the first dispatch after reconnecting report the IP as changed
        // when an IP listener exists.
        synchronized (this) {
            currentState = queryNetState();
            if (currentState == NetState.NONE) {
                ipAddress = "";
            }
        }
        return currentState == null ? NetState.NONE : currentState;
    }

    @NonNull
    @Override
    public NetState getLatestNetState() {
        // While the callback is not registered, no callback events update latestState, so every
        // call re-queries. Otherwise this returns the last dispatched or seeded value.
        if (latestState == null || !registered) {
            NetState curState = getCurrentNetState();
            synchronized (this) {
                latestState = curState;
            }
        }
        return latestState == null ? NetState.NONE : latestState;
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        // 事件到达很快，去抖
        synchronized (this) {
            // Becomes the network whose cached capabilities and link properties dispatch reads.
            activeNetwork = network;
        }
        // Cancelling retryRunnable as well replaces a pending backoff retry with the quicker 50 ms
        // update, so a burst of events ends in a single dispatch.
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, 50);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Cached for every reported network, not only the active one. The latest value replaces
        // the previous one.
        capabilitiesByNetwork.put(network, networkCapabilities);
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, 50);
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        linkPropertiesByNetwork.put(network, linkProperties);
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, 50);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        // 清理缓存并添加调度
        if (network.equals(activeNetwork)) {
            synchronized (this) {

                activeNetwork = null;
            }
        }
        // Cache entries are dropped for any lost network. activeNetwork is cleared only if it was
        // this network, which makes dispatch compute NONE until onAvailable reports a new one.
        capabilitiesByNetwork.remove(network);
        linkPropertiesByNetwork.remove(network);
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, 50);
    }

    @Override
    public void registerNetStateChangedListener(final OnNetStateChangedListener listener) {
        if (listener == null) {
            return;
        }
        // Runs on the handler, so listener-set changes, callback registration and dispatch are
        // serialized.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int count = netStateChangedListeners.size();
                netStateChangedListeners.add(listener);
                // && binds tighter than ||, so the block runs when this call added the first state
                // listener or when the callback is not registered. For example, after a failed
                // registration any new listener retries it. A duplicate add leaves the size
                // unchanged and skips the block unless registered is false.
                if (count == 0 && netStateChangedListeners.size() == 1 || !registered) {
                    // Seeds notifiedState so that the first callback-driven dispatch does not
                    // report the unchanged state as a change.
                    notifiedState = getCurrentNetState();
                    synchronized (CoreNetHelperImplV24.this) {
                        latestState = notifiedState;
                    }
                    // Registers unless IP listeners have already caused registration, and always
                    // registers when registered is false.
                    if (netStateOrIpListeners.size() == 0 || !registered) {
                        registerDefaultCallback(CoreNetHelperImplV24.this);
                    }
                }
            }
        });

    }

    @Override
    public void registerNetStateOrIpChangedListener(final OnNetStateOrIpChangedListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int count = netStateOrIpListeners.size();
                netStateOrIpListeners.add(listener);
                if (count == 0 && netStateOrIpListeners.size() == 1 || !registered) {
                    notifiedState = getCurrentNetState();
                    synchronized (CoreNetHelperImplV24.this) {
                        latestState = notifiedState;
                    }
                    // Seeds the IP baseline from the live active network's link properties. It
                    // stays empty when there is no manager or no active network.
                    ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
                    Network curNetwork;
                    String ipAddress = "";
                    if (connectivityManager != null && (curNetwork = connectivityManager.getActiveNetwork()) != null) {
                        LinkProperties properties = connectivityManager.getLinkProperties(curNetwork);
                        ipAddress = getIpv4Address(properties);
                    }
                    CoreNetHelperImplV24.this.ipAddress = ipAddress;
                    if (netStateChangedListeners.size() == 0 || !registered) {
                        registerDefaultCallback(CoreNetHelperImplV24.this);
                    }
                }
            }
        });
    }

    @Override
    public void unregisterNetStateChangedListener(final OnNetStateChangedListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int count = netStateChangedListeners.size();
                netStateChangedListeners.remove(listener);
                // Unregisters only when this call removed the last listener of both kinds.
                if (count == 1 && netStateChangedListeners.size() == 0 && netStateOrIpListeners.size() == 0) {
                    unregisterDefaultCallback(CoreNetHelperImplV24.this);
                }
            }
        });
    }

    @Override
    public void unregisterNetStateOrIpChangedListener(final OnNetStateOrIpChangedListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int count = netStateOrIpListeners.size();
                netStateOrIpListeners.remove(listener);
                if (count == 1 && netStateOrIpListeners.size() == 0 && netStateChangedListeners.size() == 0) {
                    unregisterDefaultCallback(CoreNetHelperImplV24.this);
                }
            }
        });
    }

    /**
     * While notifiedState is NONE, each call posts a retry and grows the delay by 1000 ms: 2000,
     * 3000, 4000 ms and so on, capped at 60000 ms. Any other state resets the delay to 2000.
     */
    public final void scheduleRetry() {
        if (notifiedState == NetState.NONE) {
            if (retryDelay == 0) {
                retryDelay = 2000;
            }
            handler.postDelayed(retryRunnable, retryDelay);
            if (retryDelay < 60000) {
                retryDelay += 1000;
            }
        } else {
            retryDelay = 2000;
        }
    }
}
