package com.ralsato.material.bean

import com.ralsato.common_utils.source.ImageParcelable
import image.source.ImageSource2

/** The decodable source of a handed-on image, as `ImageBean.toImageSource` gives for a picked one. */
fun ImageParcelable.toImageSource(): ImageSource2? = ImageSource2.ImageSourceFactory.create(this)
