/*
 * Shows a completion page that logs a page view, plays a looping PAG animation in a frame
 * container, picks a promotion image by locale and leaves through the start button. The binding is
 * inflated first because the animation setup and the click and image wiring all read it.
 */
package com.ralsato.common_ui.save

import analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.config4.ComponentNavigator
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.PageFunBinding
import com.ralsato.common_utils.DeviceBrandUtils
import me.yokeyword.fragmentation.SupportFragment
import org.libpag.PAGFile
import org.libpag.PAGView

class CompleteFunPage : SupportFragment() {

    lateinit var pagView: PAGView
    var _binding: PageFunBinding? = null

    /**
     * Throws if read before onCreateView assigns the binding.
     */
    val binding: PageFunBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Analytics.analyticsImpl("PersonalizedEventStatistics")
            .setPageName("个性化-完成探索")
            .send()

        _binding = PageFunBinding.inflate(inflater, container, false)
        pagView = PAGView(requireContext())
        // Must run after inflation, since it adds the animation view into the binding's flJump
        // container.
        setUpPagAnimation()

        binding.stvStart.setOnClickListener {
            finishWithToMain()
        }

        if (DeviceBrandUtils.isChineseLocaleCached()) {
            binding.ivPromotion.setImageResource(R.drawable.fun_promotion_cn)
        } else {
            binding.ivPromotion.setImageResource(R.drawable.fun_promotion_en)
        }

        return binding.root
    }

    private fun finishWithToMain() {
        // Main is opened first, then the host activity is finished so this page is not returned
        // to.
        ComponentNavigator.openMainActivity()
        _mActivity.finish()
    }

    // Back presses are consumed; the page is left only through the start button.
    override fun onBackPressedSupport(): Boolean {
        return true
    }

    private fun setUpPagAnimation() {
        pagView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        binding.flJump.addView(pagView)

        val pagFile: PAGFile = PAGFile.Load(_mActivity.assets, "dianzan.pag")
        pagView.setComposition(pagFile)
        // In libpag a repeat count of 0 loops the animation indefinitely.
        pagView.setRepeatCount(0)
        pagView.play()
    }
}
