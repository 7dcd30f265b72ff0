/*
 * Shows a queuing dialog that cannot be cancelled, at 70% of display width. It loops the
 * be_queuing.pag animation and displays the caller's queue position through setPosition.
 */
package renlelor.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.ralsato.renlelor.R
import org.libpag.PAGFile
import org.libpag.PAGView

class QueuingDialog(context: Context) : Dialog(context) {
    /**
     * Assigned in onCreate, so it exists only once the dialog has been shown.
     */
    lateinit var tvPosition: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.text_to_picture_dialog_loading)
        window?.setBackgroundDrawable(ColorDrawable(0))
        setCancelable(false)
        val d: Display? = window?.windowManager?.defaultDisplay
        var p: WindowManager.LayoutParams? = window?.attributes
        val point = Point()
        d?.getSize(point)
        p?.width = (point.x * 0.7).toInt()
        // Reassigning the attributes applies the width; a display 1080 px wide gives 756 px.
        window?.attributes = p
        tvPosition = findViewById<TextView>(R.id.tv_position)!!
        val mPagView = PAGView(context)
        findViewById<FrameLayout>(R.id.fl_container)!!
            .addView(mPagView)
        mPagView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val pagFile = PAGFile.Load(context.assets, "be_queuing.pag")
        mPagView.composition = pagFile
        // 0 makes PAGView loop the animation without end.
        mPagView.setRepeatCount(0)
        mPagView.play()
    }

    fun setPosition(position:Int){
        // Before show() this check turns the update into a silent no-op; once the dialog is shown,
        // setPosition(3) shows the label followed by 3.
        if(::tvPosition.isInitialized){
            tvPosition.text = "当前位置:${position}"
        }
    }
}
