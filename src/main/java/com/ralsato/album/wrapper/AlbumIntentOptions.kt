package com.ralsato.album.wrapper

import android.content.Intent

/**
 * 针对多选入口
 */
class AlbumIntentOptions(wrapper: BaseAlbumWrapper<*>) : BaseChoiceAlbumWrapper<AlbumIntentOptions>(wrapper) {
    //是否默认就是多选模式
    var defaultOpenMultiple: Boolean = false

    //是否可以继续切换为多选
    var canSwitchMultiple: Boolean = true

    //底部按钮状态
    var albumBtnMode: Int = -1

    /**
     * This entry always starts with multi-select enabled.
     */
    init {
        canMultiple = true
    }

    /**
     * The base extras go first. Anything below with the same key overwrites them.
     */
    override fun prepareIntent(intent: Intent) {
        super.prepareIntent(intent)
        intent.putExtra("isDefaultOpenMultiple", defaultOpenMultiple)
        intent.putExtra("isCanSwitchMultiple", canSwitchMultiple)
        // Stays -1 unless setAlbumBtnMode is called.
        intent.putExtra("AlbumBtnMode", albumBtnMode)
        intent.putExtra("CAN_CAMERA", canOpenCamera)
    }

    fun setAlbumBtnMode(@AlbumBtnMode albumBtnMode: Int): AlbumIntentOptions {
        this.albumBtnMode = albumBtnMode
        return this
    }

    fun setCanSwitchMultiple(canSwitchMultiple: Boolean): AlbumIntentOptions {
        this.canSwitchMultiple = canSwitchMultiple
        return this
    }

    /**
     * 是否开启相机
     */
    var canOpenCamera = false

    /**
     *  开启相机策略
     */
    fun setCanOpenCamera(canOpenCamera: Boolean): AlbumIntentOptions {
        this.canOpenCamera = canOpenCamera
        return this
    }


    fun setDefaultOpenMultiple(defaultOpenMultiple: Boolean): AlbumIntentOptions {
        this.defaultOpenMultiple = defaultOpenMultiple
        return this
    }


}
