/*
 * Adapts a Callback to an ACallback binder so that an asynchronous call's result reaches another
 * process. Each outcome is forwarded with call.request() as the matching request. If the ACallback
 * is null, both outcomes are dropped. A RemoteException from the binder call is printed and not
 * rethrown.
 */
package com.mi.milink.ipc.callback;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.mi.milink.sdk.Call;
import com.mi.milink.sdk.Callback;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.exception.ResponseException;

/**
 * IPC进程的异步调用回调
 */
public class AsyncIpcCallback implements Callback {

    /**
     * May be null; each callback checks it before forwarding.
     */
    private final ACallback mACallback;

    public AsyncIpcCallback(ACallback aCallback) {
        mACallback = aCallback;
    }

    @Override
    public void onFailure(
            @NonNull Call call,
            @NonNull ResponseException exception) {
        if (mACallback != null) {
            try {
                mACallback.onFailure(call.request(), exception);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull PacketData packetData) {
        if (mACallback != null) {
            try {
                mACallback.onResponse(call.request(), packetData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
