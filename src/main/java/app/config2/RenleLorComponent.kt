/*
 * Answers every CC call with success; for the action equal to its own name it first opens
 * PriviZoActivity.
 */
package app.config2

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.renlelor.PriviZoActivity

private const val TEXT_TO_PICTURE = "RenleLor"

class RenleLorComponent:IComponent {
    override fun getName() = TEXT_TO_PICTURE

    override fun onCall(cc: CC): Boolean {
        if(cc.actionName==TEXT_TO_PICTURE) {
            CCUtil.navigateTo(cc, PriviZoActivity::class.java)
        }
        CC.sendCCResult(cc.callId, CCResult.success())
        // False tells CC the result was already sent synchronously above.
        return false
    }
}
