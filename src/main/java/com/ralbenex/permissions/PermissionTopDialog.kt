/*
 * Shows a permission rationale in a dialog pinned to the top of the screen, with text taken from
 * PermissionsRationale for the given permissions. onCreate sets up a transparent, top-aligned
 * window and then builds the content. show(delayTime) waits in a coroutine on the dialog's
 * lifecycle scope before showing. A new call or dismiss cancels a pending wait, so only one
 * delayed show is pending at a time.
 */
package com.ralbenex.permissions

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class PermissionTopDialog(
    val activity: Activity,
    private vararg val permissions:String
) : ComponentDialog(activity) {

    /**
     * Built on first use in setContentView, from the dialog's context and the permissions passed
     * in.
     */
    private val permissionsRationale by lazy {
        PermissionsRationale(context, *permissions)
    }

   /**
    * Holds the pending delayed show; each show(delayTime) call replaces it.
    */
   private var job: Job? = null


    private lateinit var content: TextView
    private lateinit var title: TextView

    private fun setContentView() {
        setContentView(PermissionsRationale.layout_permissions_dialog_top)
        window?.let { win ->
            val displayMetrics = DisplayMetrics()
            this.activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Width is 95% of the screen width, so 1080 px gives 1026 px; height wraps the
            // content.
            win.setLayout((displayMetrics.widthPixels * 0.95f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        content = findViewById<TextView>(R.id.tv_permission_content)!!
        title = findViewById<TextView>(R.id.tv_permission_title)!!
        // Together with the next line, only a call to dismiss closes the dialog, not a back press
        // or an outside tap.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // A value of 0 means no color was set, so the layout's own color is kept.
        if (PermissionsRationale.syncTopDialogBackgroundColor != 0) {
            (findViewById<CardView>(R.id.card_permission_top_view))!!
                .setCardBackgroundColor(PermissionsRationale.syncTopDialogBackgroundColor)
        }
        if (PermissionsRationale.syncTopDialogTextColor != 0) {
            content.setTextColor(PermissionsRationale.syncTopDialogTextColor)
            title.setTextColor(PermissionsRationale.syncTopDialogTextColor)
        }
        title.setText(PermissionsRationale.permission_title)
        content.text =  permissionsRationale.rationale

    }

    override fun dismiss() {
        // Cancelling here stops a delayed show that is still waiting from reopening the dialog
        // after dismiss.
        if (job?.isActive == true) {
            job?.cancel()
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { win ->
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            win.setGravity(Gravity.TOP)
        }
        setContentView()
    }

    fun show(delayTime: Long) {
        if (job?.isActive == true) {
            job?.cancel()
        }
        job = lifecycleScope.launch(Dispatchers.Main) {
            try {
                delay(delayTime)
                // Checks for cancellation once more right before showing.
                ensureActive()
                show()
            }catch (cancelException:CancellationException){
                cancelException.printStackTrace()
            }
        }
    }
}
