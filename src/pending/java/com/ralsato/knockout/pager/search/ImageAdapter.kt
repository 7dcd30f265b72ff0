/*
 * Shows search results as a grid of images and downloads remote images on tap. `convert` binds
 * each `ImageBean` by type: local media and remote thumbnails load through Glide, while resource
 * items set a drawable or a solid colour directly. `setOnItemClick` handles `NET` items in a
 * main-thread coroutine. For locked items it may first ask `isFunUseLock`. It then either reports
 * an already saved file through `OnItemResultClick` or downloads it with `NetworkHelper`.
 * `downloadingNames` is shared by the click path and `convert`, so a recycled row still shows its
 * progress bar while its file is being fetched.
 */
package com.ralsato.knockout.pager.search

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.ItemSearchImgBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.getSmallUri
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.utils.ImageType
import app.config4.AppConfig
import app.events.UiEvents
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 搜索-图片
 */
class ImageAdapter(
    private val searchActivityOld: SearchActivityOld,
    private val itemClick: OnItemResultClick
) : BaseQuickAdapterDark<ImageBean, BaseDataBindingHolder<ItemSearchImgBinding>>(
    R.layout.item_search_img
) {

    // 正在下载中的名字和远程名字相同的
    private var downloadingNames: MutableList<String>? = null
    /**
     * Alternates lock checks for locked items. When a check passes, this is set to true, so the
     * next locked click skips `isFunUseLock` and clears it again. A finished or already existing
     * download also clears it.
     */
    private var blockingDownload = false

    /**
     * Only `NET` items get download handling. The coroutine is dispatched to the main thread
     * rather than run inline, so `super.setOnItemClick` at the end is normally reached before the
     * coroutine body runs.
     */
    override fun setOnItemClick(v: View, position: Int) {
        val bean = data[position]
        when (bean.type) {
            ImageType.NET -> {
                searchActivityOld.lifecycleScope.launch(Dispatchers.Main) {
                    val item = bean
                    val netImageBean = item.netImageBean
                    val materialBean = item.materialBean
                    // 下载的时候必须判断是不是锁定中的资源，锁定中的不能下载
                    val lock = netImageBean?.isPay == true || materialBean?.isLock == true
                    if (lock) {
                        if (blockingDownload) {
                            blockingDownload = false
                        } else {
                            // A true result means an unlock event was posted, so the click ends
                            // without downloading and `blockingDownload` stays false.
                            if (withContext(Dispatchers.IO) {
                                    isFunUseLock(1003, 1013)
                                }
                            ) return@launch
                            // 如果用户点击下载的时候就设置成该状态
                            blockingDownload = true
                        }
                    }

                    searchActivityOld.resources.getResourceEntryName(v.id)
                    val bar: ProgressBar = v.findViewById(R.id.pb_download_bar)
                    val view: ImageView = v.findViewById(R.id.iv_download)
                    // Strings start empty so either bean can fill them in. If neither bean is
                    // present, `file` stays null and the click does nothing more.
                    var name = ""
                    var saveDir = ""
                    var baseUri = ""
                    var bigJoin = ""
                    var bigName = ""
                    var file: File? = null
                    if (netImageBean != null) {
                        bigName = netImageBean.bigName
                        saveDir = netImageBean.saveDir
                        baseUri = netImageBean.baseUri
                        bigJoin = netImageBean.bigJoin
                        name = bigName
                        file = File(saveDir, bigName)
                    }
                    // A material bean overrides name, directory, base URI and file from the net
                    // bean. `bigJoin` and `bigName` keep the net bean's values, or stay empty when
                    // there is no net bean.
                    if (materialBean != null) {
                        name = materialBean.localName
                        saveDir = materialBean.dir.absolutePath ?: ""
                        baseUri = materialBean.big
                        file = materialBean.saveFile
                    }

                    // An existing file is handed to the click listener at once. Otherwise a
                    // download starts, unless this row's progress bar is already showing.
                    file?.let { saveFile ->
                        if (saveFile.exists()) {
                            blockingDownload = false
                            itemClick.onResult(v, item, position)
                        } else {
                            // A true value is posted on the "block" channel before downloading.
                            // Only the error callback posts false.
                            LiveEventBus.get(
                                "block",
                                Boolean::class.java
                            ).post(true)
                            view.visibility = View.INVISIBLE
                            // A visible bar means this row is already downloading, so a toast is
                            // shown and no second request starts.
                            if (bar.visibility == View.VISIBLE) {
                                UiEvents.showToastRes(
                                    com.ralsato.common_utils.R.string.warn_down_load
                                )
                            } else {
                                bar.visibility = View.VISIBLE
                                // The list is created lazily on the first download. The name is
                                // added before the request so that `convert` treats the item as in
                                // progress while it runs.
                                if (downloadingNames == null) {
                                    downloadingNames = ArrayList()
                                }
                                downloadingNames?.add(name)
                                // Progress updates are ignored. The result is observed only
                                // through the success and error callbacks below.
                                NetworkHelper.downloadImageFromUrl(
                                    saveDir,
                                    name,
                                    baseUri,
                                    bigJoin,
                                    bigName,
                                ) { _: Int ->
                                    // 下载进度不做处理
                                }
                                    .subscribe(
                                        {
                                            // Success is judged by the file on disk, not by the
                                            // callback. If the file is missing, the download icon
                                            // is shown again so the user can retry.
                                            downloadingNames?.remove(name)
                                            bar.visibility = View.GONE
                                            if (saveFile.exists()) {
                                                itemClick.onResult(v, item, position)
                                                view.visibility = View.INVISIBLE
                                            } else {
                                                view.visibility = View.VISIBLE
                                            }
                                        },
                                        { error: Throwable ->
                                            UiEvents.showToastRes(com.ralsato.album.R.string.error_network_please_check)
                                            error.printStackTrace()
                                            LiveEventBus.get(
                                                "block",
                                                Boolean::class.java
                                            ).post(false)
                                            // On failure the name is removed from the in-progress
                                            // list and the bar hidden. The icon follows whether
                                            // the file exists, as on success.
                                            downloadingNames?.remove(name)
                                            bar.visibility = View.GONE
                                            if (saveFile.exists()) {
                                                view.visibility = View.INVISIBLE
                                            } else {
                                                view.visibility = View.VISIBLE
                                            }
                                            // 下载失败
                                        })
                            }
                        }
                    }
                }
            }

            else -> {}
        }
        super.setOnItemClick(v, position)
    }

    /**
     * 判断功能是否需要解锁，需要时发送开通会员事件
     *
     * @return 需要解锁时返回 true
     */
    private suspend fun isFunUseLock(shareVipDialogType: Int, chooseShareType: Int): Boolean {
        // Runs on the IO dispatcher. By default a tip is needed whenever `CUtils.isMmkvFlagSet()`
        // is false. Each code then refines that with its own `AppConfig` or `HightFeaturesUtil`
        // check and picks a feature label. If a tip is needed, a `MainEvent` carrying both codes
        // and the label is posted and true is returned. Otherwise the code's `AppConfig` flag is
        // cleared and false is returned.
        return withContext(Dispatchers.IO) {
            val isFlagSet = CUtils.isMmkvFlagSet()
            var isNeedTip = !isFlagSet
            var featureName = ""

            when (chooseShareType) {
                1010 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isFirstLaunch()
                    featureName = "抠图-高清解锁"
                }

                1011 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isNightMode()
                    featureName = "AI抠图-高清解锁"
                }

                1012 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isAdShown()
                    featureName = "移花接木-高清解锁"
                }

                1013 -> {
                    // For 1013, 1014 and 1022 a set MMKV flag returns false at once, skipping both
                    // the event and the `AppConfig` reset. Example for 1013: flag unset and
                    // `hasUsageLeft(VM, true)` true gives `isNeedTip` false, so
                    // `setSoundEnabled(false)` runs and false is returned.
                    if (isFlagSet) return@withContext false
                    isNeedTip = !HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VM, true)
                    featureName = "贴纸"
                }

                1014 -> {
                    if (isFlagSet) return@withContext false
                    isNeedTip = !HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VM, true)
                    featureName = "背景"
                }

                1015 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isVibrationEnabled()
                    featureName = "移花接木-滤镜"
                }

                1016 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isVibrationEnabled()
                    featureName = "图片编辑-滤镜"
                }

                1017 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isLoggedIn()
                    featureName = "证件照-高清解锁"
                }

                1018 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isSoundEnabled()
                    featureName = "证件照-男装"
                }

                1019 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isSoundEnabled()
                    featureName = "证件照-女装"
                }

                1020 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isSoundEnabled()
                    featureName = "证件照-童装"
                }

                1021 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isVibrationEnabled()
                    featureName = "模板"
                }

                1022 -> {
                    if (isFlagSet) return@withContext false
                    isNeedTip =
                        !HightFeaturesUtil.hasUsageLeft(HightFeaturesUtil.HightFun.VD, false)
                }

                1023 -> {
                    isNeedTip = !isFlagSet && !AppConfig.isTestMode()
                    featureName = "替换天空"
                }
            }
            // Codes not listed above fall through with `isNeedTip = !isFlagSet`, so they prompt
            // exactly when the flag is unset.
            if (isNeedTip) {
                UiEvents.postEvent(MainEvent(1003, shareVipDialogType, chooseShareType, featureName))
                return@withContext true
            }
            // Reached only when no tip was needed. Codes 1021 and 1022 have no branch here, so
            // nothing is reset for them.
            when (chooseShareType) {
                1010 -> AppConfig.setFirstLaunch(false)
                1011 -> AppConfig.setNightMode(false)
                1012 -> AppConfig.setAdShown(false)
                1013 -> AppConfig.setSoundEnabled(false)
                1014 -> AppConfig.setSoundEnabled(false)
                1015 -> AppConfig.setVibrationEnabled(
                    false
                )

                1016 -> AppConfig.setVibrationEnabled(false)
                1017 -> AppConfig.setLoggedIn(false)
                1018 -> AppConfig.setSoundEnabled(false)
                1019 -> AppConfig.setSoundEnabled(false)
                1020 -> AppConfig.setSoundEnabled(false)
                1023 -> {
                    AppConfig.setTestMode(false)
                }
            }
            false
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemSearchImgBinding>,
        item: ImageBean
    ) {
        // Empty placeholder items only show the shimmer and return before any image is loaded. A
        // missing binding returns as well.
        if (item.isEmpty()) {
            holder.dataBinding?.rootLayout?.showShimmer(true) ?: return
            return
        } else {
            holder.dataBinding?.apply {
                rootLayout.hideShimmer()
                downloadIcon.visibility = View.GONE
            }
        }

        // Holds whatever Glide should load: a media URI, an absolute path string or a remote
        // thumbnail URI. It stays null only if the chosen bean lacks those values.
        var url: Any? = null
        when (item.type) {
            ImageType.SD -> {
                url = item.mediaBean?.uri ?: item.mediaBean?.absolutePath
            }

            ImageType.NET -> {
                // The file location and name mirror those used in `setOnItemClick`. They must
                // match, or a finished download would still show the icon and `downloadingNames`
                // would not match.
                var saveTo: File?
                var name: String = ""
                holder.dataBinding?.downloadIcon?.visibility = View.VISIBLE
                val netImageBean = item.netImageBean

                if (netImageBean != null) {
                    url = TextUtils.concat(netImageBean.getSmallUri())
                    name = netImageBean.bigName
                    saveTo = File(netImageBean.saveDir, name)
                } else {
                    saveTo = null
                }
                val materialBean = item.materialBean
                if (materialBean != null) {
                    // Background materials fill the cell by cropping; all other materials are
                    // scaled to fit inside it.
                    if (materialBean.materialType == "BACKGROUND") {
                        holder.dataBinding?.itemImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                    } else {
                        holder.dataBinding?.itemImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    url = TextUtils.concat(materialBean.small)
                    name = materialBean.localName
                    saveTo = materialBean.saveFile
                }

                // The icon is first made visible and then hidden here when the file exists, or
                // when its name is in `downloadingNames`. A name still in the list also turns on
                // the progress bar, so a recycled view reflects a download started from another
                // binding.
                if (saveTo != null) {
                    // 情况1.正在下载，毫无疑问不显示下载图标
                    // 情况2.下载好了，也不显示下载图标
                    // 正在下载的图显示就消失
                    if (saveTo.exists()) {
                        holder.dataBinding?.downloadIcon?.visibility = View.INVISIBLE
                    } else {
                        if (downloadingNames != null && downloadingNames!!.contains(name)) {
                            holder.dataBinding?.downloadIcon?.visibility = View.INVISIBLE
                            if (saveTo.exists()) {
                                holder.dataBinding?.downloadBar?.visibility = View.INVISIBLE
                            } else {
                                holder.dataBinding?.downloadBar?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            // Resource items never reach Glide. A `color` value replaces any image set from
            // `resId`, and every path through this branch returns.
            ImageType.RES -> {
                val resId = item.resId
                if (resId != null) {
                    val id = resId.toInt()
                    holder.dataBinding?.itemImage?.setImageResource(id)
                }
                val color = item.color
                if (color != null) {
                    val color1 = color.toInt()
                    val imageView = holder.dataBinding?.itemImage ?: return
                    val background = imageView.drawable
                    // An existing `ColorDrawable` is recoloured in place, and only when its colour
                    // differs. Any other drawable is replaced with a new `ColorDrawable`.
                    if (background is ColorDrawable) {
                        if (color1 != background.color) {
                            background.setColor(color1)
                            imageView.setImageDrawable(background)
                        }
                    } else {
                        imageView.setImageDrawable(ColorDrawable(color1))
                    }
                    return
                }
                return
            }
            else -> return
        }

        // Only `SD` and `NET` items get here. Glide shows the common placeholder until `url` loads
        // into the image view.
        val itemImage = holder.dataBinding?.itemImage ?: return
        Glide.with(context)
            .load(url)
            .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
            .into(itemImage)
    }
}
