package com.ralsato.material.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import kotlinx.parcelize.Parcelize

/**
 * Keyed on id plus sequence, so one id may recur with different sequences.
 */
@Parcelize
@Entity(primaryKeys = ["id","sequence"],tableName = "template_hot")
@Keep
data class TemplateHotBean(val id:Int,var sequence:Int): Parcelable
