/*
 * Answers calls to the component named "PublicComponent" by dispatching on the action name. The
 * fragment actions GetTutorialGuideFragment and gf send the created fragment back as the result.
 * Page actions start an activity through CCUtil.navigateTo and then send success. When a FROM
 * string is supplied, startHelpMe and gf log the same four analytics events, and startHelpMe also
 * stores it in HelpMeManager.pageId.
 */
package app.codes2

import analytics.Analytics
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.album.MaterialActivity
import com.ralsato.public_component.helpme.HelpMeActivity
import com.ralsato.public_component.helpme.HelpMeFragment
import com.ralsato.public_component.helpme.HelpMeManager
import com.ralsato.public_component.questionnaire.DialogQuestionnaireActivity
import com.ralsato.public_component.questionnaire.QuestionnaireActivity
import com.ralsato.public_component.tutorial_guide.activity.TutorialGuideFragment

/**
 * PublicComponent 组件，通过 CC 框架通信。
 *
 * 处理的 action：
 * - GetTutorialGuideFragment: 获取教程引导页面
 * - StartStickersActivity: 以贴纸类型打开 MaterialActivity
 * - DIALOG_QUESTIONNAIRE: 弹窗问卷
 * - gf: 帮我修图入口（分析上报后返回 HelpMeFragment）
 * - StartBackgroundActivity: 以背景类型打开 MaterialActivity
 * - QUESTIONNAIRE: 完整问卷页面
 * - startHelpMe: 启动帮我修图页面
 */
class PublicComponentHandler : IComponent {
    override fun getName(): String = "PublicComponent"

    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        when (actionName) {
            "GetTutorialGuideFragment" -> {
                // Either param may be null and is passed unchanged to newInstanceWithTitle.
                val from: String? = cc.getParamItem("function")
                val fromPage: String? = cc.getParamItem("title")
                val fragment = TutorialGuideFragment.newInstanceWithTitle(from, fromPage)
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(fragment))
            }
            "DIALOG_QUESTIONNAIRE" -> {
                CCUtil.navigateTo(cc, DialogQuestionnaireActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "QUESTIONNAIRE" -> {
                CCUtil.navigateTo(cc, QuestionnaireActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "startHelpMe" -> {
                // Without a FROM param, the analytics calls and the pageId update are skipped, but
                // the activity still starts.
                cc.getParamItem<String>("FROM")?.let { from ->
                    HelpMeManager.pageId = from
                    Analytics.trackEvent("FunctionsUsageCount", from, "帮我修图", null, false)
                    Analytics.trackMessages("HelpMeRetouchUsageCount", "帮我修图")
                    Analytics.trackMessages("HelpMeRetouchUsageCount", "-", from, "帮我修图")
                    Analytics.trackEvent("HelpMeRetouchDetail", from, "帮我修图", null, false)
                }
                CCUtil.navigateTo(cc, HelpMeActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "gf" -> {
                cc.getParamItem<String>("FROM")?.let { from ->
                    Analytics.trackEvent("FunctionsUsageCount", from, "帮我修图", null, false)
                    Analytics.trackMessages("HelpMeRetouchUsageCount", "帮我修图")
                    Analytics.trackMessages("HelpMeRetouchUsageCount", "-", from, "帮我修图")
                    Analytics.trackEvent("HelpMeRetouchDetail", from, "帮我修图", null, false)
                }
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(HelpMeFragment()))
            }
            "StartStickersActivity" -> {
                // The two MaterialActivity actions differ only in the KeyType value written into
                // the call's params before navigateTo runs. Unlike the other branches, they return
                // true without sending a result here.
                cc.params.put("KeyType", 1004)
                CCUtil.navigateTo(cc, MaterialActivity::class.java)
                return true
            }
            "StartBackgroundActivity" -> {
                cc.params.put("KeyType", 1005)
                CCUtil.navigateTo(cc, MaterialActivity::class.java)
                return true
            }
        }
        // Unknown action names reach this line without any result being sent. The other handled
        // branches also end here after sending their result.
        return false
    }
}
