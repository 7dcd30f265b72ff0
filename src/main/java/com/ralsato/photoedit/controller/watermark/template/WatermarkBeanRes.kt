package com.ralsato.photoedit.controller.watermark.template

import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean

/** The drawable a bean shows in the template grids (WatermarkBean.getDrawableRes). */
val WatermarkBean.drawableRes: Int get() = getDrawableRes()
