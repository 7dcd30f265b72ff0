/*
 * Wraps one image that can come from the media store, a downloaded or material file, a resource id
 * or colour, or a blank size, and converts it for display, download and editing. The type field
 * picks which optional bean the extension functions read: loadNetSmall shows a thumbnail, downFile
 * and suspendDownFile fetch the full picture, and toImageParcelable and toImageSource hand it on.
 * The existence answer and the cache, deletion and tag marks are @IgnoredOnParcel, so a bean
 * rebuilt from a parcel loses them and checks the disk again. subscribeContinuation bridges the
 * RxJava download Observables into suspending code.
 */
package com.ralsato.material.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.utils.ImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import android.graphics.Point
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralsato.common_utils.R
import com.ralsato.common_utils.files.ColorCacheUtils
import com.ralsato.common_utils.net.ImageDownloader
import com.ralsato.common_utils.source.ImageParcelable
import image.source.ImageSource2
import image.source.SizeColorBitmap
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.util.concurrent.CancellationException

@Keep
@Parcelize
data class ImageBean constructor(
    var type: ImageType,
    var mediaBean: MediaFile? = null,
    var netImageBean: NetImageBean? = null,
    var materialBean: MaterialBean? = null,
    var sizBean: SizeBean? = null,
    var templateBean: TemplatesBean.TemplateBean? = null,
    var newTemplateBean: TemplateBean? = null,
    var adaptType: Int = 1,
    var needVip: Boolean = false,
    var check: Boolean = false,
    var resId: Int? = null,
    var color: Int? = null,
    //是否来自于系统相册
    var fromSystemAlbum: Boolean? = null,
) : Parcelable {


    //图片是否存在
    @IgnoredOnParcel
    private var exists: Boolean? = null

    /**
     * Sets the cached answer, so later calls to the suspend isExists return it without touching
     * the disk.
     */
    fun isExists(exists: Boolean){
        this.exists = exists
    }

    //图片是否存在
    suspend fun isExists(): Boolean {
        // A cached answer, whether from the setter or an earlier call, wins over any file check.
        if (exists != null) {
            return  exists == true
        }
        // Only NET images are checked on disk, through materialBean's save file; a NET bean with
        // only a netImageBean is cached as not existing, and every other type is taken as
        // existing.
        if (type == ImageType.NET) {
            return withContext(Dispatchers.IO) {
                exists = materialBean?.getSaveFile()?.exists() ?: false
                exists == true
            }
        } else {
            exists = true
        }
        return true
    }

    /**
     * Leaves materialBean, the size and template beans and color null.
     */
    constructor(
        type: ImageType,
        mediaBean: MediaFile? = null,
        netImageBean: NetImageBean? = null,
        adaptType: Int = 1,
        needVip: Boolean = false,
        check: Boolean = false,
        resId: Int? = null
    )
            : this(type, mediaBean, netImageBean, null, null, null, null, adaptType, needVip, check, resId, null)

    /**
     * Like the one above but also takes a materialBean and color; the size and template beans stay
     * null.
     */
    constructor(
        type: ImageType,
        mediaBean: MediaFile? = null,
        netImageBean: NetImageBean? = null,
        materialBean: MaterialBean? = null,
        adaptType: Int = 1,
        needVip: Boolean = false,
        check: Boolean = false,
        resId: Int? = null,
        color: Int? = null
    ) : this(
        type,
        mediaBean,
        netImageBean,
        materialBean,
        null,
        null,
        null,
        adaptType,
        needVip,
        check,
        resId,
        color
    )

    /** 1 when a material image is made from the cache, else 0 (MaterialBean.toImageBean). */
    @IgnoredOnParcel
    var cacheState: Int = 0

    /**
     * Laid out by width (adaptType 0, as the placeholders beside them): the grids that list materials are vertical, and
     * adaptType 1 makes an item_album_img cell as tall as its list (DataBindingAdapters.setAdaptRoot).
     */
    constructor(type: ImageType, materialBean: MaterialBean?, cacheState: Int, isLock: Boolean) :
            this(type, null, null, materialBean, null, null, null, 0, isLock, false, null, null) {
        // cacheState is declared in the class body, not the primary constructor, so it can only be
        // set here after delegation.
        this.cacheState = cacheState
    }

    /** The "mine" folders' marks: removed by the user, and the tag (id, name, colour) it carries. */
    @IgnoredOnParcel var deleted: Boolean = false
    @IgnoredOnParcel var tagId: String? = null
    @IgnoredOnParcel var name: String? = null
    @IgnoredOnParcel var tagName: String? = null
    @IgnoredOnParcel var tagColor: String? = null

    companion object {
        /**
         * Shared placeholder beans; isEmpty also compares against them with data-class equality.
         */
        val EMPTY = ImageBean(ImageType.EMPTY)
        val EMPTY_ADAPT_WIDE = ImageBean(ImageType.EMPTY, adaptType = 0)

        /**
         * A system-album image as a bean: the file at [path] ([materialId] names it too). [state] and
         * [index] are taken as the callers pass them; nothing here reads them.
         */
        @Suppress("UNUSED_PARAMETER")
        fun createByMaterialId(materialId: String, path: () -> String, adaptType: Int, state: Int, index: Int): ImageBean =
            ImageBean(ImageType.SD, MediaFile(path()), adaptType = adaptType, fromSystemAlbum = true)

    }
}

