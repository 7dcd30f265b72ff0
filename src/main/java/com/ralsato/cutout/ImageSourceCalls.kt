package com.ralsato.cutout

import android.net.Uri
import image.source.ImageSource2

/** The property forms of ImageSource2's getUri/getPath that the cutout screen reads */
internal val ImageSource2.uri: Uri?
    get() = getUri()

internal val ImageSource2.path: String?
    get() = getPath()
