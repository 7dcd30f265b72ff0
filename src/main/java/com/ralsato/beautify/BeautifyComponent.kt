/*
 * Serves two component actions for the beautify feature: one opens the beautify screen, and the
 * other replies with the resources that describe its function list. The call's action name selects
 * the branch. The "beautify" action returns true only when the caller passes BeautifyResult =
 * true. The list action sends its result immediately under the same call id and then returns
 * false, like every path that does not return true.
 */
package com.ralsato.beautify

import android.util.Log
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent

class BeautifyComponent : IComponent {

    /**
     * Callers address this component by this name when they build a CC call.
     */
    override fun getName(): String {
        return "ComponentBeautify"
    }

    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        if ("beautify" == actionName) {
            try {
                // A navigation failure is only logged, so execution still reaches the
                // BeautifyResult check below.
                CCUtil.navigateTo(cc, BeautifyMainActivity::class.java)
            } catch (e: Exception) {
                Log.e("test_", "---->", e)
            }
            // A missing or false BeautifyResult leaves needGotoApp null or false, which falls
            // through to return false.
            val needGotoApp = cc.getParamItem<Boolean>("BeautifyResult")
            if (needGotoApp != null && needGotoApp) {
                return true
            }
        } else if ("beautify_res_list" == actionName) {
            val beautifyBeanMap = HashMap<String, Any?>(3)
            // The four lists below are parallel, so element i of each describes the same function.
            // For example, index 1 pairs the face title, beautify_ic_face, the id "beautify_face"
            // and index value 1.
            val beautify_stringRes_list: MutableList<Int> = mutableListOf(
                R.string.beautify_function_title_one_key,
                R.string.beautify_function_title_face,
                R.string.beautify_function_title_skin,
                R.string.beautify_function_title_eliminate_acne,
                R.string.beautify_function_title_wrinkle_killer,
                R.string.beautify_function_title_thin,
                R.string.beautify_function_title_whiten,
                R.string.beautify_function_title_filter
            )
            beautifyBeanMap["beautify_stringRes_list"] = beautify_stringRes_list
            val beautify_drawableRes_list: MutableList<Int> = mutableListOf(
                R.drawable.beautify_ic_one_key,
                R.drawable.beautify_ic_face,
                R.drawable.beautify_ic_skin,
                R.drawable.beautify_ic_eliminate_acne,
                R.drawable.beautify_ic_wrinkle_killer,
                R.drawable.beautify_ic_thin,
                R.drawable.beautify_ic_whiten,
                R.drawable.beautify_ic_filter
            )
            beautifyBeanMap["beautify_drawableRes_list"] = beautify_drawableRes_list
            val beautify_id_list = mutableListOf(
                "beautify_one_key",
                "beautify_face",
                "beautify_skin",
                "beautify_eliminate_acne",
                "beautify_wrinkle_killer",
                "beautify_thin",
                "beautify_whiten",
                "beautify_filter"
            )

            // 功能列表的索引：one_key: 0   face: 1   skin: 2  eliminate_acne: 3	wrinkle_killer: 4	thin: 5	whiten: 6 filter: 7
            val beautify_index_list: MutableList<Int> = mutableListOf(0, 1, 2, 3, 4, 5, 6, 7)

            beautifyBeanMap["beautify_id_list"] = beautify_id_list
            beautifyBeanMap["beautify_index_list"] = beautify_index_list
            // The result map holds four entries, keyed by the same names as the lists. It is
            // delivered through the caller's callId before returning.
            CC.sendCCResult(cc.callId, CCResult.success("beautify_res_list", beautifyBeanMap))
        }
        return false
    }
}
