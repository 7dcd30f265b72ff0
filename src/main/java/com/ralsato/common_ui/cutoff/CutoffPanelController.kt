/*
 * Controls a slide-down panel holding two pages of guide options in a ViewPager2, with tabs that
 * switch between the two pages. Each page is a CutoffAdapter held by a CutoffListAdapter. Clicking
 * an item passes its type to backCall and keeps the selections of the two lists in step. Creating
 * the controller also triggers CutoffPainter.loadData, so custom types can be drawn. show() and
 * hideIfVisible() move the root view with a translationY animation.
 */
package com.ralsato.common_ui.cutoff

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.LayoutCutOff1Binding

class CutoffPanelController(
    private val activity: Context,
    private val binding: LayoutCutOff1Binding,
    private val listEnabled: Boolean = false,
    private val adapterFlagA: Boolean = false,
    private val adapterFlagB: Boolean = false,
    private val onConfirm: (() -> Unit)? = null,
    private val backCall: (Int) -> Unit,
) {

    /**
     * Set true in init and changed when an animation starts, not when it ends.
     */
    var isVisible = false
        private set
    /**
     * Cancelled before each new animation so the in and out slides never run at the same time.
     */
    var slideAnimator: ObjectAnimator? = null
    private var firstAdapter: CutoffAdapter? = null
    private var secondAdapter: CutoffAdapter? = null
    /**
     * This initializer sits above init, so the adapter exists when init adds pages to it. The
     * Boolean it passes to invokeConfirm is ignored.
     */
    private val listAdapter = CutoffListAdapter(listEnabled) { invokeConfirm(it) }

    fun show() {
        // The animation is posted so that it runs after layout and root.height is measured.
        binding.root.visibility = View.VISIBLE
        binding.root.post { animateIn() }
    }

    fun hideIfVisible() {
        if (isVisible) {
            // Only moves the view up out of place. Its visibility stays VISIBLE.
            binding.root.post { animateOut() }
        }
    }

    init {
        // Each page is set up here before it is added, so both pages exist when the ViewPager2
        // adapter is set.
        firstAdapter = CutoffAdapter(0, adapterFlagA, adapterFlagB)
        secondAdapter = CutoffAdapter(1, adapterFlagA, adapterFlagB)
        firstAdapter?.let { listAdapter.addData(it) }
        secondAdapter?.let { listAdapter.addData(it) }
        binding.vp2Cutoff.offscreenPageLimit = 3
        binding.vp2Cutoff.adapter = listAdapter
        binding.tvGeneral.setOnClickListener { onFirstTabClick(it) }
        binding.tvTakePicture.setOnClickListener { onSecondTabClick(it) }
        // Swiping is turned off, so only the tabs change the page.
        binding.vp2Cutoff.isUserInputEnabled = false

        firstAdapter?.setOnItemClickListener { adapter, view, position ->
            onFirstItemClick(adapter, view, position)
        }

        secondAdapter?.setOnItemClickListener { adapter, view, position ->
            onSecondItemClick(adapter, view, position)
        }
        // Loads the custom guide data once, so custom types can draw.
        CutoffPainter.loadData(activity)
        isVisible = true
    }

    fun clearSelection() {
        // -1 is the same value the item handlers give the list that was not clicked.
        secondAdapter?.setSelectedPosition(-1)
        firstAdapter?.setSelectedPosition(-1)
    }

    fun setBackgroundBlack() {
        binding.root.setBackgroundColor(activity.resources.getColor(R.color.black))
    }

    private fun onFirstTabClick(view: View) {
        if (binding.vp2Cutoff.childCount >= 0) {
            binding.vp2Cutoff.setCurrentItem(0)
        }
        binding.tvGeneral.isSelected = true
        binding.tvTakePicture.isSelected = false
    }

    private fun onSecondTabClick(view: View) {
        if (binding.vp2Cutoff.childCount >= 1) {
            binding.vp2Cutoff.setCurrentItem(1)
        }
        binding.tvGeneral.isSelected = false
        binding.tvTakePicture.isSelected = true
    }

    /**
     * A missing item reports type 0. backCall runs before the selection is updated. Position 0 is
     * mirrored: clicking item 0 selects item 0 in the other list too, and clicking any other item
     * clears the other list.
     */
    private fun onFirstItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = firstAdapter?.getItem(i)
        val type = item?.type ?: 0
        backCall.invoke(type)
        secondAdapter?.setSelectedPosition(if (i == 0) 0 else -1)
        firstAdapter?.setSelectedPosition(i)
    }

    private fun onSecondItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = secondAdapter?.getItem(i)
        val type = item?.type ?: 0
        backCall.invoke(type)
        firstAdapter?.setSelectedPosition(if (i == 0) 0 else -1)
        secondAdapter?.setSelectedPosition(i)
    }

    private fun animateIn() {
        isVisible = true
        slideAnimator?.cancel()
        // Slides from above. A 400px-high panel starts at translationY -600 and reaches 0 in 300
        // ms.
        slideAnimator = ObjectAnimator.ofFloat(
            binding.root,
            "translationY",
            -(binding.root.height + 200).toFloat(),
            0f
        ).apply { duration = 300 }
        slideAnimator?.start()
    }

    private fun animateOut() {
        // The flag is cleared at the start, so a second hideIfVisible() during the slide does
        // nothing.
        isVisible = false
        slideAnimator?.cancel()
        slideAnimator = ObjectAnimator.ofFloat(
            binding.root,
            "translationY",
            0f,
            -(binding.root.height + 200).toFloat()
        ).apply { duration = 300 }
        slideAnimator?.start()
    }
    /**
     * Calls onConfirm if one was given. The Boolean argument is not used.
     */
    private fun invokeConfirm(@Suppress("UNUSED_PARAMETER") type: Boolean) {
        this.onConfirm?.let { it.invoke() }
    }
}
