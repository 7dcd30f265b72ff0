package com.ralsato.material.bean

import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.utils.MaterialPaths
import hashing.Md5Helper
import java.io.File

/**
 * The file is named by a digest of the URL; it may not exist yet.
 */
fun TemplateBean.getBackgroundFile(): File? {
    val backgroundurl = backgroundurl ?: return null
    if (backgroundurl.isBlank()) {
        return null
    }
    val dir = FileUtils2.getExternalFileDirByName(MaterialPaths.templateDir)
    return File(dir, Md5Helper.digest(backgroundurl))
}
