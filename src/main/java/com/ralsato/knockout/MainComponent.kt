/*
 * Registers a CC component named "main" that handles calls by action name. Two actions open an
 * activity and report plain success. The template action returns a new fragment, built from the
 * "CATE_KEY" parameter, as the call result. After any action, including one that matches no
 * branch, the shared static callback is told about the same call if it is set.
 */
package com.ralsato.knockout

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.knockout.newMain.ui.NewMainActivity
import com.ralsato.knockout.pager.template.TemplateClassificationFragment
import com.ralsato.material.bean.TemplateCategory

class MainComponent : IComponent {
    override fun getName(): String {
        return "main"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "WELCOME_C_ACTIVITY" -> {
                CCUtil.navigateTo(cc, WelcomeCActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }

            "TEMPLATE_FRAGMENT" -> {
                val templateCategory =
                    cc.getParamItem<TemplateCategory>("CATE_KEY")
                CC.sendCCResult(
                    cc.callId,
                    CCResult.successWithNoKey(TemplateClassificationFragment.newInstance(templateCategory!!))
                )
            }


            "MAIN_ACTIVITY" -> {
                CCUtil.navigateTo(cc, NewMainActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
        callback?.onCall(cc)
        // False tells CC that no result will follow asynchronously.
        return false
    }

    companion object {
        /**
         * A static callback shared by every instance, notified after each call.
         */
        var callback: ResultCallback? = null
    }

    interface ResultCallback {
        fun onCall(cc: CC)
    }
}
