/*
 * Shows a dialog that cannot be cancelled and has a transparent frame. It loops the analyse.pag
 * animation inside the layout's container and sizes itself to 70% of the display width.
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
import com.ralsato.renlelor.R
import org.libpag.PAGFile
import org.libpag.PAGView

class AnalyseDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_analyse)
        // A transparent background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
        setCancelable(false)
        val mPagView = PAGView(context)
        mPagView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val pagFile = PAGFile.Load(context.assets, "analyse.pag")
        mPagView.composition = pagFile
        // In PAGView a repeat count of 0 loops forever.
        mPagView.setRepeatCount(0)
        mPagView.play()
        findViewById<FrameLayout>(R.id.fl_container)!!
            .addView(mPagView)

        val d: Display? = window?.windowManager?.defaultDisplay
        var p: WindowManager.LayoutParams? = window?.attributes
        val point = Point()
        d?.getSize(point)
        // For a display 1080 px wide, the dialog becomes 756 px wide.
        p?.width = (point.x * 0.7).toInt()

        // Assigning the attributes back is what applies the new width to the window.
        window?.attributes = p
    }
}
