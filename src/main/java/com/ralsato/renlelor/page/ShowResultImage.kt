/*
 * Passes the result's URL to the page's generated-image display.
 */
package com.ralsato.renlelor.page

import com.ralsato.material.utils.PriviZoApi

fun RenleLorPage.showResultImage(result: PriviZoApi.PriviZoResult) {
    invokeShowGeneratedImage(result.url)
}
