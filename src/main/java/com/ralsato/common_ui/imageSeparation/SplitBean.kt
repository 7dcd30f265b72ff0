package com.ralsato.common_ui.imageSeparation

import androidx.annotation.Keep

//数据类，用于存储item的数据
@Keep
data class SplitBean(val id: Int, val name: String)
