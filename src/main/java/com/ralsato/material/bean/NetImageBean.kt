/*
 * Parcelable network image record holding small and big file name parts and a save folder; file
 * points at bigName inside saveDir.
 */
package com.ralsato.material.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

@Parcelize
data class NetImageBean constructor(
    /** 图片地址 */
    var baseUri: String,
    /** 小文件后缀 */
    var smallJoin: String = "",
    /** 小文件名称 */
    var smallName: String = "",
    /** 大文件后缀 */
    var bigJoin: String = "",
    /** 大文件名称 */
    var bigName: String = "",
    /** 保存的父路径 */
    var saveDir: String = "",
    /** 是否付费 */
    var isPay: Boolean = false
) : Parcelable {
    /**
     * Declared outside the constructor, so parceling and equals both skip it.
     */
    var nameClass: String? = null

    /** 这里返回存储路径的大图的File对象 */
    val file: File get() = File(saveDir, bigName)
}
