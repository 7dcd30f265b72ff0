/*
 * Describes one watermark template and turns it into Android drawables and text settings. The type
 * field chooses one of three kinds (basic, fill, image), and index chooses an entry within that
 * kind. The getters map that pair to bundled resources and fall back to the first entry for any
 * index they don't list. Image beans instead decode the file at imagePath, reduced by a
 * power-of-two factor and loaded as RGB_565, and any failure gives a null drawable. getTextInfo
 * reads only index and returns the two text lines drawn over the template.
 */
package com.ralsato.photoedit.controller.watermark.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.ui.Alignment
import androidx.core.content.ContextCompat
import com.ralsato.graft.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WatermarkBean(
    val type: Int = 0,  // 0: basic, 1: fill, 2: image
    val index: Int = -1,
    val imagePath: String? = ""
) : Parcelable {

    /** A basic-style bean by its tile index (the template grid's callers name it drawableRes). */
    constructor(drawableRes: Int) : this(TYPE_BASIC, drawableRes)

    /**
     * The allowed values of type; every branch below compares against these constants, and any
     * other value takes the final fallback.
     */
    companion object {
        const val TYPE_BASIC = 0
        const val TYPE_FILL = 1
        const val TYPE_IMAGE = 2
    }

    /**
     * Returns a power-of-two decode factor, the largest one that keeps both halved dimensions at
     * or above the request. Example: a 4000x3000 image with a 512 request has halves 2000x1500.
     * Factor 2 gives 1000x750, both at least 512, so it doubles to 4. Factor 4 gives 500x375,
     * which is below 512, so the loop stops and returns 4, and the image decodes to about
     * 1000x750.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // 原始图片的宽高
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Only an image larger than the request in at least one dimension is reduced. Zero or
        // negative sizes never exceed the request, so the factor stays 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算实际的缩放比例
            val halfHeight = height / 2
            val halfWidth = width / 2

            // 找出最接近请求尺寸的采样倍率
            while ((halfHeight / inSampleSize) >= reqHeight &&
                (halfWidth / inSampleSize) >= reqWidth
            ) {
                // Doubling keeps the factor a power of two, the form that BitmapFactory sampling
                // works with.
                inSampleSize *= 2
            }
        }
        // The result is 1, meaning full size, when the image already fits or a single halving
        // would fall below the request.
        return inSampleSize
    }

    /**
     * Decodes in two passes: the first reads only the size, and the second decodes pixels at the
     * reduced factor. This avoids loading a full-size bitmap just to scale it down.
     */
    private fun createCompressedDrawable(
        context: Context,
        path: String,
        isCaptureMode: Boolean = false
    ): Drawable? {
        return try {
            // 首先只解码图片的尺寸信息
            val options = BitmapFactory.Options().apply {
                // 只读取图片的尺寸，不读取到内存中
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth
            // and outHeight in options. Its return value is ignored.
            BitmapFactory.decodeFile(path, options)

            // 计算合适的缩放比例
            // 普通模式下使用较小的基准尺寸，拍摄模式下使用较大的基准尺寸
            val baseSize = if (isCaptureMode) 3000 else 512
            // A 3000 target keeps more detail in capture mode. For example, a 4000x3000 image gets
            // factor 1 there, because its 2000 half-height is already below 3000, but factor 4 in
            // normal mode with the 512 target.
            options.inSampleSize = calculateInSampleSize(options, baseSize, baseSize)

            // 使用计算出的缩放比例实际加载图片
            options.inJustDecodeBounds = false
            // 使用RGB_565格式可以减少内存占用
            options.inPreferredConfig = Bitmap.Config.RGB_565

            // RGB_565 has no alpha channel, so transparent areas of the source are not kept.
            // decodeFile returns null for a file it cannot read.
            val bitmap = BitmapFactory.decodeFile(path, options)
            // A null bitmap becomes a null drawable instead of an error.
            bitmap?.let {
                BitmapDrawable(context.resources, it)
            }
        } catch (e: Exception) {
            // Every exception from either decode pass is printed and turned into null, so callers
            // must handle a missing drawable.
            e.printStackTrace()
            null
        }
    }

    /**
     * Basic beans get a bundled resource, and image beans with a path get the decoded file. Fill
     * beans, and image beans with a null or empty path, return null.
     */
    fun getBackground(context: Context, isCaptureMode: Boolean = false): Drawable? {
        if (type == TYPE_BASIC) {
            // Get resource id based on index
            val resId = when (index) {
                // Indices 0 to 10 map to the eleven basic backgrounds in order, and any other
                // index, including the default -1, uses the first one.
                0 -> R.drawable.watermark_basic_1
                1 -> R.drawable.watermark_basic_2
                2 -> R.drawable.watermark_basic_3
                3 -> R.drawable.watermark_basic_4
                4 -> R.drawable.watermark_basic_5
                5 -> R.drawable.watermark_basic_6
                6 -> R.drawable.watermark_basic_7
                7 -> R.drawable.watermark_basic_8
                8 -> R.drawable.watermark_basic_9
                9 -> R.drawable.watermark_basic_10
                10 -> R.drawable.watermark_basic_11
                else -> R.drawable.watermark_basic_1
            }
            // mutate() gives this drawable its own state, so changing its alpha or tint does not
            // affect other drawables loaded from the same resource.
            return ContextCompat.getDrawable(context, resId)?.mutate()
        } else if (type == TYPE_IMAGE && !imagePath.isNullOrEmpty()) {
            // isCaptureMode only affects this branch; it selects the larger decode target.
            return createCompressedDrawable(context, imagePath, isCaptureMode)
        }
        return null
    }


    /**
     * Returns a preview resource ID, which is never null. Basic beans use the "show" variants of
     * the eleven backgrounds, fill beans choose from fifteen images, and image beans get the first
     * basic background.
     */
    fun getDrawableRes(): Int {
        return if (type == TYPE_BASIC) {
            when (index) {
                0 -> R.drawable.watermark_basic_show_1
                1 -> R.drawable.watermark_basic_show_2
                2 -> R.drawable.watermark_basic_show_3
                3 -> R.drawable.watermark_basic_show_4
                4 -> R.drawable.watermark_basic_show_5
                5 -> R.drawable.watermark_basic_show_6
                6 -> R.drawable.watermark_basic_show_7
                7 -> R.drawable.watermark_basic_show_8
                8 -> R.drawable.watermark_basic_show_9
                9 -> R.drawable.watermark_basic_show_10
                10 -> R.drawable.watermark_basic_show_11
                else -> R.drawable.watermark_basic_show_1
            }
        } else if (type == TYPE_FILL) {
             // Fill indices 0 to 14 map to fifteen images in order, and other indices use the
             // first.
             when (index) {
                0 -> R.drawable.graft_watermark1
                1 -> R.drawable.graft_watermark2
                2 -> R.drawable.graft_watermark3
                3 -> R.drawable.graft_watermark4
                4 -> R.drawable.graft_watermark5
                5 -> R.drawable.graft_watermark6
                6 -> R.drawable.graft_watermark7
                7 -> R.drawable.graft_watermark8
                8 -> R.drawable.graft_watermark9
                9 -> R.drawable.graft_watermark10
                10 -> R.drawable.graft_watermark11
                11 -> R.drawable.graft_watermark12
                12 -> R.drawable.graft_watermark13
                13 -> R.drawable.graft_watermark14
                14 -> R.drawable.graft_watermark15
                else -> R.drawable.graft_watermark1
            }
        }else {
            // Image beans, and any unknown type, land here because their preview is the user's
            // file, not a bundled resource.
            R.drawable.watermark_basic_1
        }
    }

    /**
     * Chooses the text pair by index alone, so a basic bean and a fill bean with the same index
     * get the same text settings. Every branch returns two entries in the same order, the "Pro
     * Knockout" line first and the second line after it.
     */
    fun getTextInfo(): List<WatermarkTextBean> = when (index) {
        // Indices 0 to 3 and 5 share one setup: sizes 35 and 20, centred, width 0.8, and rotations
        // -50 and 50.
        0 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 35f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = -50
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = 50
            )
        )
        1 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 35f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = -50
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = 50
            )
        )
        2 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 35f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = -50
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = 50
            )
        )
        3 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 35f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = -50
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = 50
            )
        )
        // Index 4 is the only start-aligned setup. Both lines are narrowed to 0.7 and shifted by
        // offX 0.3.
        4 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 35f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.CenterStart,
                width = 0.7f,
                rotation = -50,
                offX = 0.3f
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.CenterStart,
                width = 0.7f,
                rotation = 50,
                offX = 0.3f
            )
        )
        5 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 35f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = -50
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = 50
            )
        )
        // Index 6 uses size 16 for both lines, a colour string different from the others, and
        // shallower rotations of -30 and 30.
        6 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 16f,
                textColor = "#FFDDDDDD",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = -30
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 16f,
                textColor = "#FFDDDDDD",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = 30
            )
        )
        // Index 7 matches index 6 in size but uses the common colour and rotations of -50 and 20.
        7 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 16f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = -50
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 16f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = 20
            )
        )
        // Index 8 gives the lines different widths (0.5 and 0.7), different sizes (16 and 18) and
        // rotations of -30 and 40.
        8 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 16f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.5f,
                rotation = -30
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 18f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.7f,
                rotation = 40
            )
        )
        // In index 9 only the first line has an offX of 0.2, and the second line keeps the default
        // offset.
        9 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 35f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.7f,
                rotation = -50,
                offX = 0.2f
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.7f,
                rotation = 50
            )
        )
        // Index 10 shifts both lines, by 0.32 and 0.3, and gives them widths of 0.6 and 0.65. Any
        // other index, including -1, falls through to a centred pair at size 20.
        10 -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.6f,
                rotation = -10,
                offX = 0.32f
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.65f,
                rotation = 50,
                offX = 0.3f
            )
        )
        // 默认文本配置
        else -> listOf(
            WatermarkTextBean(
                text = "Pro Knockout",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = -50
            ),
            WatermarkTextBean(
                text = "禁止盗用 违者必究",
                textSize = 20f,
                textColor = "#FFFFFFFF",
                alignment = Alignment.Center,
                width = 0.8f,
                rotation = 50
            )
        )
    }

}
