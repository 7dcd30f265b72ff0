/*
 * Gives the library one shared access point to network state and delegates every call to a single
 * helper bound to a handler. getLatestNetState returns the last dispatched state, while
 * getNetState queries the system synchronously.
 */
package com.mi.milink.core.net;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.mi.milink.core.bean.NetState;
import com.mi.milink.core.utils.CoreUtils;

public final class CoreNetStateManager {
    private static final String TAG = "CoreNetStateManager";

    private static volatile CoreNetStateManager sInstance;

    private final INetHelper mNetHelper;

    private CoreNetStateManager() {

        // The helper posts listener changes and dispatches to this handler, so they run on the
        // thread of the looper from CoreUtils.getMiLinkLooper.
        Handler handler = new Handler(CoreUtils.getMiLinkLooper());

        // The callback-based V24 helper is always chosen here.
        mNetHelper = new CoreNetHelperImplV24(handler);
    }

    /**
     * Double-checked locking: sInstance is volatile, so a thread that sees it non-null also sees
     * the fully constructed helper.
     */
    public static CoreNetStateManager getInstance() {
        if (sInstance == null) {
            synchronized (CoreNetStateManager.class) {
                if (sInstance == null) {
                    sInstance = new CoreNetStateManager();
                }
            }
        }
        return sInstance;
    }

    @NonNull
    public NetState getLatestNetState() {
        return mNetHelper.getLatestNetState();
    }

    @NonNull
    public NetState getNetState() {
        return mNetHelper.getCurrentNetState();
    }

    public void registerNetStateChangedListener(OnNetStateChangedListener listener) {
        mNetHelper.registerNetStateChangedListener(listener);
    }

    public void registerNetStateOrIpChangedListener(OnNetStateOrIpChangedListener listener) {
        mNetHelper.registerNetStateOrIpChangedListener(listener);
    }

    public void unregisterNetSTateOrIpChangedListener(OnNetStateOrIpChangedListener listener) {
        mNetHelper.unregisterNetStateOrIpChangedListener(listener);
    }

    public void unregisterNetStateChangedListener(OnNetStateChangedListener listener) {
        mNetHelper.unregisterNetStateChangedListener(listener);
    }

}