/**
 * The netImageBean file wins; the material save file is used only when there is no netImageBean.
 */
fun ImageBean.getLocalFile(): File? {
    return netImageBean?.file ?: materialBean?.saveFile
}

/**
 * Joins the three parts with no separator added, so any slash or suffix must already sit in
 * baseUri, bigJoin or bigName.
 */
fun NetImageBean.getBigUri(): String {
    return TextUtils.concat(baseUri, bigJoin, bigName).toString()
}
fun NetImageBean.getSmallUri(): String {
    return TextUtils.concat(baseUri, smallJoin, smallName).toString()
}


/**
 * The same choice as getLocalFile: the network bean first, then the material bean; null means
 * there is nothing to download.
 */
fun ImageBean.downFile(): Observable<Boolean>? {
    netImageBean?.let {
        return ImageDownloader.downloadImage(
            it.saveDir,
            it.baseUri,
            it.bigJoin,
            it.bigName,
            null
        )
    }
    materialBean?.let {
        return ImageDownloader.downloadImageFromUrl(
            it.dir.absolutePath,
            it.localName,
            it.big,
            "",
            "",
            null
        )
    }
    return null
}

/**
 * True for any EMPTY type, whatever its other fields hold.
 */
fun ImageBean.isEmpty():Boolean{
    return type==ImageType.EMPTY || this==ImageBean.EMPTY || this==ImageBean.EMPTY_ADAPT_WIDE
}

/**
 * Any one of the three flags is enough to mark the image as paid.
 */
fun ImageBean.isNeedVip():Boolean{
    return needVip || netImageBean?.isPay == true || materialBean?.isLock == true
}


/**
 * Tries the sources in a fixed order and stops at the first one present: network thumbnail,
 * material thumbnail, media file (its Uri before its path), resource id, then the placeholder.
 */
fun ImageBean.loadNetSmall(imageView: ImageView){
    val uiMode = imageView.resources.configuration.uiMode
    val placeHolder = R.drawable.ic_new_placeholder
    netImageBean?.let { netBean ->
        Glide.with(imageView).load(netBean.getSmallUri()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeHolder).into(imageView)
        return
    }

    materialBean?.apply {
        Glide.with(imageView)
            .load(small)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(placeHolder)
            .into(imageView)
        return
    }

    mediaBean?.apply {
        Glide.with(imageView).load(uri ?: absolutePath).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeHolder).into(imageView)
        return
    }
    val resId = this.resId
    if (resId != null) {
        // 资源 id 为 0 时不做处理
        if (resId != 0) {
            // Clearing cancels any pending Glide load on this view, which could otherwise replace
            // the resource once it finishes.
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(resId)
        }
        // A resId of 0 leaves the view unchanged and does not fall through to the placeholder.
        return
    }
    imageView.setImageResource(placeHolder)
}

// 将 Document 文件的 Uri 转换为 MediaStore 的内容 Uri
private fun repairUri(uri: Uri?):Uri? {
    if (uri==null) {
        return null
    }
    return try {
        // Needs an application context; a non-document Uri comes back unchanged.
        if (DocumentsContract.isDocumentUri(Utils.getApp(),uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId?.split(':')
            // A document id such as "image:42" splits into a kind and an id, giving MediaStore's
            // external image Uri with "42" appended; ids without exactly one colon are left as
            // they are.
            if (split?.size == 2) {
                val type = split.first()
                val contentUri:Uri? = if ("image" == type) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                } else {
                    null
                }
                val docUri = split.last()
                // An unknown kind such as "primary" keeps the original document Uri.
                contentUri?.let { Uri.withAppendedPath(it,docUri) } ?: uri
            } else {
                uri
            }
        } else {
            uri
        }
    } catch (e:Exception) {
        // Any failure while parsing falls back to the Uri as given.
        uri
    }
}

/**
 * Suspending form of downFile: the same source order, but the outcome is wrapped in a Result
 * instead of an Observable.
 */
suspend fun ImageBean.suspendDownFile():Result<Boolean> {
    val result = kotlin.runCatching {
        val netImageBean = this.netImageBean
        val materialBean = this.materialBean
        // With neither bean present the result is success(false), not a failure.
        val localResult:Boolean = if (netImageBean !=null) {
            suspendCancellableCoroutine {
                ImageDownloader.downloadImage(netImageBean.saveDir, netImageBean.baseUri, netImageBean.bigJoin, netImageBean.bigName, null).subscribeContinuation(it)
            }
        } else if (materialBean!=null) {
            suspendCancellableCoroutine {
                ImageDownloader.downloadImageFromUrl(
                    materialBean.dir.absolutePath,
                    materialBean.localName,
                    materialBean.big,
                    "",
                    "",
                    null
                ).subscribeContinuation(it)
            }
        } else {
            false
        }
        localResult
    }
    val exception = result.exceptionOrNull()
    // runCatching also catches cancellation; rethrowing it lets the calling coroutine stop instead
    // of treating cancellation as a failed download.
    if (exception is CancellationException) {
        throw exception
    }
    return result
}

