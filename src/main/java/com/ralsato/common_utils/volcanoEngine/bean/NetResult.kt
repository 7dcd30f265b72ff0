/*
 * Models a service response whose code selects a Chinese description and an English error text,
 * and whose image data converts to a Bitmap through Data.
 */
package com.ralsato.common_utils.volcanoEngine.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class NetResult @JvmOverloads constructor(
    var code: Int? = null,
    var data: Data? = null,
    var message: String? = null,
    var request_id: String? = null,
    var time_elapsed: String? = null
) {


    val bitmap: Bitmap?
        get() = data?.toBitmap()

    val describe: String?
        get() {
            // Only codes 10000, 60701 and 60702 have a description; any other or null code gives
            // null.
            return when (code) {
                10000 -> {
                    "请求成功"
                }

                60701 -> {
                    "老照片服务错误信息"
                }

                60702 -> {
                    "图像解析错误"
                }

                else -> {
                    null
                }
            }
        }
    val errorMessage: String?
        get() {
            // Success code 10000 yields no error text, so a null here alone does not mean success,
            // since unknown codes also give null.
            return when (code) {
                10000 -> {
                    null
                }

                60701 -> {
                    "Convert Photo Error"
                }

                60702 -> {
                    "Invalid Input Image: get convert photo input image error"
                }

                else -> {
                    null
                }
            }
        }

    override fun toString(): String {
        return "NetResult(code=$code,\n data=$data,\n message=$message,\n request_id=$request_id,\n time_elapsed=$time_elapsed)"
    }
}
