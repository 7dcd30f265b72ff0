/*
 * Fills the save screen's view binding from an ImageOptions and a SaveConfig, section by section
 * from top to bottom: title and next button, file name, album/sticker/share buttons, size rows,
 * default size selection, drafts, routing, ad button, clipping and custom background colour.
 * Sections read visibility and selection flags that earlier sections set on shared views, so their
 * order matters. The clipping section suspends until a check on the preview bitmap finishes, using
 * async on the receiver scope. callBack runs only after every section has been applied.
 */
package com.ralsato.common_ui.save.utils

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.save.adapter.RoutingAdapter
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ColorUtils
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * async 版本：更新保存界面 UI，裁切部分的状态由异步检测图片的结果决定
 */
internal suspend fun CoroutineScope.updateUiAsync(
    binding: SaveViewNewBinding,
    saveParameter: ImageOptions,
    config: SaveConfig,
    callBack:  () -> Unit
) {
    val bitmap = saveParameter.previewBitmap
    // Marks the config busy before any view is touched.
    setBusy(config, true)
    val originalSizeString  =  saveParameter.getSize("original_image_size")
    originalSizeString?.let {
        // Flags a large image when the original's longer side is at least 1500; for example 2000
        // gives true and 1499 gives false. Nothing is set when there is no original size.
        setLargeImage(config, it.maxSide>=1500)
    }
    // 顶部标题
    binding.titleText.text = titleText(config)
    applyState(config, isNextEnabled(config), binding.tvNext)

    // 文件名输入
    applyState(config, config.isFileNameEnabled(), binding.tvFileName,binding.clNameYes,binding.clNameNo, binding.viewFileName)
    // This reads the visibility the file-name section has at this point, so it must come after the
    // applyState call above.
    if (binding.edFileName.visibility == View.VISIBLE) {
        // 触摸时才显示光标
        binding.edFileName.isCursorVisible = false
        // Returning false leaves the touch to the EditText's normal handling. The listener only
        // turns the cursor on at the first ACTION_DOWN.
        binding.edFileName.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.edFileName.isCursorVisible = true
            }
            false
        }
        binding.edFileName.setText("Knockout")
    }

    // 保存到相册/贴纸/分享
    applyState(config, isAlbumEnabled(config), binding.ivAlbum, binding.tvAlbum)
    applyState(config, isStickerEnabled(config), binding.ivSticker, binding.tvSticker)
    applyState(config, isBottomBarVisible(config))//用于隐藏，功能区域
    applyState(config, isShareEnabled(config), binding.ivShare, binding.tvShare)

    // The list order album, sticker, share decides which visible button counts as left and which
    // as right.
    val visibleViews = listOf(
        binding.ivAlbum,
        binding.ivSticker,
        binding.ivShare
    ).filter {
        it.visibility == View.VISIBLE
    }
    // Only exactly two visible buttons are re-chained. For example, with album hidden, sticker
    // becomes the left view and share the right. With one or three visible, the layout's own
    // constraints stay as they are.
    if (visibleViews.size == 2) {
        val leftChildView = visibleViews[0]
        val rightChildView = visibleViews[1]

        // 使用 ConstraintSet 动态设置约束
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.contentLayout)

        // 两个可见 View 左右相连
        constraintSet.connect(
            leftChildView.id,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )
        constraintSet.connect(
            leftChildView.id,
            ConstraintSet.RIGHT,
            rightChildView.id,
            ConstraintSet.LEFT
        )
        constraintSet.connect(
            rightChildView.id,
            ConstraintSet.LEFT,
            leftChildView.id,
            ConstraintSet.RIGHT
        )
        constraintSet.connect(
            rightChildView.id,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )
        constraintSet.applyTo(binding.contentLayout)

        //清除外边距，平分水平空间
        val constraintSet1 = ConstraintSet()
        constraintSet1.clone(binding.contentLayout)
        constraintSet1.setMargin(
            leftChildView.id,
            ConstraintSet.LEFT,
            0
        )
        constraintSet1.setMargin(
            leftChildView.id,
            ConstraintSet.START,
            0
        )
        constraintSet1.setMargin(
            leftChildView.id,
            ConstraintSet.END,
            0
        )
        constraintSet1.setMargin(
            leftChildView.id,
            ConstraintSet.RIGHT,
            0
        )

        constraintSet1.setMargin(
            rightChildView.id,
            ConstraintSet.LEFT,
            0
        )
        constraintSet1.setMargin(
            rightChildView.id,
            ConstraintSet.START,
            0
        )
        constraintSet1.setMargin(
            rightChildView.id,
            ConstraintSet.END,
            0
        )
        constraintSet1.setMargin(
            rightChildView.id,
            ConstraintSet.RIGHT,
            0
        )
        constraintSet1.applyTo(binding.contentLayout)
    }
    //尺寸部分
    // 3 套尺寸
    val ordinarySizeString  =   saveParameter.getString("common_image_size")
    val hdSizeString  =   saveParameter.getString(  "hd_image_size")
    // The original-size row is shown only when the config allows it and an original size was
    // found.
    if (config.isOriginalSizeEnabled() && originalSizeString != null) {
        // 显示原图
        applyState(config, true, binding.clOriginal, binding.tvOriginalSize)
        applyState(config, false, binding.clHd, binding.viewHdCustomize)

        //Customize的副ui
        val updatedParams0 = binding.clCustomize1.layoutParams
        // Shrinks clCustomize1 to a 20dp slot; INVISIBLE keeps that slot in the layout while
        // hiding its content.
        updatedParams0.width = DimenUtils.dpToPx(20f).toInt()
        binding.clCustomize1.layoutParams = updatedParams0
        binding.clCustomize1.visibility = View.INVISIBLE

        // Reads the original size again as a string for the label; the outer originalSizeString
        // only drove the large-image check.
        var originalSizeString   =   saveParameter.getString("original_image_size")
        setSizeText(config, binding.tvOriginalSize, originalSizeString)
        binding.ivOriginalCrown.visibility = if (isOriginalCrownVisible(config)) View.VISIBLE else View.INVISIBLE
    } else {
        // 原图不可用
        applyState(config, false, binding.clOriginal,binding.tvOriginalSize,
            binding.ivOriginalCrown,
            binding.clHd2,binding.clCustomize2,
        )
        // When the original row is off, the HD customize view and clCustomize1 are collapsed only
        // if the next button or file name is enabled.
        if(isNextEnabled(config) || config.isFileNameEnabled()){
            //默认处理新的UI样式
            applyState(config, false,
                binding.viewHdCustomize
            )

            //Customize的副ui
            val updatedParams0 = binding.clCustomize1.layoutParams
            updatedParams0.width = DimenUtils.dpToPx(20f).toInt()
            binding.clCustomize1.layoutParams = updatedParams0
            binding.clCustomize1.visibility = View.INVISIBLE
        }

    }

    //高清和普通均走这儿
    setSizeText(config, binding.tvOrdinarySize, ordinarySizeString)
    // The HD label is fetched with ordinarySizeString as the second argument.
    setSizeText(config, binding.tvHdSize, saveParameter.getString(  "hd_image_size", ordinarySizeString))

    //同步自定义尺寸文本
    if(binding.tvHdSize.visibility == View.VISIBLE){
        //高清尺寸显示时，以高清为准
        binding.customizeSizeText0.text = binding.tvHdSize.text
        binding.customizeSizeText1.text = binding.tvHdSize.text
        binding.customizeSizeText2.text = binding.tvHdSize.text
        binding.hdSizeText2.text = binding.tvHdSize.text
    }else {
        //否则和普通的一样
        binding.customizeSizeText0.text = binding.tvOrdinarySize.text
        binding.customizeSizeText1.text = binding.tvOrdinarySize.text
        binding.customizeSizeText2.text = binding.tvOrdinarySize.text
    }

    LogUtils.e("test__", "--tvHdSize.text:"+binding.tvHdSize.text," 普通:"+ordinarySizeString," 高清:"+hdSizeString  ," 原图:"+saveParameter.getString("original_image_size" ), " feePoint:"+  config.getFeePoint()  )
    //高清和普通一样的话不显示高清
    if (  !hdSizeString.isNullOrEmpty() && hdSizeString == ordinarySizeString    ) {
        //隐藏
        binding.clHd.visibility = View.GONE
        binding.clOrdinary.visibility = View.VISIBLE
        binding.clCustomize0.visibility = View.VISIBLE

        //Customize的副ui
        val updatedParams0 = binding.clCustomize1.layoutParams
        updatedParams0.width = DimenUtils.dpToPx(20f).toInt()
        binding.clCustomize1.layoutParams = updatedParams0
        binding.clCustomize1.visibility = View.INVISIBLE

        //默认处理新的UI样式
        applyState(config, false,
            binding.viewHdCustomize
        )
    }

    // For the fee points cutout_hd, photo_edit_hd and erase_hd, a null or empty HD size hides the
    // HD row in the same way as the block above.
    if((if(config.getFeePoint() =="cutout_hd"||config.getFeePoint() =="photo_edit_hd" || config.getFeePoint() =="erase_hd") true else false) && hdSizeString.isNullOrEmpty()){
        //这些计费点没有高清尺寸时不显示高清
        //隐藏
        binding.clHd.visibility = View.GONE
        binding.clOrdinary.visibility = View.VISIBLE
        binding.clCustomize0.visibility = View.VISIBLE

        //Customize的副ui
        val updatedParams0 = binding.clCustomize1.layoutParams
        updatedParams0.width = DimenUtils.dpToPx(20f).toInt()
        binding.clCustomize1.layoutParams = updatedParams0
        binding.clCustomize1.visibility = View.INVISIBLE

        //默认处理新的UI样式
        applyState(config, false,
            binding.viewHdCustomize
        )
    }

    //需要计费检查时才默认选中尺寸
    if(config.hasFeeCheck()){
        // Default selection order under a fee check: clHd if paid HD and visible, else clHd2 if
        // paid HD and visible, else clOrdinary. Without a fee check nothing is preselected here.
        if(config.isPaidHd() && binding.clHd.visibility == View.VISIBLE){
            //高清显示时默认选中高清
            binding.clHd.isSelected = true
        }else{
            if(config.isPaidHd()){
                if(binding.clHd2.visibility == View.VISIBLE){
                    //新样式的高清显示时选中它
                    binding.clHd2.isSelected = true
                }else{
                    //否则默认普通
                    binding.clOrdinary.isSelected = true
                }
            }else {
                binding.clOrdinary.isSelected = true
            }
        }

    }

    //草稿部分
    applyState(config, config.isDraftEnabled(), binding.tvDraft,binding.tvDraftBoxPrompt,binding.clDraftYes,binding.clDraftNo, binding.viewDraft)
    // The prompt visibility is applied again with its own flag, after the draft section as a whole
    // has been enabled.
    if (config.isDraftEnabled()) {
        val draftBoxPromptShown = isDraftBoxPromptShown(config)
        applyState(config, draftBoxPromptShown, binding.tvDraftBoxPrompt)
        if (draftBoxPromptShown) {
            showDraftBox(config, binding = binding)
        }
        // 草稿点选状态
        if (config.isDraftSelected()) {
            binding.clDraftYes.isSelected = true
            binding.clDraftNo.isSelected = false
        } else {
            binding.clDraftYes.isSelected = false
            binding.clDraftNo.isSelected = true
        }
    }

    //下一步路由部分
    applyState(config, config.isRoutingEnabled(), binding.rvRouting,binding.tvContinueEditing)
    if (config.isRoutingEnabled()) {
        binding.rvRouting.let { recyclerview ->
            recyclerview.layoutManager = CenterLayoutManager(recyclerview.context,RecyclerView.HORIZONTAL, false)
            val routingType = getRoutingType(config)
            recyclerview.adapter = RoutingAdapter(routingType, recyclerview.context).apply {
                setOnItemClickListener { adapter, view, position ->
                    //点击不做处理
                }
            }
        }
    }

    //广告+保存
    if (!ColorUtils.isHuaweiSdk()) {
        // The ad button text is replaced only when ColorUtils.isHuaweiSdk() returns false.
        binding.adButton.setText(R.string.save_ad_button)
    }

    //裁切部分
    binding.cbClipping.visibility=View.GONE
    // Defaults to true, and stays true when clipping is disabled.
    var showClipOptions = true
    if (!isClipEnabled(config)) {
        binding.pngLayout.isSelected = true
        // With clipping disabled, PNG is preselected and the cut yes/no views are grouped with
        // SingleSelectGroup(0).
        SingleSelectGroup(0).addMembers(binding.clCutYes, binding.clCutNo)
    } else {
        // The check on the preview bitmap is awaited right away, so the rest of the function
        // continues only after its Boolean is known.
        async {
            CUtils.BEQjgQeaN(bitmap)
        }.await().let { result ->
            if (result) {
                // On true, clCutYes is the inverse of isCutSelected and clCutNo matches it, and
                // PNG is chosen. On false, JPG is chosen and the clip options get hidden through
                // showClipOptions.
                binding.clCutYes.isSelected = !config.isCutSelected()
                binding.clCutNo.isSelected = config.isCutSelected()
                binding.pngLayout.isSelected = true
            } else {
                binding.jpgLayout.isSelected = true
            }
            showClipOptions = result
        }
    }
    applyState(config, isClipEnabled(config),binding.saveImg,binding.mask)
    applyState(config, showClipOptions,binding.tvClip,binding.clCutYes, binding.clCutNo,binding.viewClip)

    //自定义背景色部分
    val shouldShow = config.isCustomColorEnabled() && binding.jpgLayout.isSelected
    applyState(config, shouldShow, binding.tvCustomColor)
    // callBack fires once all sections, including the awaited clipping result, have been applied.
    callBack()

    LogUtils.e("test__", "--tvHdSize.text:"+binding.tvHdSize.text," 普通:"+ordinarySizeString," 高清:"+hdSizeString  ," 原图:"+saveParameter.getString("original_image_size" ),  binding.clHd.visibility == View.VISIBLE)

}
