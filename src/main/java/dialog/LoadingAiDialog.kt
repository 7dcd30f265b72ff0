/*
 * Shows a progress dialog that cannot be cancelled. It sits on a transparent window 60% of the
 * display wide and has a hook for the abandon text plus a setter for the minute text and progress
 * bar.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.ralsato.funindividuation.databinding.DialogLoadingAiBinding

class LoadingAiDialog(context: Context) :Dialog(context) {

    /**
     * Lazy, so setCancelClickListener or updateProgress can touch the binding before onCreate;
     * setContentView then attaches that same instance.
     */
    val binding by lazy {
        DialogLoadingAiBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        val defaultDisplay = window?.windowManager?.defaultDisplay
        val layoutParams = window?.attributes
        val point = Point()
        defaultDisplay?.getSize(point)
        // Only the width is set, so a 1080-pixel-wide display yields 648; the height keeps the
        // window's existing value.
        layoutParams?.width = (point.x * 0.6).toInt()
        window?.attributes = layoutParams
    }

    fun setCancelClickListener(onClick: ()->Unit) {
        binding.abandonText.setOnClickListener {
            onClick.invoke()
        }
    }

    fun updateProgress(minute: String, progress: Int) {
        binding.minuteText.text = minute
        binding.progressBar.progress = progress
    }
}
