/*
 * Declares a presenter whose show parameters carry an optional callback and extra values.
 */
package com.example.ads

interface AdPresenter : SplashAdShowable<AdPresenter.AdShowParams> {
    open class AdShowParams(val adType: AdsUtils.AdCallback? = null,vararg val params :Any)
}
