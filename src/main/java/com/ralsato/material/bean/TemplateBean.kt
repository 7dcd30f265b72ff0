/*
 * Room row for the "template" table that can also be passed in a Parcel, holding its materials and
 * other sizes as JSON strings. checkStrToList turns materialStr into the materials list, and EMPTY
 * is a placeholder instance recognised by isEmpty.
 */
package com.ralsato.material.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Entity(tableName = "template")
@Keep
@Parcelize
data class TemplateBean(
    @PrimaryKey
    var id: String,
    var categoryId: String,
    var sequence: Int,
    val backgroundwidth: Int,
    val backgroundheight: Int,
    val backgroundurl: String?,
    val coverurl: String?,
    val isRecommend: Boolean,
    val keyword: String?,
    val identity: String?,
    var materialStr: String?,
    var otherSizeStr: String?,
    val viewNum: Int,
    val replaceIndex: Int? = 0,
    val coverUpUrl:String?,
    val coverDownUrl:String?
) : Parcelable {
    /**
     * Kept only in memory: Room ignores it and Parcelize writes only constructor properties, so it
     * is empty again after loading or unparceling.
     */
    @Ignore
    var materials: List<TemplateMaterial>? = null

    @Ignore
    var othersizes: List<TemplateMaterial>? = null

    /**
     * Returns at once when materials is already filled, so repeated calls don't parse again; a
     * null or empty materialStr leaves materials unchanged.
     */
    fun checkStrToList() {
        if (!materials.isNullOrEmpty()) {
            return
        }
        if (!materialStr.isNullOrEmpty()) {
            materials = GsonUtils.fromJson<List<TemplateMaterial>>(
                materialStr, GsonUtils.getListType(TemplateMaterial::class.java)
            )
            // Trims one trailing line break per material; stops at the first material without content
            materials?.forEach {
                it.content?.apply {
                    if (length > 0 && endsWith("\n")) {
                        // Only one break is dropped, so "a\n\n" becomes "a\n".
                        it.content = dropLast(1)
                    }
                } ?: return
            }
        }
    }

    @IgnoredOnParcel
    val isEmpty: Boolean
        get() = id == "-1" && categoryId == "default-load"

    companion object {
        val EMPTY: TemplateBean = TemplateBean(
            "-1",
            "default-load",
            -1,
            200,
            200,
            null,
            null,
            false,
            null,
            null,
            null,
            null,
            0,
            0,
            null,
            null,
        )
    }
}
