/*
 * Shows an ad through an AdsUtils.AdsProvider and passes an ad unit id only when one was given.
 */
package com.example.ads

import androidx.activity.ComponentActivity

internal open class AdShowTask(
    val adUtils: AdsUtils.AdsProvider,
    val adUnitId: String?
) : AdPresenter {
    /**
     * Stays -1 unless it is set from outside, and getAdType and awaitResult both return it
     * directly.
     */
    var index = -1
    override fun getAdType() = index

    override suspend fun awaitResult() = index

    override fun show(appCompatActivity: ComponentActivity, params: AdPresenter.AdShowParams): Boolean {
        // A null adUnitId selects the provider overload without a unit id. The spread passes the
        // extras as separate arguments.
        if (this.adUnitId == null)
            if (adUtils.showInteraction(appCompatActivity, params.adType, *params.params)) {
                return true
            } else
                return false
        else
           if(  adUtils.showInteraction(appCompatActivity, this.adUnitId, params.adType, *params.params))
              return true
        else
            return false
    }
}
