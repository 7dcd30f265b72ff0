/*
 * Registers a CC component named ComponentCollage. On the action "collage" it opens
 * CollageEnterActivity and sends a success result; any other action sends no result here, yet
 * onCall still returns true.
 */
package com.ralsato.collage

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class CollageComponent: IComponent {
    override fun getName(): String = "ComponentCollage"

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "collage" -> {
                CCUtil.navigateTo(cc, CollageEnterActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
        return true
    }
}
