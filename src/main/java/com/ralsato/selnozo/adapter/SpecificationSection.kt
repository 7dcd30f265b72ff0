/*
 * Represents one entry in a sectioned list of photo specifications. An entry is either a header
 * carrying a title or an item carrying a SpecificationsItem. For items, the pixel, size and
 * file-size strings are split into number pairs and collected into an IDType. The IDType is built
 * once, lazily, on the first getIdType call. Each string is split at its first '*', or else its
 * first 'x', or else its first '-'.
 */
package com.ralsato.selnozo.adapter

import com.chad.library.adapter.base.entity.SectionEntity
import com.ralsato.selnozo.bean.SpecificationsItem
import com.ralsato.selnozo.utils.IDType

/**
 * 证件照规格 分类标题
 * header 和 item 同一个实体类
 */
class SpecificationSection : SectionEntity {

    /**
     * check this is header
     */
    val header: Boolean
    /**
     * Set only by the String constructor, or when passed to the general constructor; null for
     * plain items.
     */
    val headName: String?
    val specificationsItem: SpecificationsItem?

    constructor(header: Boolean, specificationsItem: SpecificationsItem? = null, headName: String? = null) {
        // The general constructor does not check that the header flag matches which payload was
        // supplied.
        this.header = header
        this.specificationsItem = specificationsItem
        this.headName = headName

    }

    constructor(specificationsItem: SpecificationsItem) {
        this.header = false
        this.specificationsItem = specificationsItem
        this.headName = null

    }
    constructor(headName: String) {
        this.header = true
        this.headName = headName
        this.specificationsItem = null

    }

    override val itemType: Int
        get() = super.itemType

    /**
     * The sectioned list reads this to choose header or item layout, so it mirrors the flag fixed
     * at construction.
     */
    override val isHeader: Boolean
        get() = header

    /**
     * Evaluated on first access only; a header entry with no item yields null and keeps it.
     */
    private val lazyIdType: Lazy<IDType?> = lazy {
        var idType: IDType? = null
        if (specificationsItem != null) {   //item
            idType = toIdType()
        }
        idType
    }

    fun getIdType(): IDType? = lazyIdType.value

    /**
     * Builds a fresh IDType on every call, unlike getIdType, and returns null when there is no
     * item.
     */
    fun toIdType(): IDType?{
        val item = specificationsItem ?: return null
        val type = IDType()

        //像素
        var pixel = item.pixel
        if (pixel != null) {
            // Separator priority is '*', then 'x', then '-'; "295*413" gives index 3, so width is
            // 295 and height is 413.
            var index: Int = pixel.indexOf('*')
            if (index < 0) {
                index = pixel.indexOf('x')
            }
            if (index < 0) {
                index = pixel.indexOf('-')
            }

            if (index >= 0) {
                // Both values are assigned only after both parse, so any parse failure leaves both
                // fields at their IDType defaults.
                try {
                    val w: Float = pixel.substring(0, index).toFloat()
                    val h: Float = pixel.substring(index + 1).toFloat()
                    // Values parse as Float and are truncated, so "295.9*413" stores a width of
                    // 295.
                    type.pixelW = w.toInt()
                    type.pixelH = h.toInt()
                } catch (_: NumberFormatException) {
                }
            }
        }

        var size: String? = item.size
        if (size != null) {
            //尺寸
            var sizeSymbol: Int = size.indexOf('*')
            if (sizeSymbol < 0) {
                sizeSymbol = size.indexOf('x')
            }
            if (sizeSymbol < 0) {
                sizeSymbol = size.indexOf('-')
            }
            if (sizeSymbol >= 0) {
                try {
                    // Millimetre size uses the same rule: "35x45" gives 35 wide and 45 high.
                    val w: Float = size.substring(0, sizeSymbol).toFloat()
                    val h: Float = size.substring(sizeSymbol + 1).toFloat()
                    type.millimeterW = w.toInt()
                    type.millimeterH = h.toInt()
                } catch (_: NumberFormatException) {
                }
            }
        }

        //文件大小
        var scale = item.fileSize
        if (scale != null) {
            var sizeSymbol: Int = scale.indexOf('*')
            if (sizeSymbol < 0) {
                sizeSymbol = scale.indexOf('x')
            }
            if (sizeSymbol < 0) {
                sizeSymbol = scale.indexOf('-')
            }
            if (sizeSymbol >= 0) {
                try {
                    // Read as a min-max range: "20-200" gives a minimum of 20 and a maximum of
                    // 200.
                    val min: Float = scale.substring(0, sizeSymbol).toFloat()
                    val max: Float = scale.substring(sizeSymbol + 1).toFloat()
                    type.minFileSize = min.toInt()
                    type.maxFileSize = max.toInt()
                } catch (_: NumberFormatException) {
                }
            }
        }

        //名称
        type.name = item.titleName
        return type
    }

    /**
     * Uses the same separator rule but passes the untruncated floats to consumer; consumer is not
     * called when there is no separator or a number fails to parse.
     */
    fun parseDimensions(
        source: String,
        consumer: (width: Float, height: Float) -> Unit
    ) {
        var indexX: Int = source.indexOf('*')
        if (indexX < 0) {
            indexX = source.indexOf('x')
        }
        if (indexX < 0) {
            indexX = source.indexOf('-')
        }
        if (indexX >= 0) {
            try {
                val w: Float = source.substring(0, indexX).toFloat()
                val h: Float = source.substring(indexX + 1).toFloat()
                consumer(w, h)
            } catch (_: NumberFormatException) {
            }
        }
    }
}
