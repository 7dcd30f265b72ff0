/*
 * Shows a loading dialog that cannot be cancelled, at 60% of display width, with a custom spinner
 * drawable and an abandon text whose click action callers set through setOnAbandonClick.
 */
package renlelor.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import android.widget.TextView
import com.ralsato.common_ui.dialog.LoadingSpinnerDrawable
import com.github.ybq.android.spinkit.SpinKitView
import com.ralsato.renlelor.R

class LoadingDialog(context: Context) : Dialog(context) {
    /**
     * Set only in onCreate, which runs on the first show().
     */
    lateinit var tvAbandon:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading1)
        window?.setBackgroundDrawable(ColorDrawable(0))
        setCancelable(false)
        val d: Display? = window?.windowManager?.defaultDisplay
        var p: WindowManager.LayoutParams? = window?.attributes
        val point = Point()
        d?.getSize(point)
        // For a display 1080 px wide: 648 px.
        p?.width = (point.x * 0.6).toInt()


        window?.attributes = p
        findViewById<SpinKitView>(R.id.spinKitView)!!.apply {
            indeterminateDrawable = LoadingSpinnerDrawable()
        }
        tvAbandon = findViewById<TextView>(R.id.tv_abandon)!!
    }

    fun setOnAbandonClick(onClick:()->Unit){
        // If called before the dialog has been shown, this does nothing and the listener is lost,
        // so call it after show().
        if(::tvAbandon.isInitialized){
            tvAbandon.setOnClickListener { onClick() }
        }
    }

}
