/*
 * Sizes template panels and downloads material files. computeHeight scales a template's background
 * height to the width of one panel column. resolveTemplateHeight uses computeHeight for a
 * non-empty template and can store the result in SettingsStore. Otherwise it falls back to the
 * stored height or a fixed 100dp. downloadMaterial fetches one material file at a time, using a
 * shared flag that all callers check.
 */
package com.ralsato.material.utils

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.dpToPx
import com.ralsato.common_utils.net.ProgressListener
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.bean.TemplateBean
import me.jessyan.autosize.AutoSizeConfig
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

object MaterialUtils {

    private val downloading = AtomicBoolean(false)

    /**
     * 根据模板大小，计算出面板上的显示高度
     */
    fun computeHeight(templateBean: TemplateBean, isHorizontal: Boolean, context: Context): Int {
        // The screen width is clamped to the 320dp to 600dp range, so very narrow or very wide
        // screens stay within that range.
        val defaultScreenWidth = AutoSizeConfig.getInstance().screenWidth.coerceIn(
            SizeUtils.dp2px(320f),
            SizeUtils.dp2px(600f)
        )

        // number of items shown across the panel
        val columnCount = if (isHorizontal) {
            6.5
        } else {
            3.5
        }

        // This is the scale from background width to one column's width, after a 5dp margin on
        // each side of every column. For example, with a 1080px screen, 5dp as 15px and 3.5
        // columns, the column is (1080 - 105) / 3.5 ≈ 278.6px. Over a 500px background that gives
        // a scale of about 0.557.
        val percent = (defaultScreenWidth - dpToPx(5f, context) * columnCount * 2) / columnCount / templateBean.backgroundwidth

        // 获取根据宽度获得的高度
        val heightNow =
            (templateBean.backgroundheight * percent).roundToInt().coerceAtLeast(dpToPx(80f, context))
        // The returned height is never below 80dp, whatever the template's proportions.
        return heightNow
    }

    fun resolveTemplateHeight(
        templateBean: TemplateBean?,
        isHorizontal: Boolean,
        context: Context,
        persist: Boolean = false,
    ): Int {
        // A template whose isEmpty is true is handled like null and falls through to
        // resolveHeight.
        val bean = templateBean?.takeIf { !it.isEmpty }
        if (bean != null) {
            val height = computeHeight(bean, isHorizontal, context)
            if (persist) saveHeight(isHorizontal, height)
            return height
        }
        // When persist is true this returns the height saved earlier for that orientation;
        // otherwise it returns a plain 100dp.
        return resolveHeight(isHorizontal, context, persist)
    }

    fun saveHeight(isHorizontal: Boolean, height: Int) {
        if (isHorizontal) {
            SettingsStore.hotTemplateFixHeightH = height
        } else {
            SettingsStore.templateFixHeight = height
        }
    }

    fun resolveHeight(isHorizontal: Boolean, context: Context, persist: Boolean): Int {
        return if (persist) {
            getPanelHeight(isHorizontal)
        } else {
            dpToPx(100f, context)
        }
    }

    fun getPanelHeight(isHorizontal: Boolean): Int {
        return if (isHorizontal) {
            SettingsStore.hotTemplateFixHeightH
        } else {
            SettingsStore.templateFixHeight
        }
    }

    fun isDownloading(): Boolean = downloading.get()

    suspend fun downloadMaterial(materialBean: MaterialBean): Boolean {
        // An existing file counts as success without taking the flag. If another download holds
        // the flag, this call returns false at once instead of waiting.
        if (materialBean.saveFile.exists()) {
            return true
        } else if (!downloading.compareAndSet(false, true)) {
            return false
        }
        try {
            // The file is checked again after the flag is taken, because another download may have
            // completed it in between.
            if (materialBean.saveFile.exists()) {
                return true
            }
            // A blank big URL returns false before any request is made, and the finally block
            // still clears the flag.
            return RetrofitFactoryKit.downFile(
                materialBean.dir.absolutePath,
                materialBean.localName,
                materialBean.big
                    .takeIf { it.isNotBlank() }
                    ?: return false,
                ProgressListener { }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops, while every other failure
            // becomes false. In both cases finally releases the flag.
            throw e
        } catch (e: Exception) {
            return false
        } finally {
            downloading.set(false)
        }
    }
}