/**
 * Resumes the continuation with the emitted item, or as failed with the Observable's error, and
 * links coroutine cancellation to disposing the subscription.
 */
fun <T : Any> Observable<T>.subscribeContinuation(cancellableContinuation: CancellableContinuation<T>) {
    val disposable =
        subscribe({ cancellableContinuation.resumeWith(Result.success(it)) }, { cancellableContinuation.resumeWith(Result.failure(it)) })
    // When the coroutine is cancelled the subscription is disposed, so the download result is no
    // longer delivered; errors thrown while disposing are ignored.
    cancellableContinuation.invokeOnCancellation {
        if (!disposable.isDisposed) {
            try {
                disposable.dispose()
            } catch (ignore:java.lang.Exception) {
            }
        }
    }
}

/**
 * The ImageParcelable arguments are positional: resource id, Uri, file path, colour, width,
 * height, and each branch fills only its own slots.
 */
fun ImageBean.toImageParcelable():ImageParcelable? {
    val bean = this
    when(bean.type) {
        ImageType.SD -> {
            bean.mediaBean?.let {
                // The media Uri is passed through repairUri so a document Uri reaches the receiver
                // as a MediaStore Uri.
                return ImageParcelable(null, repairUri(it.uri),it.absolutePath, null, null, null)
            }
        }
        ImageType.EMPTY,ImageType.TEMPLATE->{
            return null
        }
        ImageType.NET->{
            bean.netImageBean?.let {
                // The file path is passed even if the download has not finished; nothing here
                // checks that it exists.
                return ImageParcelable(null, null, it.file.absolutePath, null, null, null)
            }
            bean.materialBean?.let {
                return ImageParcelable(null, null, it.saveFile.absolutePath, null, null, null)
            }
        }
        ImageType.NONE,ImageType.RES -> {
            // A resource id is used before a colour; with neither, the result is null.
            bean.resId?.let { return ImageParcelable(it, null,null, null, null, null)  }
            bean.color?.let { return ImageParcelable(null, null,null, it, null, null)  }
        }
        ImageType.SIZE -> {
            // Width and height stay null when there is no sizBean.
            return ImageParcelable(null, null,null, null, bean.sizBean?.width, bean.sizBean?.height)
        }
    }
    return null
}

/**
 * Builds an ImageSource2 from the same sources as toImageParcelable, but resource ids and colours
 * become bitmaps from ColorCacheUtils.
 */
fun ImageBean.toImageSource():ImageSource2? {
    when(type) {
        ImageType.SD -> {
            mediaBean?.let {
                // The media Uri is used before the absolute path.
                return it.uri?.let { it1 -> ImageSource2.ImageSourceFactory.create(it1) } ?: ImageSource2.ImageSourceFactory.create(it.absolutePath)
            }
        }
        ImageType.EMPTY,ImageType.TEMPLATE->{
            return null
        }
        ImageType.NET->{
            // getLocalFile gives a File even when nothing is saved there yet.
            getLocalFile()?.let {
                return ImageSource2.ImageSourceFactory.create(it)
            }
        }

        ImageType.NONE,ImageType.RES -> {
            // With a sizBean whose sides are both non-zero the bitmap is built at that size; a
            // zero side, e.g. 0×300, falls through to the default-size bitmaps below.
            sizBean?.let { sizeBean->
                if (sizeBean.width != 0 && sizeBean.height != 0) {
                    // A resId whose bitmap cannot be turned into a source falls back to the
                    // colour.
                    resId?.let { resId ->
                        ImageSource2.ImageSourceFactory.create(ColorCacheUtils.getInstance().getBitmapByColorRes(resId,sizeBean.width,sizeBean.height))?.let {
                            return it
                        }
                    }
                    color?.let { color ->
                        return ImageSource2.ImageSourceFactory.create(ColorCacheUtils.getInstance().getSizedColorBitmap(color, sizeBean.width,sizeBean.height))
                    }
                    // Once the size is valid, having neither resId nor colour gives null, not a
                    // default bitmap.
                    return null
                }
            }

            // Default-size path, in the same order: resource id first, then colour.
            resId?.let { resId ->
                ImageSource2.ImageSourceFactory.create(ColorCacheUtils.getInstance().getDefaultBitmapByColorRes(resId))?.let {
                    return it
                }
            }
            color?.let { color ->
                return ImageSource2.ImageSourceFactory.create(ColorCacheUtils.getInstance().getDefaultColorBitmap(color))
            }
        }
        ImageType.SIZE -> {
            sizBean?.apply {
                // Inside apply, width and height come from sizBean, so no bitmap is built when
                // sizBean is null.
                val scaledColorBitmap = ColorCacheUtils.getInstance().createScaledColorBitmap(color, width, height)
                val sizeColorBitmap = SizeColorBitmap(Point(width, height), color, scaledColorBitmap)
                return ImageSource2.ImageSourceFactory.create(sizeColorBitmap)
            }
        }
    }
    return null
}
