/*
 * Event reporting login and sign-out outcomes by type code alone. Codes 1001 to 1005 cover normal
 * and AWS login success or failure and sign-out, and the event carries no other data.
 */
package com.ralsato.common_utils.jump

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class UserEvent(type: Int) : BaseEvent(type) {
    companion object {
        /**
         * 登录成功
         */
        const val LOGIN_SUCCESS = 1001

        /**
         * 登录成功 AWS
         */
        const val LOGIN_AWS_SUCCESS = 1002

        /**
         * 登录失败 AWS
         */
        const val LOGIN_AWS_ERROR = 1003

        /**
         * 登录 失败
         */
        const val LOGIN_ERROR = 1004

        /**
         * 注销
         */
        const val SINGOUT = 1005
    }
}
