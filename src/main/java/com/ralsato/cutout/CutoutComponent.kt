/*
 * Answers cross-component calls for the cutout module by matching the call's action name. Most
 * actions open an activity, two read or clear the cutout draft cache, and one returns parallel
 * lists of tool resources. The Boolean returned is true for cutout_cache, StartPhotoRestoration,
 * cutout_res_list and StartCutoutActivity with a LiveEvent. It is false for every other action,
 * and each of those paths has sent a result first.
 */
package com.ralsato.cutout

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.ContainerActivity
import com.ralsato.batch.BatchCutoutActivity
import com.ralsato.common_utils.jump.BaseEvent
import com.ralsato.cutout.draft.CutoutDraftFactory

import java.util.HashMap

class CutoutComponent : IComponent {
    override fun getName() = "Cutout"

    /**
     * isReturn both picks the return value and decides whether the shared default success is sent
     * after the when block. Branches that send their own result either set it true or return
     * early.
     */
    override fun onCall(cc: CC): Boolean {
        var isReturn = false
        when (cc.actionName) {
            "StartCutoutActivity" -> {
                // True only when a LiveEvent parameter is present, and then no result is sent in
                // this method. The parameter must be absent, null or a BaseEvent, because the cast
                // fails on any other type. Without it, the default success is sent below.
                isReturn = (cc.getParamItem<Any>("LiveEvent") as BaseEvent?) != null
                CCUtil.navigateTo(cc, CutoutActivity::class.java)
            }

            "StartPhotoRestoration" -> {
                // Sends its own success right after navigating, so isReturn is set true to keep
                // the default send from running a second time.
                isReturn = true
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }

            "StartBatchCutout" -> {
                // This branch and the ContainerActivity branches after it return false and get the
                // default success sent after the when block.
                isReturn = false
                CCUtil.navigateTo(cc, BatchCutoutActivity::class.java)
            }

            "StartAiCutout" -> {
                isReturn = false
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
            }

            "StartShapeCutout" -> {
                isReturn = false
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
            }

            "StartVideoPortrait" -> {
                isReturn = false
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
            }

            "StartReplaceSky" -> {
                isReturn = false
                CCUtil.navigateTo(cc, ContainerActivity::class.java)
            }

            "delete_cutout_cache" -> {
                // getInstanceOrNull avoids creating a factory only to clear it. When there is
                // none, nothing is cleared, but true is still reported.
                val factory = CutoutDraftFactory.getInstanceOrNull()
                factory?.clearAll()
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(true))
                // Returns directly so the trailing default send is skipped, since the result was
                // sent just above.
                return false
            }

            "cutout_cache" -> {
                // Unlike the delete branch, this uses getInstance. The result carries whether the
                // factory has a cached stack.
                CC.sendCCResult(
                    cc.callId,
                    CCResult.successWithNoKey(CutoutDraftFactory.getInstance().hasCachedStack())
                )
                return true
            }

            "cutout_res_list" -> {
                // Four parallel lists of eleven entries are built, one tool per position. For
                // example, position 0 pairs the cutout_ai_cutout string, its search icon, the id
                // "cutout_ai_cutout" and the index 2. Adding or reordering a tool means editing
                // every list at the same position.
                val map = HashMap<String, Any>(3)
                // The intelligent entry's string comes from the common_utils resources, while the
                // other strings come from this module's R.
                val list2 = mutableListOf<Any>(
                    R.string.cutout_ai_cutout,
                    R.string.cutout_manual_cutout,
                    R.string.cutout_quick_selection,
                    R.string.cutout_magic,
                    R.string.cutout_hue_cutout,
                    R.string.cutout_erase_recovery,
                    com.ralsato.common_utils.R.string.cutout_intelligent,
                    R.string.cutout_outline,
                    R.string.cutout_background,
                    R.string.cutout_cutout_stamp,
                    R.string.cutout_lasso,
                )
                val list2Drawable = mutableListOf<Any>(
                    R.drawable.cutout_ic_search_ai_cutout,
                    R.drawable.cutout_ic_search_manual_coutout,
                    R.drawable.cutout_ic_search_quick_selection,
                    R.drawable.cutout_ic_search_magic,
                    R.drawable.cutout_ic_search_hue,
                    R.drawable.cutout_ic_search_erase,
                    R.drawable.cutout_ic_search_intelligent,
                    R.drawable.cutout_ic_search_outline,
                    R.drawable.cutout_ic_search_background,
                    R.drawable.cutout_ic_search_cutout_stamp,
                    R.drawable.cutout_ic_search_lasso,
                )
                val list2Id = mutableListOf<Any>(
                    "cutout_ai_cutout",
                    "cutout_manual_cutout",
                    "cutout_quick_selection",
                    "cutout_magic",
                    "cutout_hue_cutout",
                    "cutout_erase_recovery",
                    "cutout_intelligent",
                    "cutout_outline",
                    "cutout_background",
                    "cutout_cutout_stamp",
                    "cutout_lasso",
                )
                // These values follow the order of the ids, not numeric order; for example, 17
                // comes right after 4.
                val list2Index = mutableListOf<Any>(
                    2,
                    3,
                    5,
                    9,
                    10,
                    7,
                    4,
                    17,
                    11,
                    6,
                    12,
                )
                map["cutout_stringRes_list"] = list2
                map["cutout_drawableRes_list"] = list2Drawable
                map["cutout_id_list"] = list2Id
                map["cutout_index_list"] = list2Index
                // The result is sent here, so isReturn skips the trailing default send.
                isReturn = true
                CC.sendCCResult(cc.callId, CCResult.success("cutout_res_list", map))
            }

            else -> {}
        }
        // Reached by every branch except the two cache actions. An unrecognised action name also
        // ends here and gets a plain success with false returned.
        if (!isReturn) CC.sendCCResult(cc.callId, CCResult.success())
        return isReturn
    }
}
