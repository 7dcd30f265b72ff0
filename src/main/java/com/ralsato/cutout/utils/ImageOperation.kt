/*
 * Stateless helpers for cutout screens: bitmap cropping and matrix fitting, OpenCV passes that
 * turn a bitmap's alpha channel into a hard mask or an outline Path, and setup for navigator tabs,
 * a shadowed round background, a reset dialog and auto-fit text. Both OpenCV helpers copy the
 * bitmap into a Mat, split its channels and treat the fourth as alpha, giving up when there is
 * none. applyStyle sizes its drawable from the view, so applyStyleOnLayout waits until the view
 * has been laid out.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.fragment.app.FragmentActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.autofit.AutoFitHelper
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.magicindicator.MagicIndicator
import com.ralsato.common_utils.CanvasPool
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import commonnavigator.CommonNavigatorView
import density.DensityUtils
import org.opencv.core.MatOfPoint
import app.navigator.TitleNavigatorAdapter
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import app.shadow.drawable.ShadowRoundRectDrawable
import app.dialog2.SuperDialog

object ImageOperation {

    @JvmStatic
    fun enableAutoFit(textView: TextView): AutoFitHelper {
        return AutoFitHelper.create(textView).setEnabled(true)
    }

    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, cropRectF: RectF, paint: Paint): Bitmap{
        // roundOut widens the copied rect to whole pixels, e.g. (10.2, 5.7, 50.5, 40.1) becomes
        // the source Rect (10, 5, 51, 41), while the float copy, moved to the origin, becomes the
        // destination area.
        val rectF = RectF(cropRectF)
        val rect = Rect()
        rectF.roundOut(rect)
        rectF.offsetTo(0.0f, 0.0f)
        // Only the size is compared: a rounded rect as large as the bitmap returns the input
        // itself, not a copy.
        if (rect.width() == bitmap.width && rect.height() == bitmap.height) {
            return bitmap
        }
        val ret = Bitmap.createBitmap(rect.width(),rect.height(), bitmap.config?:Bitmap.Config.ARGB_8888)
        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(ret)
        canvas.drawBitmap(bitmap,rect,rectF,paint)
        CanvasPool.releaseCanvas(canvas)
        return ret
    }

    @JvmStatic
    fun createFitMatrix(src: RectF, dst: Rect, matrix: Matrix? = null): Matrix {
        // A given matrix is reset and reused, dropping its earlier transform; otherwise a new one
        // is made.
        val matrix = (matrix?.apply {
            reset()
        })?: Matrix()
        // Shifts the center of src onto the center of dst, then scales about that center with
        // separate x and y factors, so aspect ratio is not kept: src (0, 0, 100, 50) and dst (0,
        // 0, 200, 200) give a shift of (50, 75) and scales 2 and 4.
        val dx = dst.centerX() - src.centerX()
        val dy = dst.centerY() - src.centerY()
        val scaleX = dst.width() / src.width()
        val scaleY = dst.height() / src.height()
        matrix.postTranslate(dx, dy)
        matrix.postScale(scaleX, scaleY, dst.centerX().toFloat(), dst.centerY().toFloat())
        return matrix
    }

    @JvmStatic
    inline fun <T1: Any, T2: Any, T3> ifBothNonNull(v1: T1?, v2: T2?, callBack: (T1, T2) -> T3?): T3? {
        // callBack runs only when both values are non-null; otherwise null is returned without
        // calling it.
        return if(v1 != null && v2 != null) callBack(v1, v2) else null
    }

    // Applies the style right away if the view is already measured, otherwise after its first layout
    @JvmStatic
    fun applyStyleOnLayout(help: ImageView) {
        val bean = ShadowRoundRectDrawable()

        if (help.width == 0 || help.height == 0) {
            help.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    applyStyle(help, bean)
                    // Removing the listener on its first call applies the style once, not on every
                    // later layout.
                    help.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            applyStyle(help, bean)
        }
    }

    @JvmStatic
    fun setupNavigator(magicIndicator: MagicIndicator, @ArrayRes resId: Int, callBack: TitleNavigatorAdapter.OnItemSelectedListener): TitleNavigatorAdapter {
        val context = magicIndicator.context
        val navigator = CommonNavigatorView(context)
        navigator.setAdjustMode(false)
        // The adapter takes its titles from the string array resource, reports selections to
        // callBack and is linked to magicIndicator before the navigator is set on it.
        val navigatorAdapter = TitleNavigatorAdapter(
            context.resources.getStringArray(resId),
            com.ralsato.material.R.color.navigator_text_no_select2,
            com.ralsato.material.R.color.navigator_text_select2,
            *arrayOf(com.ralsato.material.R.color.navigator_select_bg2)
        ).attachMagicIndicator(magicIndicator).setOnItemSelectedListener(callBack).setNavigatorHeight(context.resources.getDimension(R.dimen.dp_26))
        navigator.setAdapter(navigatorAdapter)
        magicIndicator.setBackgroundResource(com.ralsato.material.R.drawable.round_indicator_bg_main)
        magicIndicator.setNavigator(navigator)
        return navigatorAdapter!!
    }

    // Forces every non-transparent pixel to full opacity; returns null if the bitmap has no alpha channel
    @JvmStatic
    fun extractAlphaMask(input: Bitmap): Bitmap? {
        var mat: Mat? = Mat()
        // The true flag un-premultiplies alpha, so colour values stay as they are when only the
        // alpha channel is changed.
        Utils.bitmapToMat(input, mat, true)
        val mats = ArrayList<Mat>()
        Core.split(mat, mats)
        if (mats.size < 4) {
            mats.forEach { it.release() }
            mat = null
        } else {
            // Binary threshold: alpha above 1 becomes 255 and the rest 0, so alpha 2 turns opaque
            // while alpha 1 turns transparent; the colour channels are merged back unchanged.
            Imgproc.threshold(mats[3], mats[3], 1.0, 255.0, 0)
            Core.merge(mats, mat)
            mats.forEach { it.release() }
        }
        mat?.let {
            val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(it, output)
            it.release()
            return output
        }
        return null
    }

    // Round white background with a light grey shadow
    fun applyStyle(view: ImageView, backgroundStyle: ShadowRoundRectDrawable) {
        val width = view.width
        val height = view.height
        backgroundStyle.setBounds(0, 0, width, height)
        val px = DensityUtils.dpToPx(3.0f).toInt()
        backgroundStyle.setPaddingValues(px, px, px, px)
        backgroundStyle.radius = width.toFloat()
        backgroundStyle.fillBean.setColor(Color.WHITE)
        val radius = DensityUtils.dpToPx(2.0f)
        backgroundStyle.setFillShadow(radius, 0f, radius, Color.parseColor("#ffdfdfdf"))
        // Top padding is read before the background is set and reapplied to all four sides,
        // because setting a background can replace a view's padding with the drawable's own.
        val padding = view.paddingTop
        view.background = backgroundStyle
        view.setPadding(padding, padding, padding, padding)
    }

    // Traces the outlines of the alpha channel above the threshold into an even-odd path
    fun bitmapToPath(input: Bitmap, threshold: Double): Path {
        val mat = Mat()
        Utils.bitmapToMat(input, mat)
        val matList: MutableList<Mat> = ArrayList<Mat>()
        Core.split(mat, matList)
        val path = Path()
        // Without a fourth channel there is no alpha to trace, so an empty Path comes back.
        if (matList.size < 4) {
            matList.forEach { m -> m.release() }
            mat.release()
            return path
        }
        // Alpha above threshold becomes 255 and the rest 0, written over mat: with threshold 128,
        // alpha 128 is left out and 129 is kept.
        Imgproc.threshold(matList.get(3), mat, threshold, 255.0, 0)
        val contents = ArrayList<MatOfPoint>()
        contents.clear()
        val mat1 = Mat()
        // Mode 3 (RETR_TREE) also returns hole contours, and method 2 (CHAIN_APPROX_SIMPLE) keeps
        // only the end points of straight runs.
        Imgproc.findContours(mat, contents, mat1, 3, 2)
        val it: Iterator<MatOfPoint> = contents.iterator()
        while (it.hasNext()) {
            val points = it.next().toArray()
            // Fewer than three points enclose no area.
            if (points.size < 3) {
                continue
            } else {
                val a = points.get(0)
                path.moveTo(a.x.toFloat(), a.y.toFloat())

                // Each contour becomes one closed subpath through its points in order.
                for (i in 1..points.size-1) {
                    val b = points.get(i)
                    path.lineTo(b.x.toFloat(), b.y.toFloat())
                }
                path.close()
            }
        }
        // Even-odd fill leaves a hole contour nested inside an outer one empty.
        path.fillType = Path.FillType.EVEN_ODD
        mat.release()
        mat1.release()
        matList.forEach { m -> m.release() }
        contents.forEach { c -> c.release() }
        return path
    }

    /**
     * All callers share the bus channel keyed "cutout_clip", which carries Boolean values.
     */
    fun getClipEvent(): Observable<Boolean> = LiveEventBus.get("cutout_clip", Boolean::class.java)

    fun showResetDialog(context: FragmentActivity, callBack: (reset: Boolean) -> Unit) {
        val dialog = DialogBuildFactory(context)
            .createMessageBuilder()
            .setEnabled(false)
            .setAutoDismiss(false)
            .setCancelable(false)
            .setTitleResId(com.ralsato.cutout.R.string.cutout_reset_prompt_title)
            .setIconDetails(com.ralsato.cutout.R.string.cutout_reset_prompt_content)
            .build()
        dialog.dialog.setCancelable(false)
        // With cancel and auto-dismiss off, each handler closes the dialog itself: the top button
        // reports true, confirm reports false, and cancel neither reports nor closes.
        dialog.textViewListener = object : SuperDialog.TextViewListener {
            override fun onCancelClick(textView: TextView) {

            }
            override fun onTopClick(textView: TextView) {
                callBack(true)
                dialog.dismissIfShowing()
            }

            override fun onConfirmClick(textView: TextView) {
                callBack(false)
                dialog.dismissIfShowing()
            }
        }
        dialog.showSafely()
    }

    /** The rect clipped to the bitmap's bounds. */
    fun toBitmapRect(rect: RectF, bitmap: Bitmap): RectF {
        // Each edge is clamped on its own, e.g. (-10, 20, 150, 300) on a 100 by 200 bitmap gives
        // (0, 20, 100, 200).
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        return RectF(rect.left.coerceIn(0f, w), rect.top.coerceIn(0f, h), rect.right.coerceIn(0f, w), rect.bottom.coerceIn(0f, h))
    }
}
