/*
 * Recognises deep links by URI scheme and host and copies their parameters onto another Intent as
 * extras under the keys declared here. copyDeepLinkExtras picks one of three private writers by
 * host, then adds the general deep-link flag only on success. isDeepLinkIntent applies the same
 * scheme and host test without writing anything. The two methods keep separate host lists, so a
 * host added to one must also be added to the other.
 */
package com.ralsato.common_utils

import android.content.Intent
import android.net.Uri

/**
 * 深链工具类, 用于跨组件传递深链相关参数
 */
object DeepLinkHelper {
    // 是否为外链进入应用
    @JvmStatic
    val EXTRA_IS_DEEP_LINK = "is_deep_link"
    // 是否为模板外链进入应用
    @JvmStatic
    val EXTRA_IS_DL_TEMPLATE = "is_dl_template"
    // 是否为功能外链进入应用
    @JvmStatic
    val EXTRA_IS_DL_FUNCTION = "is_dl_function"
    // 模板外链参数
    @JvmStatic
    val EXTRA_TEMPLATE_DL_BEAN = "template_dl_bean"

    @JvmStatic
    fun getExtraTemplateDlBean() = EXTRA_TEMPLATE_DL_BEAN
    // 功能外链参数
    @JvmStatic
    val EXTRA_FUNCTION_NAME = "function_name"
    // 外链 name 参数
    @JvmStatic
    val EXTRA_NAME = "name"
    // 外链 category 参数
    @JvmStatic
    val EXTRA_CATEGORY = "category"

    @JvmStatic
    fun copyDeepLinkExtras(dstIntent: Intent, srcIntent: Intent): Boolean {
        // Any exception makes the method return false, but extras a writer already put on
        // dstIntent stay there.
        try {
            val data = srcIntent.data ?: return false
            // A null scheme, or any scheme other than these two, ends the copy with nothing
            // written.
            if (data.scheme != "knockout" && data.scheme != "https") return false
            val success = when (data.host) {
                "www.site-one.example",
                "site-three.example",
                "go.site-two.example",
                "www.site-three.example",
                "links.site-four.example" -> {
                    putNameCategoryExtras(dstIntent, data)
                }
                "template" -> {
                    putTemplateExtras(dstIntent, data)
                }
                "function" -> {
                    putFunctionExtras(dstIntent, data)
                }
                else -> false
            }
            // Every writer returns true, so success is false only for an unlisted host.
            if (success) {
                dstIntent.putExtra(EXTRA_IS_DEEP_LINK, true)
                return true
            }
        } catch (ignore: Exception) {}
        return false
    }

    @JvmStatic
    private fun putFunctionExtras(intent: Intent, uri: Uri): Boolean {
        intent.putExtra(EXTRA_IS_DL_FUNCTION, true)
        // Only one leading slash is removed, so "/cutout" becomes "cutout" and "/a/b" becomes
        // "a/b". A null path stores a null extra.
        val functionName = uri.path?.removePrefix("/")
        intent.putExtra(EXTRA_FUNCTION_NAME, functionName)
        return true
    }

    @JvmStatic
    private fun putNameCategoryExtras(intent: Intent, uri: Uri): Boolean {
        // A missing parameter is stored as a null extra rather than skipped.
        val name = uri.getQueryParameter("name")
        val category = uri.getQueryParameter("category")
        intent.putExtra(EXTRA_NAME, name)
        intent.putExtra(EXTRA_CATEGORY, category)
        return true
    }

    @JvmStatic
    private fun putTemplateExtras(intent: Intent, uri: Uri): Boolean {
        intent.putExtra(EXTRA_IS_DL_TEMPLATE, true)
        // The whole Uri is stored as a Parcelable, so the reader parses template fields itself.
        intent.putExtra(EXTRA_TEMPLATE_DL_BEAN, uri)
        return true
    }

    @JvmStatic
    fun isDeepLinkIntent(intent: Intent?): Boolean {
        // A null intent or an intent without data is never treated as a deep link.
        if (intent == null) return false
        val dst = intent.data ?: return false
        if (dst.scheme != "knockout" && dst.scheme != "https") return false
        return when (dst.host) {
            "www.site-one.example",
            "site-three.example",
            "go.site-two.example",
            "template",
            "www.site-three.example",
            "links.site-four.example",
            "function" -> true
            else -> false
        }
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it only groups these plain string
     * constants and does not check values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToolType {
        companion object {
            const val CUTOUT	= "cutout"	// 抠图
            const val BLEND		= "blend"	// 混图
            const val OLD_PHOTO_FIX	= "old_photo_fix"   // 老照片修复
            const val ERASE_PEN		= "erase_pen"	// 消除笔
            const val ID_PHOTO	= "id_photo"    // 证件照
            const val PHOTO_EDIT	= "photo_edit"  // 照片编辑
            const val PORTRAIT_BEAUTY  = "portrait_beauty"    // 人像美容
            const val BATCH_CUTOUT     = "batch_cutout"       // 批量抠图
        }
    }
}
