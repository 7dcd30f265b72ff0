/*
 * Renders an ID-photo preview: the view sizes itself to the aspect ratio of the current IDType's
 * pixel dimensions, then draws the photo area as a filled rectangle with corner marks and size
 * labels around it. onMeasure scales the type's pixel size to fit the space it first sees.
 * onSizeChanged then derives idRectF (the photo area, inset and aspect-fitted), places the four
 * CornerMarks and rebuilds the gradient shader. onDraw paints the marks, then the labels, then the
 * background. Background color and alpha reach drawColor through updateAlpha and setDrawColor, and
 * viewScale is pushed into idType whenever it is assigned.
 */
package com.ralsato.selnozo.widget.idphoto

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.R
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.IdPhotoSpecs

open class IdPhotoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attributeSet, defStyleAttr
) {
    /**
     * Space available to the photo, taken from the first measure specs and kept from then on; zero
     * means not yet captured.
     */
    var mParentWidth = 0
    var mParentHeight = 0
    /**
     * Spacing unit: idRectF is inset three units from the view edges, while corner marks and
     * labels sit two units outside idRectF.
     */
    val interval: Float by lazy { DrawUtils.dpToPx(8f) }
    /**
     * Fill color of the photo area, meaning bgColor with the view alpha applied; it is only
     * changed through setDrawColor after init.
     */
    private var drawColor: Int
    /**
     * Built on first use with a blue-to-red vertical shader from idRectF's coordinates at that
     * moment; it is only drawn while gradientColors is non-null.
     */
    val gradientPaint: Paint by lazy {
        Paint().apply {
            shader =
                LinearGradient(
                    idRectF.left,
                    idRectF.top,
                    idRectF.left,
                    idRectF.bottom,
                    intArrayOf(Color.BLUE, Color.RED),
                    null,
                    Shader.TileMode.CLAMP
                )
        }
    }
    private val markSize: Float
    private val maskPaint: Paint = DrawUtils.createPaint()

    /**
     * Clearing gradientColors here means any alpha or background change turns off a gradient set
     * earlier by setGradientColor.
     */
    private fun setDrawColor(color: Int){
        drawColor = color
        gradientColors = null
    }

    /**
     * Ratio of on-screen pixels to ID-photo pixels; every assignment is forwarded to the current
     * idType.
     */
    var viewScale: Float = 1f
        set(value) {
            field = value
            idType.setViewScale(value)
        }

    /**
     * Controls both the corner marks and the dimension labels; redraws only on an actual change.
     */
    var drawBorderAndText: Boolean = true
        set(value) {
            if(value != field){
                field = value
                invalidate()
            }
        }

    var bgColor = ContextCompat.getColor(context, com.ralsato.selnozo.R.color.id_photo_white)
        set(value) {
            if(value != field){
                field = value
                updateAlpha()
            }
        }

    var alpha: Int = 255
        set(value) {
            if(value != field){
                field = value
                updateAlpha()
            }
        }

    private var computedAlpha = 255

    /**
     * Combines bgColor's own alpha with the view alpha. Example: bgColor alpha 255 and alpha 128
     * gives (255 * 128/255f).toInt() = 128, so the fill becomes bgColor at alpha 128.
     */
    fun updateAlpha(){
        val computedColor: Int
        if(alpha >=255){
            computedAlpha = Color.alpha(bgColor)
            computedColor = bgColor
        }else if(alpha <=0){
            // Color.TRANSPARENT is 0, so computedAlpha becomes 0 along with a fully transparent
            // fill.
            computedAlpha = Color.TRANSPARENT
            computedColor = Color.TRANSPARENT
        }else{
            computedAlpha = (Color.alpha(bgColor) * (alpha/255f)).toInt()
            computedColor = Color.argb(
                computedAlpha,
                Color.red(bgColor),
                Color.green(bgColor),
                Color.blue(bgColor)
            )
        }
        setDrawColor(computedColor)
        invalidate()
    }

    /**
     * Shared by all corner marks; its color draws each L-shaped outline, while BorderLine swaps in
     * its own color for the arms and then restores this one.
     */
    private val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, com.ralsato.selnozo.R.color.id_photo_border_one)
        style = Paint.Style.STROKE
        strokeWidth = DrawUtils.dpToPx(2f)
    }

    /**
     * Photo area in view coordinates, set in onSizeChanged and read by the gradient, marks, labels
     * and background.
     */
    var idRectF: RectF = RectF()

    /**
     * onSizeChanged positions marks by index, so the order added in init (top-left, bottom-left,
     * top-right, bottom-right) must be kept.
     */
    private val marks: MutableList<CornerMark> = mutableListOf()

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        isAntiAlias = true
        textSize = DrawUtils.dpToPx(12f)
        color = ContextCompat.getColor(context, R.color.text_select_color1)
    }

    private val textBounds = Rect()

    private val textPath: Path = Path()
    /**
     * When non-null, drawBackground paints a gradient over the fill color.
     */
    var gradientColors: IntArray? = null

    /**
     * LinearGradient coordinates are absolute, so the shader must be rebuilt whenever idRectF
     * moves. Without stored colors the existing shader is left alone.
     */
    fun newGradient(){
        val colors = gradientColors
        if(colors != null){
            gradientPaint.shader =
                LinearGradient(
                    idRectF.left,
                    idRectF.top,
                    idRectF.left,
                    idRectF.bottom,
                    colors,
                    null,
                    Shader.TileMode.CLAMP
                )
        }
    }

    /**
     * The text color is reread because the color resource may resolve to a different value under
     * the new configuration.
     */
    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        textPaint.color = ResourcesCompat.getColor(context.resources, R.color.text_select_color1, null)
        invalidate()
    }

    init {
        //添加四个角的标记
        marks.add(CornerMark(CornerMark.CornerType.TOP_LEFT))
        marks.add(CornerMark(CornerMark.CornerType.BOTTOM_LEFT))
        marks.add(CornerMark(CornerMark.CornerType.TOP_RIGHT))
        marks.add(CornerMark((CornerMark.CornerType.BOTTOM_RIGHT)))

        markSize = DrawUtils.dpToPx(20f)
        drawColor = bgColor
    }

    /**
     * An instance equal in all compared size, file-size and name fields is ignored; any difference
     * triggers a new layout.
     */
    var idType: IDType = IdPhotoSpecs.getDefaultIDType()
        set(value) {
            //判断是否需要重新绘制
            if(value.pixelW == field.pixelW && value.pixelH == field.pixelH && value.millimeterW == field.millimeterW && value.millimeterH == field.millimeterH && value.minFileSize == field.minFileSize && value.maxFileSize == field.maxFileSize && value.name == field.name){
                return
            }
            field = value
            requestLayout()
        }

    /**
     * Background goes last because drawBackground clips the canvas to idRectF without restoring
     * it, which would cut off marks and labels drawn after it.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制四个边角标记
        drawMarks(canvas)

        drawDimensionLabels(canvas)

        drawBackground(canvas)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.d(
            "MeasureView",
            "onMeasure-->======================================================================================================================"
        )
        if(mParentWidth == 0) {
            mParentWidth = MeasureSpec.getSize(widthMeasureSpec)
            mParentHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        Log.d("MeasureView", "onMeasure-->$mParentWidth--$mParentHeight")

        Log.d(
            "MeasureView",
            "onMeasure-->$widthMeasureSpec--$heightMeasureSpec--${MeasureSpec.getMode(widthMeasureSpec)}--${
                MeasureSpec.getMode(
                    heightMeasureSpec
                )
            }--${MeasureSpec.getSize(widthMeasureSpec)}--${
                MeasureSpec.getSize(
                    heightMeasureSpec
                )
            }"
        )
        // Zero spec sizes fall back to the display size minus padding.
        if(mParentWidth == 0){
            mParentWidth = resources.displayMetrics.widthPixels - paddingLeft - paddingEnd
        }
        if(mParentHeight == 0){
            mParentHeight = resources.displayMetrics.heightPixels - paddingTop - paddingBottom
        }

        val idWidth = idType.pixelW
        val idHeight = idType.pixelH
        Log.d("MeasureView", "onMeasure-->idHeight: $idWidth--$idHeight")
        //计算缩放比例
        val xScale = mParentWidth.toFloat() / idWidth
        val yScale = mParentHeight.toFloat() / idHeight
        Log.d("MeasureView", "onMeasure-->ry: $xScale--$yScale")

        viewScale = xScale.coerceAtMost(yScale)
        // EXACTLY and AT_MOST both measure to the fitted ID size rather than the spec size.
        // UNSPECIFIED keeps the dimensions already set by super.onMeasure.
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            //精确值模式，也就是LayoutParams为MATCH_PARENT或具体的值
            MeasureSpec.EXACTLY -> {
                setMeasuredDimension((idWidth * viewScale).toInt(), (idHeight * viewScale).toInt())
            }
            //最大值模式，也就是LayoutParams为WRAP_CONTENT时
            MeasureSpec.AT_MOST -> {
                Log.d("MeasureView", "\nonMeasure-->MeasureSpec.AT_MOST")
                // Here the view measures at the fitted, scaled size.
                setMeasuredDimension((idWidth * viewScale).toInt(), (idHeight * viewScale).toInt())

                Log.d("MeasureView", "onMeasure-->${idWidth * viewScale}--${idHeight * viewScale}")
            }
            //未指定模式
            MeasureSpec.UNSPECIFIED -> {
                Log.d("MeasureView", "\nonMeasure-->MeasureSpec.UNSPECIFIED")
            }
        }

        // Replaces the fit scale with the scale of idRectF from the latest onSizeChanged; before
        // the first size change idRectF is empty and this yields 0.
        viewScale = idRectF.width() / idType.pixelW
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //计算内容框的位置
        val left = paddingStart + interval * 3
        val top = paddingTop + interval * 3
        val right = w - paddingEnd - interval * 3
        val bottom = h - paddingBottom - interval * 3

        idRectF.set(
            left,
            top,
            right,
            bottom
        )

        val matrix = Matrix()
        val sourceRect = RectF(
            0f,
            0f,
            idType.pixelW.toFloat(),
            idType.pixelH.toFloat()
        )
        val destRect = idRectF

        // CENTER keeps the ID aspect ratio. With a 936 x 1368 box and a 295 x 413 source, the
        // scale is min(3.173, 3.312) = 3.173. The height becomes about 1310, centered with about
        // 29 px above and below.
        matrix.setRectToRect(sourceRect, destRect, Matrix.ScaleToFit.CENTER)

        // mapRect writes the fitted rect back into idRectF; destRect is the same object, but
        // setRectToRect has already read it.
        matrix.mapRect(idRectF, sourceRect)

        viewScale = idRectF.width() / idType.pixelW

        //重新设置标记位置
        marks[0].setPosition(
            idRectF.left - interval * 2,
            idRectF.top - interval * 2,
            markSize
        )
        marks[1].setPosition(
            idRectF.left - interval * 2,
            idRectF.bottom + interval * 2,
            markSize
        )
        marks[2].setPosition(
            idRectF.right + interval * 2,
            idRectF.top - interval * 2,
            markSize
        )
        marks[3].setPosition(
            idRectF.right + interval * 2,
            idRectF.bottom + interval * 2,
            markSize
        )
        // The shader must follow the new idRectF, or the gradient would stay at its old
        // coordinates.
        newGradient()
    }

    /**
     * Stores the colors and builds a vertical shader over the current idRectF. Before layout the
     * rect is empty until onSizeChanged rebuilds the shader through newGradient.
     */
    fun setGradientColor(vararg colors: Int){
        gradientColors = colors
        gradientPaint.shader =
            LinearGradient(
                idRectF.left,
                idRectF.top,
                idRectF.left,
                idRectF.bottom,
                colors,
                null,
                Shader.TileMode.CLAMP
            )

    }

    fun drawBackground(canvas: Canvas){
        canvas.clipRect(idRectF)
        //绘制内容透明
        if(computedAlpha != 255){
            canvas.drawPaint(maskPaint)
        }
        // drawColor uses the default blending, so a translucent drawColor blends over what is
        // already inside the clip.
        canvas.drawColor(drawColor)
        if(gradientColors != null){
            canvas.drawRect(idRectF, gradientPaint)
        }
    }

    fun drawMarks(canvas: Canvas){
        if(drawBorderAndText){
            marks.forEach {
                it.draw(canvas, borderPaint)
            }
        }
    }

    fun drawDimensionLabels(canvas: Canvas) {
        if(!drawBorderAndText){
            return
        }
        // 绘制宽度标注
        textPath.reset()
        textPath.addRect(idRectF, Path.Direction.CW)
        var label = "${idType.pixelW} px"
        var xByPath: Float
        var yByPath: Float
        run {
            textPaint.getTextBounds(label, 0, label.length, textBounds)
            // Centers the text on the top edge: with width 936 and text width 75, the offset is
            // 468 - 37 = 431 (the text half-width uses integer division).
            xByPath =idRectF.width() / 2 - (textBounds.width() / 2)
            // A negative vertical offset pushes the text away from the rect, above the top edge,
            // about two intervals out.
            yByPath = -(interval * 2 - textBounds.height() / 2)
            canvas.drawTextOnPath(
                label,
                textPath,
                xByPath,
                yByPath,
                textPaint
            )
        }

        //绘制高度标注
        label = "${idType.millimeterH} mm"
        run {
            textPaint.getTextBounds(label, 0, label.length, textBounds)
            // Skipping the full top edge puts the offset on the right edge, centered on its
            // midpoint, with the text reading downward.
            xByPath = idRectF.width() + idRectF.height() / 2 - (textBounds.width() / 2)
            yByPath = -(interval * 2 - textBounds.height() / 2)
            canvas.drawTextOnPath(
                label,
                textPath,
                xByPath,
                yByPath,
                textPaint
            )
        }
        textPath.reset()
        // Counter-clockwise from the top-left, the path runs down the left edge and then along the
        // bottom, so a positive vertical offset places these labels outside the rectangle.
        textPath.addRect(idRectF, Path.Direction.CCW)
        //重新绘制高度标注
        label = "${idType.pixelH} px"
        run {
            textPaint.getTextBounds(label, 0, label.length, textBounds)
            xByPath = idRectF.height() / 2 - (textBounds.width() / 2)
            yByPath = interval * 2 + textBounds.height() / 2
            canvas.drawTextOnPath(
                label,
                textPath,
                xByPath,
                yByPath,
                textPaint
            )
        }

        //重新绘制宽度标注
        label = "${idType.millimeterW} mm"
        run {
            textPaint.getTextBounds(label, 0, label.length, textBounds)
            // Skipping the left edge's length centers this label on the bottom edge.
            xByPath = idRectF.height() + idRectF.width() / 2 - (textBounds.width() / 2)
            yByPath = 2 * interval + textBounds.height() / 2
            canvas.drawTextOnPath(
                label,
                textPath,
                xByPath,
                yByPath,
                textPaint
            )
        }
    }


    /**
     * 角标标记
     */
    class CornerMark(private var originX: Float, private var originY: Float, private var size:Float){
        /**
         * Bit 0 marks a bottom corner and bit 4 marks a right corner; BOTTOM_RIGHT sets both.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class CornerType{
            companion object{
                const val TOP_LEFT = 0b00 //左上
                const val TOP_RIGHT = 0b10000 //右上
                const val BOTTOM_RIGHT = 0b10001 //右下
                const val BOTTOM_LEFT = 0b01 //左下
            }
        }
        @CornerType
        var type:Int = 0
            set(value) {
                if(value != field){
                    field = value
                    update()
                }
            }

        /**
         * The position and size stay zero until setPosition. Assigning TOP_LEFT (0) does not call
         * update, because it equals the initial value.
         */
        constructor(@CornerType type:Int):this(0f , 0f,0f){
            this.type = type
        }

        //水平方向的标记边
        private val horizontalArm: BorderLine = BorderLine()

        //垂直方向的标记边
        private val verticalArm: BorderLine = BorderLine()

        private val outline = Path()

        init {
            update()
        }

        private fun update(){
            // Each arm is 1.5 times size; for example, size 60 px gives arms 90 px long, starting
            // size away from the corner point.
            val sizeMulti = size / 2 * 3
            //准备路径
            if((type and 0b01) == 0){
                verticalArm.setCoords(
                    originX,
                    originY + size,
                    originX,
                    originY + size + sizeMulti,
                )
            }else{
                verticalArm.setCoords(
                    originX,
                    originY - size,
                    originX,
                    originY - size - sizeMulti
                )
            }
            // For left corners the horizontal arm runs rightward; for right corners it runs
            // leftward.
            if(type and 0b10000 == 0){
                horizontalArm.setCoords(
                    originX + size,
                    originY,
                    originX + size + sizeMulti,
                    originY
                )
            }else{
                horizontalArm.setCoords(
                    originX - size,
                    originY,
                    originX - size - sizeMulti,
                    originY
                )
            }

            //更新路径
            outline.reset()
            // The outline is the L from the vertical arm's start through the corner point to the
            // horizontal arm's start. It joins the two arms into one bracket shape.
            outline.apply {
                moveTo(verticalArm.startX, verticalArm.startY)
                lineTo(originX, originY)
                lineTo(horizontalArm.startX, horizontalArm.startY)
            }
        }

        /**
         * Rebuilds the outline and arms immediately, so draw always reflects the latest position.
         */
        fun setPosition(x: Float, y: Float, size:Float = this.size){
            originX = x
            originY = y
            this.size = size
            update()
        }

        /**
         * Draws the outline in the paint's own color, while each arm uses its BorderLine color.
         */
        fun draw(canvas: Canvas, paint: Paint){
            canvas.drawPath(outline, paint)
            horizontalArm.draw(canvas, paint)
            verticalArm.draw(canvas, paint)
        }
    }

    /**
     * Holds one straight segment with its own color, which is drawn through a borrowed paint.
     */
    class BorderLine{
        var startX = 0f
        var startY = 0f
        var endX = 0f
        var endY = 0f

        /**
         * Resolved once from the application context when the line is created.
         */
        @ColorInt
        var color = ContextCompat.getColor(BaseApp.getContext(), com.ralsato.selnozo.R.color.id_photo_border_two)

        fun setCoords(startX: Float, startY: Float, endX:Float, endY:Float){
            this.startX = startX
            this.startY = startY
            this.endX = endX
            this.endY = endY
        }

        /**
         * Temporarily switches the shared paint's color and restores it, so callers keep their own
         * paint color.
         */
        fun draw(canvas: Canvas, paint: Paint){
            val tmp = paint.color
            paint.color = color
            canvas.drawLine(startX, startY, endX, endY, paint)
            paint.color = tmp
        }

    }
}
