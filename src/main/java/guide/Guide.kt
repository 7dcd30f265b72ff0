/*
 * GuideBuilder collects the settings, and build() hands them to a Guide, which reads them when
 * start() attaches its overlay to the decor view. overlay holds the attached layer until remove()
 * detaches it; the layout callback and a dismissing tap both close the guide through that same
 * remove().
 */
package guide

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ralsato.common_ui.guidview.FocusShape

/**
 * A guide: a dimmed layer over the activity holding a layout that points at the target views.
 * A tap on it reports [GuideListener.onTipClick], and also closes it when clickToDismiss is set.
 */
class Guide private constructor(private val builder: GuideBuilder) : GuideController {
    private var overlay: View? = null

    fun start() {
        val activity = builder.activity
        val decor = activity.window.decorView as ViewGroup
        val layer = FrameLayout(activity)
        // An alpha of 0x99 over black gives a translucent dim.
        layer.setBackgroundColor(Color.parseColor("#99000000"))
        if (builder.layoutRes != 0) {
            // Inflated with the layer as parent but not attached, so its layout params are read as
            // FrameLayout params before addView.
            val content = LayoutInflater.from(activity).inflate(builder.layoutRes, layer, false)
            layer.addView(content)
            // Runs before the layer is on screen, with the guide itself as the controller for
            // closing it.
            builder.onLayout?.invoke(content, this)
        }
        layer.setOnClickListener {
            builder.listener?.onTipClick(null)
            // A tap that a child view handles itself does not reach this listener.
            if (builder.clickToDismiss) remove()
        }
        decor.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
    }

    override fun remove() {
        val layer = overlay ?: return
        // Cleared first, so a second remove returns early and onTipDismiss fires once per shown
        // overlay.
        overlay = null
        (layer.parent as? ViewGroup)?.removeView(layer)
        builder.listener?.onTipDismiss(null)
    }

    class GuideBuilder(val activity: Activity) {
        var targets: List<View> = emptyList()
        var layoutRes: Int = 0
        var onLayout: ((View, GuideController) -> Unit)? = null
        var shape: FocusShape = FocusShape.ROUNDED_RECTANGLE
        var offset: Int = 0
        var clickToDismiss: Boolean = true
        var listener: GuideListener? = null

        fun targets(vararg views: View) = apply { targets = views.toList() }

        fun layout(res: Int, onLayout: (View, GuideController) -> Unit) = apply {
            layoutRes = res
            this.onLayout = onLayout
        }

        fun shape(shape: FocusShape) = apply { this.shape = shape }

        fun offset(offset: Int) = apply { this.offset = offset }

        fun clickToDismiss(dismiss: Boolean) = apply { clickToDismiss = dismiss }

        fun listener(listener: GuideListener) = apply { this.listener = listener }

        fun build(): Guide = Guide(this)
    }
}
