package com.ralsato.material.bean

import com.ralsato.material.api.bean.MaterialBean
import java.io.File

/** Where the material's downloaded file is saved (MaterialBean.saveFile). */
internal fun MaterialBean.getSaveFile(): File = saveFile
