/*
 * Handles calls from the CC component bus, choosing the behaviour by action name: it opens the
 * blend screen, reports or deletes the cached draft, or returns resource lists that describe the
 * editing tools. Each handled action except "graft_async" sends its result on the spot and then
 * returns false. "graft_async" opens the screen and returns true without sending anything here. An
 * unknown action sends no result and returns false.
 */
package com.ralsato.graft

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.graft.blend.draft.GraftDraftFactory

class GraftComponent : IComponent {
    override fun getName(): String = "ComponentGraft"

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "graft" -> {
                // Navigation starts first, and success is sent at once without waiting for the
                // screen to produce anything.
                CCUtil.navigateTo(cc, BlendActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "graft_cache" -> {
                // The cached-draft check goes back as a bare value under no key, so the caller
                // reads it as the default result value.
                CC.sendCCResult(
                    cc.callId, CCResult.successWithNoKey(GraftDraftFactory.hasCachedDraft())
                )
            }
            "delete_graft_cache" -> {
                // The cache is deleted and true is always reported, because nothing here checks
                // whether the deletion did anything.
                GraftDraftFactory.deleteCache()
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(true))
            }
            "graft_res_list" -> {
                // The four lists are parallel, so entry i in each describes the same tool and all
                // must stay eleven long and in the same order. For example, entry 0 pairs
                // graft_ic_search_shape, graft_btn_ctl_shape, "graft_shape" and 25. Reordering or
                // dropping an entry in one list shifts the meaning of every later entry.
                val map = hashMapOf<String, Any>(
                    "graft_drawableRes_list" to mutableListOf(
                        R.drawable.graft_ic_search_shape,
                        R.drawable.graft_ic_search_free_deformation,
                        R.drawable.graft_ic_search_fuse,
                        R.drawable.graft_ic_search_alpha,
                        R.drawable.graft_ic_search_mosaic,
                        R.drawable.graft_ic_search_shadow,
                        R.drawable.graft_ic_search_edge_feathering,
                        R.drawable.graft_ic_search_round_corner,
                        R.drawable.graft_ic_search_flip,
                        R.drawable.graft_ic_search_change_bg,
                        R.drawable.graft_ic_search_mask
                    ),
                    "graft_stringRes_list" to mutableListOf(

                        R.string.graft_btn_ctl_shape,
                        R.string.graft_btn_ctl_free_deformation,
                        R.string.graft_btn_ctl_fuse,
                        R.string.graft_btn_ctl_alpha,
                        R.string.graft_btn_ctl_mosaic,
                        R.string.graft_btn_ctl_shadow,
                        R.string.graft_btn_ctl_edge_feathering,
                        R.string.graft_btn_ctl_round_corner,
                        R.string.graft_btn_ctl_fg_flip,
                        R.string.graft_btn_ctl_change_bg,
                        R.string.graft_btn_ctl_mask,
                    ),
                    "graft_id_list" to mutableListOf(
                        "graft_shape",
                        "graft_free_deformation",
                        "graft_fuse",
                        "graft_alpha",
                        "graft_mosaic",
                        "graft_shadow",
                        "graft_edge_feathering",
                        "graft_round_corner",
                        "graft_flip",
                        "graft_change_bg",
                        "graft_mask",
                    ),
                    "graft_index_list" to mutableListOf(
                        25,
                        34,
                        20,
                        28,
                        29,
                        24,
                        30,
                        31,
                        16,
                        1,
                        21,
                    ),
                )
                // The whole map is returned under the single key "graft_res_list", and the caller
                // unpacks the four lists from it.
                CC.sendCCResult(cc.callId, CCResult.success("graft_res_list", map))
            }
            "graft_async" -> {
                // Unlike "graft", this branch sends no result before returning true, so any result
                // for this callId has to be sent by other code.
                CCUtil.navigateTo(cc, BlendActivity::class.java)
                return true
            }
        }

        // Reached by every branch except "graft_async", including unmatched action names.
        return false
    }
}
