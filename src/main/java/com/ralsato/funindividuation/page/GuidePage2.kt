/*
 * Guide page fragment showing a two-column grid of GuideAdapter items from which the user picks
 * one type. Accepted taps update the adapter highlight and play a short pulse on a newly chosen
 * item. Each accepted tap is also forwarded to the host activity through GuideActionListener. The
 * back icon clears the highlight and notifies the activity, and the last saved choice from
 * FunStorage.funMakeType is restored into the adapter.
 */
package com.ralsato.funindividuation.page

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.funindividuation.FunStorage
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.adapter.GuideAdapter
import com.ralsato.funindividuation.databinding.PageGuide2Binding

class GuidePage2 : BaseDBFragment<PageGuide2Binding>() {

    lateinit var guideAdapter: GuideAdapter
    /**
     * Alpha runs from 1.0 to 1.0, so only the 0.9-to-1.0 scale around the view centre is visible.
     */
    var animationSet = AnimationSet(true)
    var alphaAnimation = AlphaAnimation(1.0f, 1.0f)
    var scaleAnimation = ScaleAnimation(
        0.9f,
        1.0f,
        0.9f,
        1.0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    /**
     * -1 means nothing chosen; only onItemClick and setSelectedPosition change it.
     */
    private var selectedPosition = -1
    /**
     * Starts at construction time, so a tap within 300 ms of the fragment being created is
     * ignored.
     */
    private var lastClickTime: Long = System.currentTimeMillis()

    // 供外部获取选中的标题
    fun getSelectedTitle(): String {
        // Negative or out-of-range positions, such as -1, or 5 with five items, fall back to the
        // fun_other string.
        return if (guideAdapter.data.size <= selectedPosition || selectedPosition < 0) {
            getString(R.string.fun_other)
        } else {
            guideAdapter.data[selectedPosition].name
        }

    }

    override fun initUi() {
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.duration = 300
        animationSet.repeatMode = Animation.REVERSE

        guideAdapter = GuideAdapter(requireContext())
        guideAdapter.setOnItemClickListener(
            OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onItemClick(
                    adapter,
                    view,
                    position
                )
            }
        )
        binding?.rvDrawingType?.apply {
            adapter = guideAdapter
            // 列表布局为两列
            layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        }
        // 顺便把清空事件也处理了
        binding?.ivBack?.setOnClickListener { view: View -> onClearClick(view) }
        // 顺便回填上次选中的样式
        val lastPosition = FunStorage.funMakeType
        if (lastPosition != -1) {
            guideAdapter.setPosition(lastPosition)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!isFastClick2()) {
            // 更新适配器中的选中位置
            guideAdapter.setPosition(position)
            // Cancel and reset stop a pulse still running on another item and restart the set from
            // its first frame.
            animationSet.cancel()
            animationSet.reset()
            // Re-tapping the current item keeps the highlight but skips the pulse.
            if (position != selectedPosition) {
                selectedPosition = position
                view.startAnimation(animationSet)
            }
            // 通知Activity选中了哪一项
            if (_mActivity is GuideActionListener) {
                (_mActivity as GuideActionListener).onItemSelected(position)
            }
        }
    }

    /**
     * Clears only the adapter highlight; selectedPosition keeps its old value.
     */
    private fun onClearClick(view: View) {
        // 重置到清空状态
        if (_mActivity is GuideActionListener) {
            (_mActivity as GuideActionListener).onClear()
        }
        guideAdapter.setPosition(-1)
    }

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_guide2
    }

    override fun openDataBind(): Boolean {
        return true
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Returns true when less than 300 ms have passed since the last accepted tap, and only
     * accepted taps advance lastClickTime. For example, with taps 200 and 350 ms after the last
     * accepted one, the first is rejected and the second accepted.
     */
    fun isFastClick2(): Boolean {
        val time = System.currentTimeMillis()
        val temp = time - lastClickTime
        val fastClick = temp < 300
        if (!fastClick) {
            lastClickTime = time
        }
        return fastClick
    }

    /**
     * Changes only the stored index, not the adapter highlight.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * The host activity implements this to receive selections and clears; if it doesn't, the
     * events are dropped.
     */
    interface GuideActionListener {
        fun onItemSelected(position: Int)

        fun onClear()
    }
}
