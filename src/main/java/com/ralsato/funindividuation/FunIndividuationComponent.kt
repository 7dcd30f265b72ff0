/*
 * Routes component calls by action name: "individuation" opens FunIndividuationActivity and
 * "makeTypeSetting" opens TypeSettingActivity. Each matched action immediately reports success to
 * the caller through its callId.
 */
package com.ralsato.funindividuation

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class FunIndividuationComponent: IComponent {
    override fun getName(): String = "FunIndividuation"

    override fun onCall(cc: CC): Boolean {
        if (cc.actionName == "individuation") {
            CCUtil.navigateTo(cc, FunIndividuationActivity::class.java)
            // 发送 CCResult 回调给调用者
            CC.sendCCResult(cc.callId, CCResult.success())
        } else if (cc.actionName == "makeTypeSetting") {
            CCUtil.navigateTo(cc, TypeSettingActivity::class.java)
            // 发送 CCResult 回调给调用者
            CC.sendCCResult(cc.callId, CCResult.success())
        }
        // False is returned for every action, including names that match neither branch.
        return false
    }
}
