/*
 * Applies a cropped image path to the erase activity unless it is already destroyed. A null or
 * empty path shows a short centered toast and finishes the activity; otherwise imageBean is set
 * from the path as an SD image and hideLoad is called.
 */
package com.ralsato.photoerase

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

class LoadImageOnMain(
    private val activity: EraseActivity, private val path: String?
) {
    fun execute() {
        // A destroyed activity is skipped, so nothing is shown or changed on it.
        if (!activity.isDestroyed) {

            if (path.isNullOrEmpty()) {
                ToastUtils().apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    setDurationIsLong(false)
                    show("图片加载失败")
                }
                activity.finish()
            } else {
                activity.imageBean = ImageBean(ImageType.SD, MediaFile(path))
                activity.hideLoad()
            }
        }
    }
}
