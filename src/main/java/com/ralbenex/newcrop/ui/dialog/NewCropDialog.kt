/*
 * Shows the dialog_new_crop layout as a dialog that a tap outside cannot cancel, and logs on each
 * touch-down whether the touch point falls inside the content view's bounds.
 */
package com.ralbenex.newcrop.ui.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralbenex.newcrop.R
import com.blankj.utilcode.util.LogUtils

class NewCropDialog: DialogFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_new_crop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCanceledOnTouchOutside(false)
        // The listener returns false, so touches still reach the dialog's normal handling after
        // the check is logged.
        dialog?.window?.decorView?.setOnTouchListener{ v, event ->
            when(event.actionMasked){
                MotionEvent.ACTION_DOWN -> {
                    // The event coordinates are in the decor view's space, while these bounds are
                    // the view's position within its parent.
                    val dialogRect = Rect(view.left, view.top, view.right, view.bottom)
                    LogUtils.e("dbg", "VVVVVVV ${dialogRect.contains(event.x.toInt(), event.y.toInt())}")
                }
            }
            false
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
