package com.ralsato.graft.controller.template

import com.ralsato.material.bean.TemplateBean
import java.io.File

/**
 * 下载模板背景图到 [dir]，返回下载结果。
 */
internal suspend fun TemplateLoadUtil.fetchBackground(
    dir: File,
    templateBean: TemplateBean,
): Result<Boolean> =
    callIsDownloadFile(dir, templateBean.backgroundurl!!, pendingNames)
