/*
 * Extension functions that adapt material API beans into the image and text-template types used by
 * the material code.
 */
package app.config

import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateTextUpdateTime
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

fun MaterialBean.toImageBean(useCache: Boolean): ImageBean {
    // cacheState is 1 when caching is requested and 0 otherwise, and the lock flag is passed
    // through from the material.
    return ImageBean(ImageType.NET, materialBean = this, cacheState = if (useCache) 1 else 0, isLock = isLock)
}

fun MaterialTextTemplateBubbleUpdateTime.toTextTemplateUpdateTime(): MaterialTextTemplateTextUpdateTime {
    // Only the template type and update time carry over.
    return  MaterialTextTemplateTextUpdateTime(templateType, updateTime)
}
