/*
 * Tracks the device's network type through connectivity broadcasts and notifies two sets of
 * listeners when the type changes; the second set also hears when the IPv4 address changes. A
 * broadcast posts a debounced update to the handler. The update re-queries ConnectivityManager,
 * compares the result with the last notified state and IP, stores the new values and calls the
 * listeners. Adding and removing listeners run as handler tasks: the receiver is registered when
 * the first listener of either kind arrives and unregistered when the last one leaves. While there
 * is no network, scheduleRetry keeps re-running the update with a growing delay.
 */
package com.mi.milink.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mi.milink.core.CoreLink;
import com.mi.milink.core.bean.NetState;
import com.mi.milink.core.utils.CoreUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CoreNetHelperImplV19 extends BroadcastReceiver implements INetHelper {

    /**
     * Backed by a ConcurrentHashMap, so iterating during dispatch does not fail if the set changes
     * meanwhile. Adding the same listener twice keeps one entry.
     */
    public final Set<OnNetStateChangedListener> netStateListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnNetStateChangedListener, Boolean>());
    public final Set<OnNetStateOrIpChangedListener> netStateOrIpListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnNetStateOrIpChangedListener, Boolean>());
    /**
     * Posted by onReceive. It is a separate object from retryRunnable so that pending posts of
     * each can be cancelled on their own.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchNetStateChange(CoreNetHelperImplV19.this);
        }
    };
    /**
     * Posted by scheduleRetry while the notified state is NONE, and runs the same dispatch as
     * updateRunnable.
     */
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchNetStateChange(CoreNetHelperImplV19.this);
        }
    };
    public final Handler handler;
    /**
     * notifiedState is the state last passed to listeners, or the one seeded at first
     * registration. currentState is whatever the latest query returned, including queries made
     * directly through getCurrentNetState.
     */
    public volatile NetState notifiedState, currentState;
    /**
     * Value returned by getLatestNetState. It is set on each dispatch that finds a change and on
     * first registration.
     */
    public volatile NetState latestState;
    /**
     * IP recorded at the last dispatch or registration. It is compared with a fresh lookup to
     * detect an IP change, and it is emptied whenever a query returns NONE.
     */
    public String ipAddress;
    /**
     * Delay in ms for the next retry. It starts at 0 and becomes 2000 before its first use.
     */
    public int retryDelay;

    public CoreNetHelperImplV19(@NonNull Handler handler) {
        this.handler = handler;
    }

    /**
     * Runs on the handler. prevState is read before the fresh query overwrites currentState, so a
     * change can be detected against either the previous query or what listeners were last told.
     */
    public static void dispatchNetStateChange(CoreNetHelperImplV19 impl) {
        NetState prevState = impl.currentState;
        NetState curState = impl.getCurrentNetState();
        String ip;
        boolean ipChanged;
        // The IP lookup only happens when an IP listener exists. Otherwise ip stays empty and
        // never counts as changed.
        if (impl.netStateOrIpListeners.size() > 0) {
            ip = CoreUtils.getIPAddress(true);
            ipChanged = !TextUtils.equals(impl.ipAddress, ip);
        } else {
            ip = "";
            ipChanged = false;
        }

        // Example: listeners were last told WIFI, a direct getCurrentNetState call already stored
        // NONE, and this query returns NONE. prevState equals curState, but notifiedState differs,
        // so listeners still learn of NONE.
        boolean stateChanged = (impl.notifiedState != curState) || (prevState != curState);
        if (stateChanged || ipChanged) {
            // The three fields are written together under the instance lock, which
            // getCurrentNetState also takes.
            synchronized (impl) {
                impl.notifiedState = curState;
                impl.latestState = curState;
                impl.ipAddress = ip;
            }

            // Called after notifiedState is updated, so the retry decision uses the state just
            // notified.
            impl.scheduleRetry();

            // State-only listeners hear nothing for an IP-only change. IP listeners are called in
            // both cases and receive the ipChanged flag.
            if (stateChanged) {
                for (final OnNetStateChangedListener listener : impl.netStateListeners) {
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
        } else {
            // With no change, a NONE state still keeps the retry chain going; any other state
            // resets the delay.
            impl.scheduleRetry();
        }
    }

    @NonNull
    public final NetState queryNetState() {
        ConnectivityManager manager = (ConnectivityManager) CoreLink.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NetState.NONE;
        } else {
            // Ethernet is checked first, so a connected or connecting ethernet link wins over
            // whatever the active network is.
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (networkInfo != null && networkInfo.getState() != null) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                    return NetState.ETHERNET;
                }
            }
            // An active network that reports itself unavailable counts as no network.
            networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return NetState.NONE;
            }
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return NetState.WIFI;
            }
            if (type == ConnectivityManager.TYPE_MOBILE) {
                int subtype = networkInfo.getSubtype();
                // Known mobile subtypes map straight to a generation. Unlisted ones fall through
                // to the name check below.
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return NetState.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetState.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetState.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetState.MOBILE_5G;
                    default:
                        break;
                }
                // Fallback by subtype name, compared case-insensitively. For example, an unlisted
                // subtype named "WCDMA" yields MOBILE_3G, and any other name yields UNKNOWN.
                String subtypeName = networkInfo.getSubtypeName();
                if ("TD-SCDMA".equalsIgnoreCase(subtypeName)
                        || "WCDMA".equalsIgnoreCase(subtypeName)
                        || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                    return NetState.MOBILE_3G;
                } else {
                    return NetState.UNKNOWN;
                }
            }

            // Active network types other than wifi and mobile end up UNKNOWN.
            return NetState.UNKNOWN;
        }
    }

    @NonNull
    @Override
    public NetState getCurrentNetState() {
        // Queries synchronously on the calling thread. Clearing ipAddress on NONE makes the first
        // dispatch after a reconnect report the IP as changed when the new address is non-empty.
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
        // Only a call made before any dispatch or registration has set latestState queries the
        // system. Later calls return the stored value without querying.
        if (latestState == null) {
            NetState curState = getCurrentNetState();
            synchronized (this) {
                latestState = curState;
            }
        }
        return latestState == null ? NetState.NONE : latestState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Debounce: each broadcast cancels any pending update and retry and schedules one
            // update 50 ms later. A burst of broadcasts arriving less than 50 ms apart therefore
            // produces a single dispatch.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                handler.removeCallbacks(retryRunnable);
                handler.removeCallbacks(updateRunnable);
                handler.postDelayed(updateRunnable, 50);
            }
        }
    }

    @Override
    public void registerNetStateChangedListener(final OnNetStateChangedListener listener) {
        if (listener == null) {
            return;
        }
        // The change runs on the handler thread, so listener-set changes, receiver registration
        // and dispatch are serialized with each other.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int count = netStateListeners.size();
                netStateListeners.add(listener);
                // True only when this call added the first state listener; a duplicate add leaves
                // the size unchanged. The receiver is registered only if no IP listener has
                // already caused registration.
                if (count == 0 && netStateListeners.size() == 1) {
                    // Seeds notifiedState with the current state so that the first broadcast does
                    // not report an unchanged state as a change.
                    notifiedState = getCurrentNetState();
                    synchronized (CoreNetHelperImplV19.this) {
                        latestState = notifiedState;
                    }
                    if (netStateOrIpListeners.size() == 0) {
                        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                        CoreLink.getApp().registerReceiver(CoreNetHelperImplV19.this, intentFilter);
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
                if (count == 0 && netStateOrIpListeners.size() == 1) {
                    notifiedState = getCurrentNetState();
                    synchronized (CoreNetHelperImplV19.this) {
                        latestState = notifiedState;
                    }
                    // Seeds the IP baseline so that the first dispatch compares against the
                    // address at registration time.
                    ipAddress = CoreUtils.getIPAddress(true);
                    if (netStateListeners.size() == 0) {
                        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                        CoreLink.getApp().registerReceiver(CoreNetHelperImplV19.this, intentFilter);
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
                int count = netStateListeners.size();
                netStateListeners.remove(listener);
                // The receiver is unregistered only when this call removed the last listener of
                // both kinds. Pending update and retry tasks are cancelled first, so no queued
                // dispatch runs after unregistering.
                if (count == 1 && netStateListeners.size() == 0 && netStateOrIpListeners.size() == 0) {
                    handler.removeCallbacks(retryRunnable);
                    handler.removeCallbacks(updateRunnable);
                    CoreLink.getApp().unregisterReceiver(CoreNetHelperImplV19.this);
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
                if (count == 1 && netStateOrIpListeners.size() == 0 && netStateListeners.size() == 0) {
                    handler.removeCallbacks(retryRunnable);
                    handler.removeCallbacks(updateRunnable);
                    CoreLink.getApp().unregisterReceiver(CoreNetHelperImplV19.this);
                }
            }
        });
    }

    /**
     * Backoff while notifiedState is NONE: delays go 2000, 3000, 4000 ms and so on, growing by
     * 1000 per retry until they reach 60000, where they stay. Any non-NONE state resets the delay
     * to 2000.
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
