/*
 * A CC component named "ComponentDesign" that opens BaseChooseProductActivity for the "design"
 * action and reports success.
 */
package com.ralbenex.design

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class ComponentDesign : IComponent {

    override fun getName(): String {
        return "ComponentDesign"
    }

    override fun onCall(cc: CC): Boolean {
        // Other actions send no result, yet onCall still returns true.
        if (cc.actionName == "design"){
            CCUtil.navigateTo(cc, BaseChooseProductActivity::class.java)
            CC.sendCCResult(cc.callId, CCResult.success())
        }
        return true
    }
}
