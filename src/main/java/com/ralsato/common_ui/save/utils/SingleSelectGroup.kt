/*
 * Keeps at most one SelectConstraintLayout selected among its members. To do this it registers
 * itself as each member's touch listener, click listener and, through mySelected, its
 * SelectListener. onTouch consumes touches on a member that is already selected, so repeat taps do
 * nothing unless the press started on an exempt view. onSelected deselects the previous member,
 * records the new one and notifies selectionListener. addMember and removeMember adjust the
 * selection as membership changes.
 */
package com.ralsato.common_ui.save.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import com.ralsato.common_ui.SelectConstraintLayout

/**
 * 单选组：同一时刻只有一个成员处于选中状态
 */
class SingleSelectGroup(private val groupId: Int) : View.OnTouchListener, View.OnClickListener,
    SelectConstraintLayout.SelectListener {

    interface OnSelectionChangedListener {
        fun onSelectionChanged(
            groupId: Int,
            selected: SelectConstraintLayout,
            previous: SelectConstraintLayout
        )
    }

    /**
     * Initial capacity 2. The list grows as more members are added.
     */
    private val members = ArrayList<SelectConstraintLayout>(2)

    /**
     * Holds the selected state to apply to the next member added. After the second member it is
     * reset to false.
     */
    private var nextSelectState: Boolean = true

    var selectedView: SelectConstraintLayout? = null
        private set

    var selectionListener: OnSelectionChangedListener? = null

    /**
     * Consulted first. If it returns true, the group's own touch logic is skipped.
     */
    var externalTouchListener: View.OnTouchListener? = null

    // 按下的视图是否在 exemptViews 中，是则已选中时再次点击仍会回调
    private var pressedInside: Boolean = false

    private val exemptViews = mutableListOf<View>()

    fun addExemptViews(vararg views: SelectConstraintLayout) {
        exemptViews.addAll(views)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Recorded only on ACTION_DOWN, so the whole gesture, and the click that follows it,
            // use this value.
            pressedInside = exemptViews.contains(view)
        }
        if (externalTouchListener != null && externalTouchListener!!.onTouch(view, event)) {
            return true
        }
        if (pressedInside) {
            return false
        }
        // Returning true for an already selected member consumes the touch, so its click never
        // reaches onClick.
        return if (view is SelectConstraintLayout) {
            view.isSelected
        } else {
            false
        }
    }

    /**
     * If the member is already selected and the press began on an exempt view, onSelected is
     * called directly so listeners hear the repeat tap.
     */
    override fun onClick(view: View?) {
        view?.apply{
            if (!isSelected) {
                isSelected = true
            } else if (pressedInside) {
                onSelected(this)
            }
        }
    }

    /**
     * Ignores views that are not SelectConstraintLayout or are not selected. The listener only
     * fires when an earlier selection exists, and previous may be the same view as selected.
     */
    override fun onSelected(checkButton: View) {
        val currentSelectedButton = (if (checkButton is SelectConstraintLayout) checkButton else null)
            ?: return
        if (!currentSelectedButton.isSelected) {
            return
        }
        val previousSelected = selectedView
        if (selectedView != null) {
            if (selectedView !== currentSelectedButton) {
                selectedView!!.isSelected = false
            }
            selectionListener?.onSelectionChanged(groupId, currentSelectedButton, previousSelected!!)
        }
        selectedView = currentSelectedButton
    }

    fun addMembers(vararg group: SelectConstraintLayout) {
        for (button in group) {
            addMember(button)
        }
    }

    /**
     * For example, if three unselected members are added, the second becomes selected and the
     * other two stay unselected. If the first is already selected, the later ones are forced off.
     */
    fun addMember(checkButton: SelectConstraintLayout) {
        checkButton.setOnTouchListener(null)
        checkButton.setOnClickListener(null)
        checkButton.mySelected = this
        if (members.isEmpty()) {
            nextSelectState = !checkButton.isSelected
        } else {
            if (members.size == 1) {
                nextSelectState = !members[0].isSelected
            }
            checkButton.isSelected = nextSelectState
            nextSelectState = false
        }
        if (checkButton.isSelected) {
            selectedView = checkButton
        }
        checkButton.setOnTouchListener(this@SingleSelectGroup)
        checkButton.setOnClickListener(this@SingleSelectGroup)
        members.add(checkButton)
    }

    /**
     * Only detaches the listeners. selectedView and nextSelectState keep their values.
     */
    fun clearMembers() {
        for (member in members) {
            member.setOnTouchListener(null)
            member.setOnClickListener(null)
        }
        members.clear()
    }

    /**
     * If the removed member was selected and more than one member remains, the first remaining
     * member is selected. With exactly one member left, selectedView becomes null instead.
     */
    fun removeMember(checkButton: SelectConstraintLayout) {
        checkButton.setOnTouchListener(null)
        checkButton.setOnClickListener(null)
        nextSelectState = checkButton.isSelected
        members.remove(checkButton)
        if (nextSelectState && members.size > 1) {
            members[0].isSelected = true
            selectedView = members[0]
            nextSelectState = false
        } else if (nextSelectState) {
            selectedView = null
        }
    }

    /**
     * Only sets isSelected on a matching member that is not yet selected. It does not update
     * selectedView or deselect other members itself.
     */
    fun selectById(@IdRes id: Int) {
        for (member in members) {
            if (id == member.id && !member.isSelected) {
                member.isSelected = true
            }
        }
    }

    fun selectMember(checkButton: SelectConstraintLayout) {
        selectById(checkButton.id)
    }

}
