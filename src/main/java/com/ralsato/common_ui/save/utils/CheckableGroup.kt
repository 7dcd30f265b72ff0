/*
 * Keeps a set of compound buttons mutually exclusive, like a radio group, and tells an optional
 * listener each time the selection moves. Buttons join through addButton. It sets their starting
 * checked state and installs this object as both their touch listener and their checked-change
 * listener. checkedButton tracks the one that is checked now. Checking a button, by a tap or
 * through checkButtonById, runs onCheckedChanged, which unchecks the previous button and notifies
 * the listener.
 */
package com.ralsato.common_ui.save.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.IdRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CheckableGroup(@IdRes val groupId: Int) :
    View.OnTouchListener,
    CompoundButton.OnCheckedChangeListener {

    var selectionListener: SelectionListener? = null

    var checkedButton: CompoundButton? = null
        private set
    private val buttons = ArrayList<CompoundButton>(2)
    var touchListener: View.OnTouchListener? = null
    private var pending = true

    /**
     * Only a change to checked matters here. Unchecking the old button re-enters with isChecked
     * false and does nothing, so the listener fires once per switch, with the new button first and
     * the old one last.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            checkedButton?.let { chk ->
                chk.isChecked = false
                selectionListener?.onSelectionChanged(groupId, buttonView, chk)
            }
            checkedButton = buttonView
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (touchListener?.onTouch(v, event) == true)
            return true

        return if (v is CompoundButton) {
            v.isChecked
        }
        else
            false
    }

    /**
     * The checked state is set while both listeners are detached, so no callback fires. If the
     * first two buttons are both unchecked, the second becomes checked. If the first is checked,
     * the second and any later buttons are forced off.
     */
    fun addButton(check: CompoundButton) {
        check.setOnTouchListener(null)
        check.setOnCheckedChangeListener(null)
        if (buttons.isEmpty()) {
            pending = !check.isChecked
        } else {
            if (buttons.size == 1) {
                pending = !buttons[0].isChecked
            }
            check.isChecked = pending
            pending = false
        }
        if (check.isChecked)
            checkedButton = check
        check.setOnTouchListener(this)
        check.setOnCheckedChangeListener(this)
        buttons.add(check)
    }

    fun addButtons(vararg checks: CompoundButton) {
        checks.forEach {
            addButton(it)
        }
    }

    fun clearButtons() {
        buttons.forEach {
            it.setOnTouchListener(null)
            it.setOnCheckedChangeListener(null)
        }
        buttons.clear()
        checkedButton = null
    }

    /**
     * If the removed button was checked, checking the first remaining one runs onCheckedChanged
     * while checkedButton still points at the removed button. That button is unchecked and passed
     * to the listener as the previous selection.
     */
    fun removeButton(check: CompoundButton) {
        check.setOnTouchListener(null)
        check.setOnCheckedChangeListener(null)
        pending = check.isChecked
        buttons.remove(check)
        if (pending && buttons.isNotEmpty()) {
            buttons[0].isChecked = true
            checkedButton = buttons[0]
            pending = false
        } else if (pending) {
            checkedButton = null
        }
    }

    /**
     * Checking a match runs onCheckedChanged, which clears the previous selection. If several
     * buttons share the id, each is checked in turn and the last one stays checked.
     */
    fun checkButtonById(@IdRes id: Int) {
        buttons.forEach {
            if (id == it.id && !it.isChecked) {
                it.isChecked = true
            }
        }
    }

    fun checkButton(checkButton: CompoundButton) = checkButtonById(checkButton.id)

    fun interface SelectionListener {
        fun onSelectionChanged(groupId: Int, buttonView: CompoundButton, lastButton: CompoundButton)
    }

}
