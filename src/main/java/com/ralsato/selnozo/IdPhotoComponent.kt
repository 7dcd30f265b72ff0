/*
 * Registers a CC component that, for the action "IdPhoto" or "ProIdPhoto", opens the matching
 * activity and sends a success result at once. onCall returns true for every action, including
 * unknown ones, which get no result.
 */
package com.ralsato.selnozo

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class IdPhotoComponent: IComponent {
    override fun getName(): String {
        return "ComponentIDPhoto"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "IdPhoto" ->{
                CCUtil.navigateTo(cc,IdPhotoMainActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }

            "ProIdPhoto" -> {
                CCUtil.navigateTo(cc, ProIDActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
         return true
    }
}
