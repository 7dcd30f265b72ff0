/*
 * Parcelable wrapper that lets a whole button list travel as one value.
 */
package com.ralsato.knockout.pager.home.widget.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomizeBtnBeanList(
    val list: List<CustomizeBtnBean>
) : Parcelable
