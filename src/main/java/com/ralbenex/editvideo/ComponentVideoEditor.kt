/*
 * Exposes the video editor to CC calls: the "video" action opens VideoEditBaseActivity and reports
 * success at once, while other action names get no result sent.
 */
package com.ralbenex.editvideo

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class ComponentVideoEditor : IComponent {
    override fun getName(): String {
        return "ComponentVideoEditor"
    }

    override fun onCall(cc: CC): Boolean {
        if (cc.actionName == "video") {
            CCUtil.navigateTo(cc, VideoEditBaseActivity::class.java)
            CC.sendCCResult(cc.callId, CCResult.success())
        }
        return true
    }
}
