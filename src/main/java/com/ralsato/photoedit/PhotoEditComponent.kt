/*
 * Exposes photo editing to the CC component framework under the name "PhotoEdit" and dispatches
 * incoming calls on their action name. One action opens the editing activity and replies with
 * success straight away. Another replies with a map of four parallel lists describing the 18 edit
 * features, giving each feature's label string, icon drawable, string id and 1-based index at the
 * same position. A third opens the batch watermark activity and, when the caller asks for a
 * returned result, reports to CC that the result will arrive later. Action names not listed get no
 * reply.
 */
package com.ralsato.photoedit

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.graft.R
import com.ralsato.photoedit.watermark.BatchWatermarkActivity

/**
 * 照片编辑组件
 * 负责处理与添加水印和启动编辑相关的操作
 *
 * 主要功能:
 * 1. 启动批量添加水印的Activity
 * 2. 启动照片编辑的Activity
 * 3. 提供编辑功能的资源列表
 */
class PhotoEditComponent : IComponent {
    /**
     * CC routes a call to this component when the call names "PhotoEdit".
     */
    override fun getName(): String {
        return "PhotoEdit"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "PhotoEditActivity" -> {
                CCUtil.navigateTo(cc, PhotoEditingActivity::class.java)
                // The success reply is sent synchronously, so this branch falls through to `return
                // false`.
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "photoEdit_res_list" -> {
                // The four lists must stay aligned, with the same feature at the same position in
                // each. Adding or removing a feature means editing all four lists at the same
                // position.
                val map = HashMap<String, Any>(3)
                //编辑功能的名称列表
                map["photoEdit_stringRes_list"] = mutableListOf(
                    R.string.label_sticker, //贴纸
                    R.string.label_watermark_plus,//水印
                    R.string.graft_btn_ctl_text, //文本
                    R.string.graft_btn_ctl_liquify, //液化
                    R.string.label_color_brush, //彩笔
                    R.string.label_focus, //景深
                    R.string.label_mirror, //镜像
                    R.string.label_filter, //滤镜
                    R.string.label_effects, //效果
                    R.string.graft_btn_ctl_toning, //调色
                    R.string.graft_btn_ctl_clone, //仿制
                    R.string.label_color,//颜色
                    R.string.label_lighting,//打光
                    R.string.label_tailoring,//裁剪
                    R.string.label_tool_graffiti,//涂鸦
                    R.string.label_gradient,//渐变
                    R.string.label_rotate,//翻转
                    R.string.label_trim,//窗口
                )
                // These are the icons for the labels above, in the same order.
                map["photoEdit_drawableRes_list"] = mutableListOf(
                    R.drawable.photo_edit_ic_search_sticker, //贴纸
                    R.drawable.photo_edit_ic_search_watermark,//水印
                    R.drawable.photo_edit_ic_search_text, //文本
                    R.drawable.photo_edit_ic_search_liquify, //液化
                    R.drawable.photo_edit_ic_search_color_brush,//彩笔
                    R.drawable.photo_edit_ic_search_focus,//景深
                    R.drawable.photo_edit_ic_search_mirror, //镜像
                    R.drawable.photo_edit_ic_search_filter, //滤镜
                    R.drawable.photo_edit_ic_search_effects, //效果
                    R.drawable.photo_edit_ic_search_toning, //调色
                    R.drawable.photo_edit_ic_search_clone,//仿制
                    R.drawable.photo_edit_ic_search_color,//颜色
                    R.drawable.photo_edit_ic_search_lighting,//打光
                    R.drawable.photo_edit_ic_search_tailoring,//裁剪
                    R.drawable.photo_edit_ic_search_graffiti,//涂鸦
                    R.drawable.photo_edit_ic_search_gradient,//渐变
                    R.drawable.photo_edit_ic_search_rotate,//翻转
                    R.drawable.photo_edit_ic_search_trim,//窗口
                )
                // These string ids pair one-to-one with the labels and icons, for example position
                // 0 is "photo_edit_sticker" with `label_sticker`.
                map["photoEdit_id_list"] = mutableListOf(
                    "photo_edit_sticker", //贴纸
                    "photo_edit_watermark_plus", //水印
                    "photo_edit_text", //文本
                    "photo_edit_liquify", //液化
                    "photo_edit_color_brush",//彩笔
                    "photo_edit_focus",//景深
                    "photo_edit_mirror",//镜像
                    "photo_edit_filter",//滤镜
                    "photo_edit_effects",//效果
                    "photo_edit_toning",//调色
                    "photo_edit_clone", //仿制
                    "photo_edit_color", //颜色
                    "photo_edit_lighting", //打光
                    "photo_edit_tailoring", //裁剪
                    "photo_edit_graffiti", //涂鸦
                    "photo_edit_gradient", //渐变
                    "photo_edit_rotate", //翻转
                    "photo_edit_trim",//窗口
                )
                // Each index equals the feature's position plus one, so 1 is the sticker and 18 is
                // the last entry.
                map["photoEdit_index_list"] = mutableListOf(
                    1, //贴纸
                    2, //水印
                    3, //文本
                    4, //液化
                    5, //彩笔
                    6, //景深
                    7, //镜像
                    8, //滤镜
                    9, //效果
                    10,//调色
                    11, //仿制
                    12, //颜色
                    13, //打光
                    14, //裁剪
                    15, //涂鸦
                    16, //渐变
                    17, //翻转
                    18,//窗口
                )
                // The map is returned under a key equal to the action name.
                CC.sendCCResult(cc.callId, CCResult.success("photoEdit_res_list", map))
            }

            "BatchWatermarkActivity" -> {
                CCUtil.navigateTo(cc, BatchWatermarkActivity::class.java)
                // Comparing with `== true` treats a missing parameter (null) the same as false.
                // Returning true tells CC that the result for this call will be sent later rather
                // than now.
                if (cc.getParamItem<Boolean>("isReturnResult") == true) {
                    return true
                }
            }
        }
        // This point is reached by unknown actions, by the batch watermark action without
        // `isReturnResult`, and by the two branches that already replied.
        return false
    }
}
