package com.ralsato.material.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.utils.ImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ImageBean constructor(
    var type: ImageType,
    var mediaBean: MediaFile? = null,
    var netImageBean: NetImageBean? = null,
    var materialBean: MaterialBean? = null,
    var sizBean: SizeBean? = null,
    var templateBean: TemplatesBean.TemplateBean? = null,
    var newTemplateBean: TemplateBean? = null,
    var adaptType: Int = 1,
    var needVip: Boolean = false,
    var check: Boolean = false,
    var resId: Int? = null,
    var color: Int? = null,
    //是否来自于系统相册
    var fromSystemAlbum: Boolean? = null,
) : Parcelable {


    //图片是否存在
    @IgnoredOnParcel
    private var exists: Boolean? = null

    fun isExists(exists: Boolean){
        this.exists = exists
    }

    //图片是否存在
    suspend fun isExists(): Boolean {
        // A cached answer wins, including one pinned by isExists(Boolean). The cache is not
        // parcelled, so a parcelled copy starts null and checks again.
        if (exists != null) {
            return  exists == true
        }
        if (type == ImageType.NET) {
            return withContext(Dispatchers.IO) {
                // A missing materialBean or save file counts as absent. Once false is cached, the
                // file is not checked again unless isExists(true) is called.
                exists = materialBean?.getSaveFile()?.exists() ?: false
                exists == true
            }
        } else {
            // Only NET images depend on a downloaded file, so every other type counts as present.
            exists = true
        }
        return true
    }

    /**
     * Leaves materialBean, sizBean, templateBean, newTemplateBean and color null.
     */
    constructor(
        type: ImageType,
        mediaBean: MediaFile? = null,
        netImageBean: NetImageBean? = null,
        adaptType: Int = 1,
        needVip: Boolean = false,
        check: Boolean = false,
        resId: Int? = null
    )
            : this(type, mediaBean, netImageBean, null, null, null, null, adaptType, needVip, check, resId, null)

    constructor(
        type: ImageType,
        mediaBean: MediaFile? = null,
        netImageBean: NetImageBean? = null,
        materialBean: MaterialBean? = null,
        adaptType: Int = 1,
        needVip: Boolean = false,
        check: Boolean = false,
        resId: Int? = null,
        color: Int? = null
    ) : this(
        type,
        mediaBean,
        netImageBean,
        materialBean,
        null,
        null,
        null,
        adaptType,
        needVip,
        check,
        resId,
        color
    )

    companion object {
        // These are shared instances with var fields, so changing one changes it for every user.
        val EMPTY = ImageBean(ImageType.EMPTY)
        val EMPTY_ADAPT_WIDE = ImageBean(ImageType.EMPTY, adaptType = 0)

    }
}
