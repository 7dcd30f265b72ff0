/*
 * Runs the search bar of the ID photo screen. Tapping or focusing the SearchView narrows it with
 * an animation to make room for the close button, then fades in the result panel with the saved
 * history. Losing focus or tapping close widens it back and fades the panel out. Submitting a
 * query, typed or picked from history, looks it up in SpecificationSearchHistory, fills the result
 * list, toggles the no-result view and then calls closeInput. Both directions share the expanded
 * flag, the two AnimatorSet fields and the widths measured on the first expand, and each cancels
 * the other's animation before starting its own.
 */
package com.ralsato.selnozo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.dp
import com.ralsato.selnozo.adapter.IDSearchHistoryAdapter
import com.ralsato.selnozo.adapter.IDSearchResultAdapter
import com.ralsato.selnozo.adapter.IdPhotoGroupAdapter
import com.ralsato.selnozo.databinding.ActivityIdPhotoNewMainBinding
import app.config4.ComponentNavigator

class IDSearch(
    private val binding: ActivityIdPhotoNewMainBinding,
    private val activity: IdPhotoMainActivity,
    private val idListener: IdPhotoGroupAdapter.SectionListener,
    private val closeInput: () -> Unit
) : SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Set to true at the start of expand and back to false only when the collapse animation ends,
     * so collapse does nothing while the bar is already collapsed.
     */
    private var expanded = false
    private val repository = SpecificationSearchHistory()

    private var showAnimator: AnimatorSet? = null // 展开动画
    private var hideAnimator: AnimatorSet? = null // 折叠动画
    private val animDuration = 250L // 动画时长（毫秒）
    private var expandedWidth = 0 // 搜索框原始宽度（px）
    private var collapseOffset = 0 // 展开后搜索框的宽度（px）

    private val targetAlpha = 1f // 透明度（完全不透明）

    // 历史记录 Adapter
    private val historyAdapter = IDSearchHistoryAdapter()

    // 搜索结果 Adapter
    private val resultAdapter = IDSearchResultAdapter()

    /**
     * Sets up the listeners and both lists once per instance; only the result list gets 5dp
     * spacing between items.
     */
    init {
        bindListeners()
        // 设置搜索结果RecyclerView
        binding.rvSearchResult.let {
            it.adapter = resultAdapter
            it.layoutManager = LinearLayoutManager(BaseApp.context, LinearLayoutManager.VERTICAL, false)
            it.addItemDecoration(SpaceItemDecoration(BaseApp.context.dp(5f)))
        }
        // 设置历史记录RecyclerView
        binding.rvSearchLog.let {
            it.adapter = historyAdapter
            it.layoutManager = LinearLayoutManager(BaseApp.context, LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun bindListeners() {
        // 清空搜索历史
        binding.iv_history_delete.setOnClickListener {
            repository.clearHistory()
            // Passing null empties the adapter, matching the now empty repository.
            historyAdapter.setNewInstance(null)
            binding.clHistory.visibility = View.GONE
        }

        resultAdapter.setOnItemClickListener { _, _, position ->
            resultAdapter.data[position].getIdType()?.let {
                idListener.onTypeSelected(it)
            }
        }
        // Submit is true, so onQueryTextSubmit runs and the history entry is searched at once.
        historyAdapter.setOnItemClickListener { _, _, position ->
            binding.searchView.setQuery(historyAdapter.data[position], true)
        }

        // 焦点变化监听
        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Cancelling the hide animation first matters because Android also calls
                // onAnimationEnd on cancel, which sets expanded to false and hides the panel;
                // running that before expand lets expand set its own state last.
                if (showAnimator == null || (showAnimator != null && showAnimator?.isRunning == false)) {
                    hideAnimator?.cancel()
                    expand()
                    hideAnimator = null
                }
                // Clearing openSubPage before navigating makes this a one-time jump, taken only
                // while the activity flag and the remote switch are both on.
                if (activity.openSubPage && RemoteConfigManager.getSectionOne()?.subC?.openSubC == true) {
                    activity.openSubPage = false
                    ComponentNavigator.openSpecialVv("")
                }
            } else {
                // Skipped while a collapse animation runs, which is the case when collapse itself
                // calls clearFocus.
                if (hideAnimator == null || (hideAnimator != null && hideAnimator?.isRunning == false)) {
                    collapse()
                }
            }
        }

        // 搜索取消按钮点击
        binding.tvClose.setOnClickListener {
            collapse()
        }

        // 搜索框点击
        binding.searchView.setOnClickListener {
            if (showAnimator == null || (showAnimator != null && showAnimator?.isRunning == false)) {
                hideAnimator?.cancel()
                expand()
                hideAnimator = null
            }
        }

        // SearchView 回调监听
        binding.searchView.setOnQueryTextListener(this)
        // 搜索框关闭回调监听
        binding.searchView.setOnCloseListener(this)
    }

    /**
     * Returning true consumes the close event, so SearchView skips its own close handling and only
     * the query text is cleared.
     */
    override fun onClose(): Boolean {
        // 这里可以处理搜索框关闭事件
        binding.searchView.setQuery("", false)
        return true
    }

    /**
     * Returning true marks the submit as handled; a null query skips the search but still closes
     * the input.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        // 这里可以处理搜索提交事件
        query?.let {
            val results = repository.searchSpecifications(it)
            resultAdapter.setList(results)
            if (results.size > 0) binding.llNoResult.visibility = View.GONE
            else binding.llNoResult.visibility = View.VISIBLE
        }
        closeInput()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // 这里可以处理文本变化事件
        return true
    }

    /**
     * 折叠搜索框
     */
    fun collapse() {
        if (expanded) {
            showAnimator?.cancel() // 取消展开动画
            animateCollapse()

            binding.searchView.setQuery("", false)
            // Focus is cleared after animateCollapse has set hideAnimator, so the focus-loss
            // callback sees it running and does not collapse a second time.
            binding.searchView.clearFocus()

            showAnimator = null
            // Empties the results so the next expand opens with only the history.
            resultAdapter.setNewInstance(null)
        }
    }

    /**
     * 展开搜索框
     */
    fun expand() {
        expanded = true
        val layoutParams = binding.searchView.layoutParams as ConstraintLayout.LayoutParams
        // 获取原始宽度(只需在第一次调用时获取)
        if (expandedWidth == 0) {
            // Measured on the first expand, so the view must already be laid out at full width
            // then; a width of 0 is measured again on the next call.
            expandedWidth = binding.searchView.width
        }

        // Example: a 1000px search view and a 150px close button give a target width of 850px.
        if (collapseOffset == 0) {
            // 计算展开后搜索框的宽度
            collapseOffset = expandedWidth - binding.tvClose.width
        }

        // 当前宽度
        val startWidth = binding.searchView.width
        // 需要缩小的宽度
        val widthDelta = startWidth - collapseOffset

        // Example: starting at 1000 with a target of 850 gives a delta of 150, so at progress 0.5
        // the width is 925. Starting at 900 during a collapse gives a delta of 50.
        val widthAnimator =  ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                layoutParams.width = (startWidth - widthDelta * progress).toInt()
                // Reassigning the layout params requests a new layout, so each frame's width takes
                // effect.
                binding.searchView.layoutParams = layoutParams
                binding.searchView.invalidate()
            }
        }

        val alphaAnimator = ObjectAnimator.ofFloat(binding.rlSearchResult, "alpha", 0f, targetAlpha)

        // play and playTogether make the width and fade animations start together, and the set's
        // duration gives both of them 250ms.
        showAnimator =  AnimatorSet().apply {
            play(widthAnimator)
            playTogether(alphaAnimator)
            duration = animDuration
            start()
        }
        // Made visible right after the fade starts from alpha 0, so the panel appears gradually.
        binding.rlSearchResult.visibility = View.VISIBLE

        refreshHistory()
    }

    fun animateCollapse() {
        val layoutParams = binding.searchView.layoutParams as ConstraintLayout.LayoutParams
        val startWidth = binding.searchView.width
        // This is the amount to grow, not a final width: from 850 back to 1000 it is 150, so the
        // width reaches expandedWidth at progress 1.
        val endWidth = expandedWidth - startWidth


        val widthAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                layoutParams.width = (startWidth + endWidth * progress).toInt()
                binding.searchView.layoutParams = layoutParams
                binding.searchView.invalidate()
            }
        }

        val alphaAnimator = ObjectAnimator.ofFloat(binding.rlSearchResult, "alpha",targetAlpha, 0f)

        hideAnimator = AnimatorSet().apply {
            play(widthAnimator)
            playTogether(alphaAnimator)
            duration = animDuration
            start()
        }

        // onAnimationEnd also fires after a cancel, so an expand that interrupts this animation
        // still gets the reset first.
        hideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.rlSearchResult.visibility = View.GONE
                binding.llNoResult.visibility = View.GONE
                expanded = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

    }

    fun refreshHistory() {
        // Shows the history section only when there are entries; toMutableList gives the adapter
        // its own list instead of the repository's.
        val historyList = repository.getHistory()
        if (historyList.isNotEmpty()) {
            binding.clHistory.visibility = View.VISIBLE
            historyAdapter.setNewInstance(historyList.toMutableList())
        } else {
            binding.clHistory.visibility = View.GONE
        }
    }
}
