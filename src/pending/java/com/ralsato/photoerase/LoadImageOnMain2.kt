/*
 * Hands an image path to the erase activity while it is still alive. A missing or empty path ends
 * in a short centered failure toast and finish. A valid path becomes the activity's imageBean,
 * typed SD, after which hideLoad runs.
 */
package com.ralsato.photoerase

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

class LoadImageOnMain2(
    private val activity: EraseActivity,
    private val path: String?,
) {
    fun execute() {
        // A destroyed activity is left untouched, so no toast, finish or state change happens on
        // it.
        if (!activity.isDestroyed){

            if (path.isNullOrEmpty()){
                ToastUtils().apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    setDurationIsLong(false)
                    show("图片加载失败")
                }
                activity.finish()
            }else{
                activity.imageBean = ImageBean(ImageType.SD, MediaFile(path))
                activity.hideLoad()
            }
        }
    }
}
