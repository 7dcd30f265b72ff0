/*
 * Event reporting a purchase outcome by type code: 1001 for success and 1002 to 1007 for failure
 * states. It also carries optional purchase data, which no constructor sets, so it is null until
 * assigned.
 */
package com.ralsato.common_utils.jump

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PurchaseEvent(type: Int) : BaseEvent(type) {
    companion object {

        /**
         * 购买成功
         */
        const val PAY_SUCCESS = 1001

        /**
         * 网络错误
         */
        const val ERR_NETWORK = 1002

        const val ERR_WAIT_SELECT = 1003

        /**
         * 用户取消支付
         */
        const val ERR_CANCEL = 1004

        /**
         * 需要用户授权读取手机基本信息状态
         */
        const val ERR_ERROR_READ_PHONE_STATE = 1005

        /**
         * 其他错误
         */
        const val ERR_OTHER = 1006

        /**
         * 已经支付
         */
        const val ERR_ALREADY = 1007
    }

    var purchaseData: String? = null
}
