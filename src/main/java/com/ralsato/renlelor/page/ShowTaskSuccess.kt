package com.ralsato.renlelor.page

import com.ralsato.material.utils.PriviZoApi

/**
 * Handles successful AI drawing by showing the resulting image.
 */
internal fun PictureToPicturePage.showTaskSuccess(result: PriviZoApi.PriviZoResult) {
    // Only the url is used; other result fields are ignored here.
    showResult(result.url)
}
