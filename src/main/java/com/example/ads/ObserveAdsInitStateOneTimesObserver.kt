/*
 * Wraps an observer of the ads init state and detaches itself once a final state arrives. Each
 * change is forwarded first, and when the state is -1 or 1 the wrapper removes itself from the
 * LiveData and clears the ads object's LiveData.
 */
package com.example.ads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class ObserveAdsInitStateOneTimesObserver(
    private val observer: Observer<Int>,
    private val data: MutableLiveData<Int>,
    private val ads: AdsUtils.BaseAds
) : Observer<Int> {
    override fun onChanged(t: Int) {
        onStateChanged(t)
    }

    private fun onStateChanged(state: Int) {
        // Forwarding before removal lets the wrapped observer still receive the final state.
        observer.onChanged(state)
        // Observation ends once the state becomes -1 or 1.
        if (state == -1
            || state == 1
        ) {
            data.removeObserver(this)
            ads.initStateLiveData = null
        }
    }
}
