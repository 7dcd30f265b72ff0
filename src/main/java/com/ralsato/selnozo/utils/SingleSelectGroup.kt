/*
 * Keeps one of the given views selected at a time, like a radio group: the constructor marks the
 * view at selectPosition and becomes every view's click listener, and a click on another view in
 * the group swaps the selected state and notifies the listener.
 */
package com.ralsato.selnozo.utils

import android.view.View

class SingleSelectGroup<T : View>(selectPosition: Int, vararg selectViews: T) : View.OnClickListener {
	/**
	 * Set only in init when selectPosition indexes a view; otherwise the first click reads an
	 * uninitialized property and throws.
	 */
	private lateinit var currentSelect: T
	private val views: Array<out T> = selectViews
	private var listener: OnSelectListener<T>? = null
	fun getOnSelectListener(): OnSelectListener<T>? {
		return listener
	}

	fun setOnSelectListener(listener: OnSelectListener<T>?) {
		this.listener = listener
	}

	override fun onClick(v: View) {
		if (v == currentSelect) return

		findSelectIndexView(v)?.let {

			it.isSelected = true
			currentSelect.isSelected = false
			// The listener runs before currentSelect moves, so lastSelectView is still the
			// previous view.
			listener?.onSelectItem(it, currentSelect)
			currentSelect = it
		}
	}

	private fun findSelectIndexView(view: View?): T? {
		for (v in views) {
			if (v == view) {
				return v
			}
		}
		return null
	}

	interface OnSelectListener<T : View> {
		/**
		 * newSelectView 当前选中的视图
		 * lastSelectView 上次一的视图
		 */
		fun onSelectItem(newSelectView: T, lastSelectView: T)
	}

	init {
		for ((currentIndex: Int, selectView: T) in selectViews.withIndex()) {
			if (currentIndex == selectPosition) {
				selectView.isSelected = true
				currentSelect = selectView
			} else {
				selectView.isSelected = false
			}
			selectView.setOnClickListener(this)
		}
	}
}
