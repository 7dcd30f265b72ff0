/*
 * Builds the JSON payload for a feedback submission. Caller text, contact and optional attachment
 * URL are combined with fixed app and OS names, a fixed uid, the device model and Android release,
 * a VIP flag and an app version tag.
 */
package com.ralsato.material.api.feedback

import android.os.Build
import androidx.annotation.Keep
import app.config4.ComponentNavigator
import com.ralsato.common_utils.DeviceBrandUtils

@Keep
data class FeedbackBody(
    val appName: String,
    val os: String,
    val content: String,
    val uid: String,
    val isVip: Boolean,
    val contact: String,
    val phoneType: String,
    val systemVersion: String,
    val appVersion: String,
    val attaUrl: String?
){
    companion object{
        fun create(
            content: String,
            contact: String,
            attaUrl: String? = null,
        ): FeedbackBody{
            // Any value under that key other than a Boolean true, including a missing entry or
            // null, gives false.
            val isVip = ComponentNavigator.buildUserCenterRoute()["CC_NULL_KEY"] as? Boolean == true
            return FeedbackBody(
                appName = "knockout",
                os = "android",
                content = content,
                uid = "us",
                //用户是否是VIP
                isVip = isVip,
                contact = contact,
                phoneType = Build.MODEL,
                systemVersion = Build.VERSION.RELEASE,
                appVersion = "${if(DeviceBrandUtils.isGoogleSdk()){"google"}else{"china"}}_${DeviceBrandUtils.getBuildConfig().flavor}",
                attaUrl = attaUrl
            )
        }
    }
}
