/*
 * Exposes a component with two actions that open the video editor's screens and report success
 * back to the caller. "enter" always opens the media picker. "pathEnter" reads a passed MediaFile,
 * copies it into a MediaData and opens VideoClipsActivity with it preselected. If no file is
 * passed, it falls back to the picker.
 */
package com.huawei.hms.videoeditor

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.ralsato.common_utils.album.entity.MediaFile
import com.huawei.hms.videoeditor.ui.common.bean.MediaData
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity

/**
 * HMS Component
 */
class ComponentHWVideoEdit : IComponent {
    override fun getName(): String {
        return "ComponentHWVideoEdit"
    }

    /**
     * Only the "pathEnter" branch that launches VideoClipsActivity returns true. Every other path,
     * including "enter" and unknown action names, returns false. Every path except unknown names
     * sends a success result first.
     */
    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        when (actionName) {
            "enter" -> {
                CCUtil.navigateTo(cc, MediaPickActivity::class.java)
                //通知执行成功
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "pathEnter" -> {
                // A missing "VIDEO-PATH" parameter yields null. A missing "fromString" yields the
                // empty default, so the extra is left off later.
                val media = cc.getParamItem<MediaFile?>("VIDEO-PATH", null)
                val fromString = cc.getParamItem<String>("fromString", "")
                if (media==null) {
                    CCUtil.navigateTo(cc, MediaPickActivity::class.java)
                    CC.sendCCResult(cc.callId, CCResult.success())
                    return false
                }
                // Each MediaData field is copied from the MediaFile, and both name and path take
                // the absolute path.
                val mediaData = arrayOf(
                        MediaData().apply {
                            setDirName(media.bucketName)
                            name = media.absolutePath
                            path = media.absolutePath
                            uri = media.uri
                            size = media.size
                            mimeType = media.mimeType
                            addTime = media.addDate
                            duration = media.duration
                        }
                )
                // The asset is registered with MediaPickActivity before VideoClipsActivity is
                // started.
                MediaPickActivity.setAssetProperty(mediaData[0])
                val intent = CCUtil.createNavigateIntent(cc, VideoClipsActivity::class.java).apply {
                    // The selection is a one-item list holding the single copied MediaData.
                    putParcelableArrayListExtra("select_result", arrayListOf(mediaData[0]))
                    putExtra("clipsViewType", 1)
                    if (fromString.isNotEmpty()) {
                        putExtra("fromString", fromString)
                    }
                    putExtra("extra_from_self_mode", true)
                }
                cc.context.startActivity(intent)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }
        }
        return false
    }
}
