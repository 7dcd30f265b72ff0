/*
 * Guide page fragment that builds a PAG animation view during UI setup, adds it to the flJump
 * container and plays an endlessly looping animation chosen by locale.
 */
package com.ralsato.funindividuation.page

import android.widget.FrameLayout
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.databinding.PageGuide1Binding
import org.libpag.PAGFile
import org.libpag.PAGView

class GuidePage1 : BaseDBFragment<PageGuide1Binding>() {

    /**
     * pagView must be assigned before playGuideAnimation runs, because that method reads the
     * lateinit field.
     */
    override fun initUi() {
        pagView = PAGView(requireContext())
        playGuideAnimation()
    }

    lateinit var pagView: PAGView

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_guide1
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * If binding is null the view is never attached, but the file is still loaded and played.
     */
    fun playGuideAnimation() {
        pagView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        binding?.flJump?.addView(pagView)

        // 加载PAG文件
        val pagFile = if (DeviceBrandUtils.isChineseLocaleCached()) {
            PAGFile.Load(_mActivity.assets, "jump_cn.pag")!!
        } else {
            PAGFile.Load(_mActivity.assets, "jump_en.pag")!!
        }
        pagView.composition = pagFile
        // 设置为无限循环播放
        pagView.setRepeatCount(0)

        // 开始播放动画
        pagView.play()
    }
}
