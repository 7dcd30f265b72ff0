/*
 * Event for main-screen actions, identified by a type code from the companion constants, with an
 * optional message, fee point, share-app flag and share dialog types. Each secondary constructor
 * delegates to the primary one and then assigns its own subset of fields. PurchaseEvent and
 * UserEvent use the same values 1001 to 1005, so a code only has meaning together with the event
 * class.
 */
package com.ralsato.common_utils.jump

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MainEvent(type: Int) : BaseEvent(type) {
    companion object {
        const val SHARE_QQ_WX = 1001

        const val SHOW_UPGRADE_MEMBER = 1002

        /**
         * 显示分享VIP弹窗
         */
        const val SHOW_SHARE_VIP_DIALOG = 1003

        /**
         * 隐藏分享VIP弹窗
         */
        const val HIDE_SHARE_VIP_DIALOG = 1004

        // 分享图片
        const val SHARE_IMAGE = 1005
    }

    /**
     * Property initializers run in the primary constructor before this body, so the values set
     * here are not reset by the defaults declared further down.
     */
    constructor(type: Int, feePoint: Any?, isShareApp: Boolean) : this(type) {
        this.feePoint = feePoint
        this.isShareApp = isShareApp
    }

    constructor(type: Int, feePoint: Any?, isShareApp: Boolean, msg: String?) : this(type) {
        this.msg = msg
        this.feePoint = feePoint
        this.isShareApp = isShareApp
    }

    constructor(type: Int, msg: String?) : this(type) {
        this.msg = msg
    }

    constructor(type: Int, shareVipDialogType: Int, chooseShareType: Int) : this(type) {
        this.shareVipDialogType = shareVipDialogType
        this.chooseShareType = chooseShareType
    }

    constructor(
        type: Int, shareVipDialogType: Int, chooseShareType: Int, msg: String?
    ) : this(type) {
        this.msg = msg
        this.shareVipDialogType = shareVipDialogType
        this.chooseShareType = chooseShareType
    }

    /**
     * No constructor sets dialogContent, so it stays null until assigned afterwards.
     */
    var dialogContent: String? = null
    /**
     * -1 marks the share dialog type and the chosen share type as unset.
     */
    var shareVipDialogType: Int = -1
    var chooseShareType: Int = -1
    var msg: String? = null

    /**
     * True only when both share fields have been set; an event built from just a type or a message
     * returns false.
     */
    fun notEmpty(): Boolean {
        return shareVipDialogType != -1 && chooseShareType != -1
    }

    var feePoint: Any? = null
    var isShareApp: Boolean = false

}
