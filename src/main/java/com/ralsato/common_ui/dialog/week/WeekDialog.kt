/*
 * Shows a non-cancelable bottom sheet whose body is a Compose layout from ComponentNavigator, fed
 * a title looked up from the config's fee point and body text chosen from the explicit text or the
 * config. onCreate builds the content and wires the layout's callback to handleResult, which
 * dismisses the sheet and runs onConfirm only for a true result. onStart then forces the sheet to
 * full width, fully expanded and transparent behind the Compose content.
 */
package com.ralsato.common_ui.dialog.week

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.config4.ComponentNavigator
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.controller.MemDialog
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.material.room.FeeConfig
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class WeekDialog : BottomSheetDialog {

    /**
     * Nullable inputs fixed at construction: with a null config there is no title and no fee-based
     * body text.
     */
    val config: FeeConfig?
    val onConfirm: (() -> Unit)?
    val text: String?

    constructor(context: Context, config: FeeConfig? = null, text: String? = null, onConfirm: (() -> Unit)? = null)
            : super(context, R.style.MyBottomSheetDialogTheme) {
        this.config = config
        this.text = text
        this.onConfirm = onConfirm
        // Back press and outside taps cannot close the sheet, so it closes only through the
        // layout's callback.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = ComposeView(context)

        setContentView(composeView,
            ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        )

        // Explicit text wins; otherwise fall back to the fee text, ignoring the generic default string
        val content = when {
            // A non-blank explicit text is used as given, even when a config is also supplied.
            !text.isNullOrBlank() -> text
            // When the fee text resolves to the generic content resource it is dropped, so content
            // becomes null instead.
            config != null -> MemDialog.resolveFeeText(config, context)
                .takeIf { it != R.string.v_dialog_content_fun }
            else -> null
        }

        // resolveTitle is evaluated here, so the title reflects SaveFragment.readinessCode() at
        // creation time, not when the user taps.
        val host = ComponentNavigator.getWeekDialogLayout(
            resolveTitle(),
            content
        ).apply {
            callback = { result ->
                handleResult(result)
            }
        }

        // The Compose tree is rendered by the host object, which keeps the callback set just
        // above.
        composeView.setContent {
            host.ComposeFun()
        }
    }

    /**
     * Accepts any result type: the sheet always closes, and onConfirm fires only when result
     * equals Boolean true, so false, null-like or other values just dismiss.
     */
    private fun handleResult(result: Any) {
        dismiss()

        if (result == true) {
            onConfirm?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()

        // Widens the dialog window, which alone would not widen the inner sheet container adjusted
        // below.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 获取底部弹窗容器并设置宽度
        val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.run {
            // A transparent container lets the Compose content's own background and shape show
            // through.
            background = ColorDrawable(Color.TRANSPARENT)

            // The layout params are written back with the setter so the width change is applied to
            // the view.
            val params = layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.layoutParams = params

            // 设置 BottomSheetBehavior
            val behavior = BottomSheetBehavior.from(this)
            behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            // Opening expanded with skipCollapsed set means the sheet never stops at a peek
            // height, either when shown or when dragged down.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    fun resolveTitle(): String? {
        // A null config or a null feePoint yields a null title, and so does any fee point not
        // listed below.
        val fee = config?.feePoint ?: return null
        return when (fee) {
            "cutout_hd" -> "抠图_高清"
            "photoedit_filter" -> "照片编辑_滤镜"
            "superimpose_filter" -> "移花接木_滤镜"
            "portrait_beauty_filter" -> "人像美容_滤镜"
            "portrait_beauty_face" -> "人像美容_面部重塑"
            "portrait_beauty_wrinkle_killer" -> "人像美容_去皱纹"
            "portrait_beauty_skin" -> "人像美容_美肤"
            "ai_painting_num" -> "AI绘画"
            "long_pictures_album" -> "长图拼接_张数限制"
            "long_pictures_save_pixel_num" -> "保存_最大像素"
            "batch_cutout_hd" -> "批量抠图_高清"
            "batch_cutout_max_count" -> "批量抠图_导入张数限制"
            "batch_cutout_save" -> "批量抠图_次数限制"
            "batch_cutout_import" -> "批量抠图_导入_次数限制"
            "collage_hd" -> "拼图_高清"
            "retoucher" -> "专家修图"
            "idphoto_save_color" -> "证件照_6底色"
            "idphoto_clothing" -> "证件照_服装"
            "idphoto_clothing_man" -> "证件照_男装"
            "idphoto_clothing_women" -> "证件照_女装"
            "idphoto_clothing_children" -> "证件照_童装"
            "idphoto_clothing_save_color" -> "证件照_服装和高清 (6底色)"
            "video_cutout_save" -> "视频抠图保存次数"
            "custom_size" -> "保存_自定义"
            "superimpose_hd" -> when (SaveFragment.readinessCode()) {
                // The superimpose_hd title depends on the current SaveFragment.readinessCode(): 13
                // and 12 each pick their own label, and any other code uses the third one.
                13 -> "贴纸_高清"
                12 -> "图库_高清"
                else -> "图片合成_高清"
            }
            "erase_hd" -> "消除笔_高清"
            "shape_hd" -> "形状_高清"
            "id_card_hd" -> "证件照_高清"
            "sky_hd" -> "替换天空_高清"
            "ai_hd" -> "AI抠图_高清"
            "old_photo_fix_save" -> "画质修复"
            "portrait_beauty_hd" -> "人像美容_高清"
            "photo_edit_hd" -> "照片编辑_高清"
            "picut_count" -> "一键抠图皮卡次数限制"
            "draft_copy" -> "草稿箱_编辑"
            "draft_delete" -> "草稿箱_删除"
            "draft_unlock" -> "草稿箱_解锁"
            else -> null
        }
    }

}
