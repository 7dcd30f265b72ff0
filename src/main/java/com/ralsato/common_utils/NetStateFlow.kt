/*
 * Turns the utility library's network status callbacks into a cold Flow of network types. Each
 * collector registers its own listener. It receives the current type on connect and NETWORK_NO on
 * disconnect. The listener is unregistered when that collector stops.
 */
package com.ralsato.common_utils

import android.Manifest
import androidx.annotation.RequiresPermission
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun netStateFlow(): Flow<NetworkUtils.NetworkType> = callbackFlow {
    val callback = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            LogUtils.e("test__", "==onConnected==$networkType")
            // A null type is dropped. If the channel buffer is full, trySendBlocking waits on the
            // callback thread instead of losing the update.
            trySendBlocking(networkType ?: return)
        }

        override fun onDisconnected() {
            LogUtils.e("test__", "==onDisconnected==")
            trySendBlocking(NetworkUtils.NetworkType.NETWORK_NO)
        }
    }
    NetworkUtils.registerNetworkStatusChangedListener(callback)
    // awaitClose keeps the flow open until the collector cancels. Without it, callbackFlow fails
    // with IllegalStateException.
    awaitClose {
        NetworkUtils.unregisterNetworkStatusChangedListener(callback)
    }
}
