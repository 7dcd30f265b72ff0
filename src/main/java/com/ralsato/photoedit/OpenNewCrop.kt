package com.ralsato.photoedit

import android.graphics.Point
import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralbenex.newcrop.NewCropFragment
import app.event.LiveEventHub

/**
 * 打开 NewCrop 编辑页面
 *
 * 功能：
 * 1. 从 PhotoView 获取源 Bitmap，为 null 则 hideLoad 返回
 * 2. 创建 NewCropFragment 并设置参数（isFromOther, showGuide, origin_width/height, content）
 * 3. 记录进入裁剪的事件
 * 4. 加载 NewCropFragment
 * 5. 发送退出控制事件给 LiveEventHub
 */
fun PhotoEditingActivity.openNewCrop() {
    val photoView = getPhotoViewOf()
    // Without a source bitmap there is nothing to crop, so loading is hidden and no fragment
    // opens.
    val bitmap = photoView?.photoContent?.getSrcBitmap() ?: run {
        hideLoad()
        return
    }
    val newCropFragment = NewCropFragment()
    val bundle = Bundle().apply {
        putBoolean("isFromOther", true)
        putBoolean("showGuide", true)
    }
    // 取不到 HD 尺寸时使用 100x100
    val size = photoView?.photoEditingView?.hdSize ?: Point(100, 100)
    Log.e("TAG", "startNewCrop: $size")
    // Passes the HD size, or the 100x100 fallback, as the crop origin dimensions.
    bundle.putInt("origin_width", size.x)
    bundle.putInt("origin_height", size.y)
    bundle.putString("content", "content")
    // The crop page reads the picture from this cache under the key it is given ("content")
    CacheDiskUtils.getInstance("tem").put("content", bitmap)
    newCropFragment.arguments = bundle

    // The entry is counted only when a source bitmap exists, before the fragment loads.
    getPhotoEditCounterOf().put("Enter", "", "", "裁剪").commit()
    loadRootFragment(com.ralsato.graft.R.id.container, newCropFragment, true, true)
    LiveEventHub.exitController.post(true)
}
