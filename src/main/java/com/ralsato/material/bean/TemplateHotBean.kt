/*
 * Room entity for the template_hot table, keyed by templateId plus sequence, so one template can
 * occupy several positions. sequence is the only mutable field, and coverurl alone may be null.
 */
package com.ralsato.material.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(primaryKeys = ["templateId","sequence"],tableName = "template_hot")
@Keep
data class TemplateHotBean(@ColumnInfo(name = "templateId") val id:String,var sequence:Int,val categoryId:String,val coverurl:String?,val backgroundwidth:Int,val backgroundheight:Int,val backgroundurl:String,val isPortrait:Int): Parcelable
