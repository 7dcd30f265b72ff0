package com.ralsato.photoerase

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

/**
 * The CC component "ComponentErase". Its "erase" action opens EraseActivity. With EraseResult set,
 * the call stays open and EraseActivity sends the erased image later (SaveEraseResult).
 */
class EraseComponent : IComponent {
    override fun getName(): String = "ComponentErase"

    override fun onCall(cc: CC): Boolean {
        if ("erase" == cc.actionName) {
            CCUtil.navigateTo(cc, EraseActivity::class.java)
            if (cc.getParamItem<Boolean>("EraseResult") == true) {
                return true
            }
            CC.sendCCResult(cc.callId, CCResult.success())
        }
        return false
    }
}
