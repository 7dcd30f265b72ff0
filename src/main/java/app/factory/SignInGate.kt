/*
 * Decides whether to show a sign-in prompt by checking auto push settings, the current remote
 * config bean, the device brand with the bean's sign-in flag, the user center login state and the
 * subscribe tag; the first failed check yields false.
 */
package app.factory

import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.AutoPushSettings
import com.ralsato.common_utils.DeviceBrandUtils
import app.config4.ComponentNavigator
import javax.inject.Inject

class SignInGate @Inject constructor() {
    fun shouldShowSignIn(): Boolean {
        if (AutoPushSettings.instance.isBeforeNoAutoPush()) {
            return false
        }
        val autoOperationBean = AutoOperationConfig.getCurrentRemoteBean()
        if (autoOperationBean == null) {
            return false
        }
        if (DeviceBrandUtils.isHuaweiSdk() && autoOperationBean.isOpenSignIn()) {
            // The login flag comes from the user center route, and only a user who is not logged
            // in reaches the tag comparison.
            var hasLogin: Boolean =
                ComponentNavigator.buildUserCenterRoute().getDataItem<Any>("CC_NULL_KEY") as Boolean
            if (!hasLogin) {
                return AutoOperation.subscribeTag == "NV" ||
                        (AutoOperation.subscribeTag == "NPV")
            }
        }
        return false
    }
}
