/*
 * Holds one tag in four languages and picks the one matching the cached device locale.
 */
package com.ralsato.public_component.helpme

import androidx.annotation.Keep
import com.ralsato.common_utils.DeviceBrandUtils

@Keep
data class HelpMeTagsBean(
    var zh: String? = null,
    var en: String? = null,
    var ru: String? = null,
    var ja: String? = null
) {

    val tag:String?
        get(){
            // Checks run in order: Chinese, then Japanese, then Russian, then English. The chosen
            // field is returned as is, even when null.
            return if (DeviceBrandUtils.isChineseLocaleCached()) {
                zh
            } else if (DeviceBrandUtils.isJapaneseLocaleCached()) {
                ja
            } else if (DeviceBrandUtils.isRussianLocaleCached()){
                ru
            }else{
                en
            }
        }
}
