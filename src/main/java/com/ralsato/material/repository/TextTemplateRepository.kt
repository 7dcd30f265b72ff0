/*
 * Keeps locally stored bubble and text templates in step with the remote material service.
 * getTextTemplateByTemplateType reads the stored update time through fontDBRepository and asks the
 * service for the remote update time. It calls getNetTextTemplateBubble or getNetTextTemplateText
 * when nothing is stored or the remote time is later. Those two methods fetch the full list,
 * record the update time, tag each item with its type, insert the list through fontDBRepository
 * and wrap the outcome in Result2. Network failures in the fetch methods raise a no-network toast.
 */
package com.ralsato.material.repository

import app.config.toTextTemplateUpdateTime
import app.net.result.ApiResult
import app.events.UiEvents.showToastRes
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.R
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleResponse
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.material.api.bean.MaterialTextTemplateTextResponse
import com.ralsato.material.api.bean.MaterialTextTemplateTextUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateUpdateTimeResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TextTemplateRepository(private val fontDBRepository: FontRepository2) {
    /**
     * The default time is the current local clock, formatted as yyyy-MM-dd HH:mm:ss, with type
     * "bubble"; it is used only when a caller passes no update time.
     */
    suspend fun getNetTextTemplateBubble(
        time: MaterialTextTemplateBubbleUpdateTime = MaterialTextTemplateBubbleUpdateTime(
            "bubble",
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date())
        )
    ): Result2<List<MaterialTextTemplateBubbleBean>> {
        return when (val result = RemoteMaterialRepository.fetchBubbleMaterials()) {
            is ApiResult.Success -> {
                val response = result.data
                // The update time is saved before the body is checked, so it is stored even when
                // the method then returns Result2.Loading.
                fontDBRepository.saveBubbleUpdateTime(time)
                val body = response as? MaterialTextTemplateBubbleResponse
                // A body of another type, or one with null data, ends here with Result2.Loading
                // and nothing is inserted.
                val posterResponseBeans = body?.data ?: return Result2.Loading
                for (item in posterResponseBeans) {
                    // Ids are prefixed with the type, so an item with id 7 gets templateId
                    // "bubble-7".
                    item.templateId = "bubble-${item.id}"
                    item.templateType ="bubble"
                }
                fontDBRepository.insertBubbleTemplates(posterResponseBeans)
                Result2.Success(posterResponseBeans)
            }
            is ApiResult.Failure -> {
                // On failure the toast is shown and the error code, message and throwable are
                // passed on unchanged in Result2.Error.
                showToastRes(R.string.error_no_network)
                Result2.Error(result.errorCode, result.errorMsg, result.throwable)
            }
        }
    }


    /**
     * Follows getNetTextTemplateBubble for the "text" type, but leaves templateId as received and
     * only sets templateType.
     */
    suspend fun getNetTextTemplateText(
        time: MaterialTextTemplateTextUpdateTime = MaterialTextTemplateTextUpdateTime(
            "text",
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date())
        )
    ): Result2<List<MaterialTextTemplateTextBean>> {
        return when (val result = RemoteMaterialRepository.fetchTextMaterials()) {
            is ApiResult.Success -> {
                val response = result.data
                fontDBRepository.saveTextUpdateTime(time)
                val body = response as? MaterialTextTemplateTextResponse
                val posterResponseBeans = body?.data ?: return Result2.Loading
                for (item in posterResponseBeans) {
                    item.templateType ="text"
                }
                fontDBRepository.insertTextTemplates(posterResponseBeans)
                Result2.Success(posterResponseBeans)
            }
            is ApiResult.Failure -> {
                showToastRes(R.string.error_no_network)
                Result2.Error(result.errorCode, result.errorMsg, result.throwable)
            }
        }
    }


    /**
     * Returns nothing, and the Result2 values of the fetch calls are dropped, so callers see the
     * outcome only through what fontDBRepository stores.
     */
    suspend fun getTextTemplateByTemplateType(templateType: String) {
        // 读取本地保存的更新时间
        val currentFontUpdateTime: String? = if (templateType == "bubble") {
            // Bubble reads its stored time through getFontFileName, and every other type reads it
            // through getFontPath.
            fontDBRepository.getFontFileName(templateType)
        } else {
            fontDBRepository.getFontPath(templateType)
        }
        LogUtils.e("templateTypebubble 当前字体：$templateType  本地更新时间：$currentFontUpdateTime")
        // When FontRepository.limitFetched is true, no request is made at all.
        if (!FontRepository.limitFetched) {
            // A failure fetching the remote time, or a response of another type, returns quietly
            // with no toast.
            when (val time = RemoteMaterialRepository.fetchTextTemplateUpdateTime(templateType)) {
                is ApiResult.Success -> {
                    val response = time.data
                    if (response is MaterialTextTemplateUpdateTimeResponse) {
                        val updateTime = response.data ?: return
                        // The requested type is written onto the remote record before it is handed
                        // to the fetch methods, which save it.
                        updateTime.templateType = templateType
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        // A null or blank stored time means the full list is fetched without
                        // comparing dates.
                        if (currentFontUpdateTime.isNullOrBlank()) {
                            // 本地的更新时间为空
                            if (templateType == "bubble") {
                                getNetTextTemplateBubble(updateTime)
                            } else {
                                getNetTextTemplateText(updateTime.toTextTemplateUpdateTime())
                            }
                        } else {
                            // 更新时间不为空，先将字符串转成Date对象
                            val remoteDate = sdf.parse(updateTime.updateTime) ?: return
                            val localDate = sdf.parse(currentFontUpdateTime) ?: return

                            // Only a strictly later remote time triggers a fetch; equal timestamps
                            // leave the local data as it is.
                            if (remoteDate.time > localDate.time) {
                                if (templateType != "bubble") {
                                    getNetTextTemplateText(updateTime.toTextTemplateUpdateTime())
                                } else {
                                    getNetTextTemplateBubble(updateTime)
                                }
                            }
                        }
                    } else {
                        return
                    }
                }

                is ApiResult.Failure -> return
            }
        }
    }

    companion object
}
