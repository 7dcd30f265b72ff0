/*
 * Holds the album-launch options shared by a chain of wrapper builders. The self-referencing type
 * parameter T lets each fluent setter return the concrete subclass, so calls can be chained. The
 * secondary constructor records its source as parentWrapper and copies the context, enter mode and
 * every option flag, so a derived wrapper starts from the parent's settings.
 */
package com.ralsato.album.wrapper

import android.content.Context

abstract class BaseAlbumWrapper<T: BaseAlbumWrapper<T>>(var context: Context, var albumEnterMode: Int) {

    var parentWrapper: BaseAlbumWrapper<*>? = null

    constructor(wrapper: BaseAlbumWrapper<*>): this(wrapper.context,wrapper.albumEnterMode) {
        this.parentWrapper = wrapper
        this.closeAfterSelection = wrapper.closeAfterSelection
        this.closeSystemAlbum = wrapper.closeSystemAlbum
        this.canMultiple = wrapper.canMultiple
        this.justPhotoAlbum = wrapper.justPhotoAlbum
        this.viewPagerDefaultIndex = wrapper.viewPagerDefaultIndex
    }



    //选择完成后关闭相册页面，该参数默认为false
    var closeAfterSelection = false

    var closeSystemAlbum = false  //关闭系统相册

    var canMultiple = false         //可以多选

    /**
     * Three states: 0 leaves the choice to the album, so no extra is sent; a positive value means
     * photos only and a negative value means photos and videos.
     */
    var justPhotoAlbum = 0  // > 0 :仅照片，<0 照片和视频，其他默认

    //打开时显示的页面，-1 时不指定
    var viewPagerDefaultIndex = -1

    open fun enableCloseAfterSelection():T{
        this.closeAfterSelection = true;
        // The unchecked cast holds only while each subclass passes itself as T.
        return this as T
    }

    /**
     * 关闭系统相册
     */
    open fun enableCloseSystemAlbum():T {
        this.closeSystemAlbum = true
        return this as T
    }

    /**
     * Sets the opening page to index 1; any value other than -1 is passed on as an extra.
     */
    open fun useDefaultViewPagerIndex(): T{
        this.viewPagerDefaultIndex = 1
        return this as T
    }

    open fun setPhotoAlbumOnly(photoOnly: Boolean):T{
        // Only 1 or -1 is ever stored here, so after this call the photo-only extra is always
        // sent.
        this.justPhotoAlbum = if (photoOnly) 1 else -1
        return this as T
    }
}
