package com.ralsato.material.bean

import java.io.File

/** Property forms of getLocalFile() and getSmallUri() (in ImageBean.kt). */
val ImageBean.localFile: File?
    get() = getLocalFile()

val NetImageBean.smallUri: String
    get() = getSmallUri()
