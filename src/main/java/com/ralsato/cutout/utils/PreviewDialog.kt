/*
 * Shows a bitmap in a dialog with an optional SeekBar below it; tapping the image dismisses the
 * dialog. The views are built in onCreate, which Dialog runs on first show. So setBitmap stores
 * the bitmap and applies it at once only if the ImageView already exists, and onCreate applies any
 * stored bitmap. The SeekBar is always created and kept in seekBar, but added to the layout only
 * when seekBarInitializer returns true.
 */
package com.ralsato.cutout.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

class PreviewDialog(context: Context, private val seekBarInitializer: (SeekBar) -> Boolean) :
    Dialog(context){
    var imageView: ImageView? = null
    var seekBar: SeekBar? = null
    private var bitmap: Bitmap? = null

    private fun dismissFromClick(dialog: PreviewDialog, view: View) {
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val context = context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val imageView = ImageView(context).apply {
            setOnClickListener {
                dismissFromClick(this@PreviewDialog, it)
            }
            bitmap?.let {
                setImageBitmap(it)
            }
        }
        layout.addView(imageView)
        this.imageView = imageView
        val seekBar = SeekBar(context)
        if(seekBarInitializer(seekBar)) {
            layout.addView(seekBar)
        }
        this.seekBar = seekBar
        setContentView(layout)
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        imageView?.setImageBitmap(bitmap)
    }

    fun showBitmap(bitmap: Bitmap){
        setBitmap(bitmap)
        super.show()
    }
}
