/*
 * Exposes a component named "ComponentLongPictures" that opens LordeVoStitchingActivity for the
 * "longPictures" action and answers every non-null call, whatever its action, with an immediate
 * success result.
 */
package app.constants

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.longpictures.LordeVoStitchingActivity

class LongPicturesComponent : IComponent {

    override fun getName(): String {
        return "ComponentLongPictures"
    }

    override fun onCall(cc: CC?): Boolean {
        cc?.let {
            // Other action names open nothing but still get the success result below.
            if (it.actionName == "longPictures"){
                CCUtil.navigateTo(it,LordeVoStitchingActivity::class.java)
            }
            CC.sendCCResult(it.callId, CCResult.success())
        }

        return false
    }

}
