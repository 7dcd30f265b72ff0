/*
 * Shows a progress-bar dialog that cannot be cancelled, on a transparent window 60% of the display
 * wide. Callers can either set the progress outright or add to it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.ralsato.funindividuation.databinding.DialogLoadingDownloadBinding

class LoadingDownloadDialog(context: Context) : Dialog(context){

    val binding: DialogLoadingDownloadBinding by lazy {
        DialogLoadingDownloadBinding.inflate(layoutInflater)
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
        // Only the width is set, so a 1080-pixel-wide display gives 648.
        layoutParams?.width = (point.x * 0.6).toInt()
        window?.attributes = layoutParams
    }

    fun addProgress(progress: Float) {
        // The increment is added to the bar's current integer value and the sum is truncated: 10
        // plus 0.5 stays 10, while 10 plus 2.7 becomes 12.
        binding.progressBar.progress = (binding.progressBar.progress + progress).toInt()
    }

    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
    }
}
