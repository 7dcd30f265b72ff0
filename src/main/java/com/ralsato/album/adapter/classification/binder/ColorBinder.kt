/*
 * Shows each color resource id as a square swatch with rounded corners, a shadow and a chessboard
 * pattern. onCreateViewHolder sizes the swatch from isGrid and styles it, and convert then
 * resolves the resource id to a color on each bind. A click passes the id to clickListener, and
 * for positions other than 2 it first records the color through ColorDataSource. MeasureColorView
 * forces the square shape in onMeasure.
 */
package com.ralsato.album.adapter.classification.binder

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.adapter.classification.dataSource.ColorDataSource
import com.ralsato.common_ui.palette.ColorView
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DensityUtils

@StabilityInferred(parameters = 0)
class ColorBinder(
    private val isGrid: Boolean, private val clickListener: (data: Int) -> Unit
) : BaseRecycleItemBinder<Int, ColorBinder.ColorViewHolder>() {
    override fun convert(holder: ColorViewHolder, data: Int) {
        holder.colorView.setColorRes(data)
    }

    override fun onClick(
        holder: ColorViewHolder,
        view: View,
        data: Int,
        position: Int
    ) {
        // Position 2 goes to clickListener without being recorded as a newly selected color.
        if (position != 2) {
            ColorDataSource.selectANewColor(view.context, data)
        }
        clickListener(data)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val colorView = MeasureColorView(parent.context).apply {
            // Grid mode fills the width and wraps the height; list mode does the reverse, and
            // onMeasure makes the swatch square in both modes.
            layoutParams = if (isGrid) RecyclerView.LayoutParams(-1, -2)
            else RecyclerView.LayoutParams(-2, -1)
            // Chessboard cells are 10dp, drawn with the two chessboard colors from the shared UI
            // resources.
            setChessBoardColor(
                DrawUtils.dpToPx(10f).toInt(),
                DrawUtils.getColorRes(
                    BaseApp.context,
                    com.ralsato.common_ui.R.color.chessboard_0
                ),
                DrawUtils.getColorRes(
                    BaseApp.context,
                    com.ralsato.common_ui.R.color.chessboard_1
                )
            )
            radius = DensityUtils.dpToPx(parent.context, 6f).toFloat()
            setShadowLayer(
                DensityUtils.dpToPx(parent.context, 8f).toFloat(),
                0f, DensityUtils.dpToPx(parent.context, 2f).toFloat(),
                Color.parseColor("#1a000000")
            )
        }
        return ColorViewHolder(colorView)
    }

    @StabilityInferred(parameters = 0)
    class ColorViewHolder(val colorView: MeasureColorView) : BaseViewHolder(colorView)

    @StabilityInferred(parameters = 0)
    class MeasureColorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : ColorView(context, attrs, defStyleAttr) {
        override var outerShadow: Boolean = true

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // If measureWithAspect returns null, the size measured by super is kept.
            val size = DrawUtils.measureWithAspect(this, 1f, widthMeasureSpec, heightMeasureSpec)
            size?.apply { setMeasuredDimension(width, height) }
        }

        fun setColorRes(@ColorRes colorRes: Int) {
            // Resolves the resource id on every bind, so data must be a color resource id, not a
            // color value.
            color = ContextCompat.getColor(context, colorRes)
        }
    }
}
