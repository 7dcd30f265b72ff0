/*
 * Collects network type changes and bumps the view model's refresh counter whenever any connection
 * is present.
 */
package com.ralsato.batch

import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.flow.FlowCollector

class NetworkStateCollector(
    private val activity: BatchCutoutActivity,
) : FlowCollector<NetworkUtils.NetworkType> {
    override suspend fun emit(value: NetworkUtils.NetworkType) {
        onNetworkTypeChanged(value)
    }

    suspend fun onNetworkTypeChanged(networkType: NetworkUtils.NetworkType) {
        // 网络可用
        if (networkType != NetworkUtils.NetworkType.NETWORK_NO) {
            // Each emission other than no-network increments the counter, so repeated emissions
            // each trigger a refresh.
            activity.accessViewModel.incrementNetRefresh()
        }
    }
}
