/*
 * Binds ImageBean items into album grid cells for a chad BaseRecyclerViewAdapter list, draws each
 * thumbnail with Glide and handles taps differently for each ImageType. Resource items only report
 * the tap. SD items feed an ordered selection list when multiple choice is on. Network items may
 * first pass a share or unlock check on an IO coroutine, and then download the full image before
 * the tap is reported. onClick and convert share the selection list, the set of names being
 * downloaded and the unlockOnce flag, and each change to them is followed by notifyItemChanged so
 * that convert redraws the affected cell.
 */
package com.ralsato.album.adapter

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config4.AppConfig
import app.events.UiEvents
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.ralsato.album.R
import com.ralsato.album.databinding.ItemAlbumImgBinding
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.getSmallUri
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.isNeedVip
import com.ralsato.material.utils.ImageType
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The primary constructor takes lifecycleScope, which launches the coroutine for each network-item
 * tap, and itemClick, which receives every forwarded tap result.
 */
open class ImageBinder(
    var lifecycleScope: CoroutineScope,
    internal val itemClick: OnItemResultClick?
) :
    QuickDataBindingItemBinder<ImageBean, ItemAlbumImgBinding>(), DefaultLifecycleObserver {

    /**
     * Sets multiple-choice mode through the property setter and registers this binder as a
     * lifecycle observer only when an owner is passed.
     */
    constructor(
        lifecycleScope: CoroutineScope,
        click: OnItemResultClick?,
        multipleChoice: Boolean,
        lifeCycleOwner: LifecycleOwner? = null
    ) : this(lifecycleScope, click) {
        // This runs after the property initializer has set the field to false, so passing true
        // turns the mode on and passing false changes nothing.
        isMultipleChoice = multipleChoice
        lifeCycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Works the same as the constructor above, but takes its coroutine scope from the activity's
     * lifecycleScope.
     */
    constructor(
        activity: AppCompatActivity,
        click: OnItemResultClick?,
        multipleChoice: Boolean,
        lifeCycleOwner: LifecycleOwner? = null
    ) : this(activity.lifecycleScope, click) {
        isMultipleChoice = multipleChoice
        lifeCycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Turning the mode off empties selectedList and notifies each old position, so every badge is
     * hidden again. Turning it on changes nothing else, and setting the current value again is
     * ignored.
     */
    var isMultipleChoice = false
        set(value) {
            if (field != value) {
                field = value
                if (!field) {
                    selectedList?.let {
                        var iterator = it.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            // Entries are removed through the iterator so that the list can be
                            // changed while it is being walked without a
                            // ConcurrentModificationException.
                            iterator.remove()
                            // The payload only triggers the partial convert overload, which
                            // ignores its value and asks hasSelect instead, and that now returns
                            // false for this item.
                            adapter.notifyItemChanged(next.position, false)
                        }
                    }
                }
            }
        }

    /**
     * Holds the saveName of each image whose download is still running. It is created on the first
     * download, and convert reads it so that a rebound cell keeps showing its progress bar.
     */
    var downing: MutableList<String>? = null

    /**
     * When true, SD taps in multiple-choice mode are also forwarded to itemClick after the
     * selection changes.
     */
    var selectedClick = false

    /**
     * Appends to selectedList and creates it on first use. The order of the list is the order of
     * selection, which changeSelect turns into badge numbers 1, 2, 3 and so on.
     */
    private fun select(position: Int, bean: ImageBean) {
        val array = selectedList ?: ArrayList<SelectItem>().let {
            this.selectedList = it
            it
        }

        array.add(SelectItem(position, bean))
        adapter.notifyItemChanged(position, true)
        // Reports the new count to the listener, if one is set.
        selectedList?.size?.let { selectedListListening?.change(it) }
    }

    /**
     * Set after a locked network item passes the share check without needing a share, so the next
     * locked tap skips the check once. It is cleared on that skipping tap, or when the image file
     * already exists.
     */
    internal var unlockOnce = false

    /**
     * Looks for the first entry that holds this same instance and removes it. The removed cell is
     * notified with false, and every later entry is notified with true because its badge number
     * drops by one. For example, positions 4, 9 and 2 carry badges 1, 2 and 3; unselecting 4
     * leaves 9 as 1 and 2 as 2. Returns false when the list is null or the item is absent.
     */
    private fun unSelect(bean: ImageBean): Boolean {
        selectedList?.let { array ->
            var beSelect = false
            val iterator = array.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (!beSelect) {
                    if (next.imageBean === bean) {
                        beSelect = true
                        iterator.remove()
                        adapter.notifyItemChanged(next.position, false)
                    }
                } else {
                    //unSelect 后 影响后面的item的变化要更新
                    adapter.notifyItemChanged(next.position, true)
                }

            }
            return beSelect
        }
        return false
    }

    /**
     * Stays null until the first selection. Each entry keeps the adapter position the item had
     * when it was selected, and its index plus one is the number shown on that cell.
     */
    var selectedList: ArrayList<SelectItem>? = null

    /**
     * Shows or hides the selection overlay and number. The number comes from the entry whose
     * stored position equals the holder's layoutPosition, so it only matches while those positions
     * stay in step with the list.
     */
    fun changeSelect(
        holder: BinderDataBindingHolder<ItemAlbumImgBinding>,
        select: Boolean
    ) {
        holder.setVisible(R.id.v_select_bg, select)
        holder.setVisible(R.id.iv_mine_select, select)
        if (select) {
            selectedList?.forEachIndexed { index, selectItem ->
                if (selectItem.position == holder.layoutPosition) {
                    holder.dataBinding.ivMineSelect.numValues = index + 1
                }
            }
        }
    }


    /**
     * Compares by identity (===), so an equal but separate ImageBean instance counts as not
     * selected.
     */
    fun hasSelect(imageBean: ImageBean): Boolean {
        selectedList?.forEach {
            if (it.imageBean === imageBean) {
                return true
            }
        }
        return false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Limits how many items can be selected. When the limit is reached, a tap on an unselected
     * item does not select it but still reports the current count to the listener.
     */
    var maxSelectedNum = Int.MAX_VALUE

    /**
     * Receives the selection count after each select, after a rejected or toggled-off tap, and
     * after selectedAll.
     */
    var selectedListListening: SelectedListListening? = null

    /**
     * Callback that receives the size of selectedList.
     */
    interface SelectedListListening {
        fun change(size: Int);
    }

    /**
     * Refills selectedList with every ImageBean in data, using the index in data as the position.
     * If no selection list exists yet, the safe calls skip everything and nothing is added. Cells
     * are not redrawn here, so redrawing is left to the caller.
     */
    fun selectedAll() {
        selectedList?.clear()
        data.forEachIndexed { index, it ->
            if (it is ImageBean) {
                selectedList?.add(SelectItem(index, it))
            }
        }
        selectedList?.size?.let { selectedListListening?.change(it) }

    }

    /**
     * Dispatches on data.type. RES and non-multiple-choice SD taps go straight to itemClick, and
     * any type not listed is ignored.
     */
    override fun onClick(
        holder: BinderDataBindingHolder<ItemAlbumImgBinding>,
        view: View,
        data: ImageBean,
        position: Int
    ) {
        super.onClick(holder, view, data, position)

        when (data.type) {
            ImageType.RES -> {
                itemClick?.onResult(view, data, position)
            }

            ImageType.SD -> {
                if (isMultipleChoice) {
                    val list = selectedList
                    // A null list means nothing has been selected yet, so the item is selected
                    // directly without checking the limit.
                    if (list != null) {
                        // Trying unSelect first makes a tap on a selected item toggle it off.
                        if (unSelect(data).not()) {
                            // For example, with maxSelectedNum at 9 and 9 items chosen, a tenth
                            // tap selects nothing and only reports 9.
                            if (list.size < maxSelectedNum) {
                                select(position, data)
                            } else {
                                selectedList?.size?.let { it1 ->
                                    selectedListListening?.change(
                                        it1
                                    )
                                }
                            }
                        } else {
                            selectedList?.size?.let { it1 ->
                                selectedListListening?.change(
                                    it1
                                )
                            }
                        }
                    } else {
                        select(position, data)
                    }

                    if (selectedClick) {
                        itemClick?.onResult(view, data, position)
                    }
                } else {
                    itemClick?.onResult(view, data, position)
                }
            }

            ImageType.NET -> {
                // Runs on Main, so the view changes after the withContext block happen on the UI
                // thread.
                lifecycleScope.launch(Dispatchers.Main) {

                    // The share check applies only to paid network images or locked materials.
                    // Other network items go straight to the file check below.
                    if (data.netImageBean?.isPay == true || data.materialBean?.isLock == true) {
                        if (unlockOnce) {
                            unlockOnce = false
                        } else {
                            // needShare is computed off the main thread. It is true only when a
                            // share dialog event has been posted, and in that case this tap ends.
                            val needShare = withContext(Dispatchers.IO) {
                                val shareVipDialogType = 1003
                                val chooseShareType = 1013
                                val shared = CUtils.isMmkvFlagSet()//已经分享了
                                // 未分享且没有免费次数时需要分享解锁
                                val share: Pair<String, Boolean> =
                                    when (chooseShareType) {
                                        1010 -> {
                                            "抠图-高清解锁" to (!shared && !AppConfig.cutoutHdUnlocked)
                                        }

                                        1011 -> {
                                            "AI抠图-高清解锁" to (!shared && !AppConfig.aiCutoutHdUnlocked)
                                        }

                                        1012 -> {
                                            "移花接木-高清解锁" to (!shared && !AppConfig.transplantHdUnlocked)
                                        }

                                        1013 -> {
                                            if (shared) {
                                                return@withContext false
                                            } else {
                                                "贴纸" to !HightFeaturesUtil.hasUsageLeft(
                                                    HightFeaturesUtil.HightFun.VM,
                                                    true
                                                )
                                            }
                                        }

                                        1014 -> {
                                            if (shared) {
                                                return@withContext false
                                            } else {
                                                "背景" to !HightFeaturesUtil.hasUsageLeft(
                                                    HightFeaturesUtil.HightFun.VM,
                                                    true
                                                )
                                            }
                                        }

                                        1015 -> {
                                            "移花接木-滤镜" to (!shared && !AppConfig.filterUnlocked)
                                        }

                                        1016 -> {
                                            "图片编辑-滤镜" to (!shared && !AppConfig.filterUnlocked)
                                        }

                                        1017 -> {
                                            "证件照-高清解锁" to (!shared && !AppConfig.idPhotoHdUnlocked)
                                        }

                                        1018 -> {
                                            "证件照-男装" to (!shared && !AppConfig.idPhotoClothesUnlocked)
                                        }

                                        1019 -> {
                                            "证件照-女装" to (!shared && !AppConfig.idPhotoClothesUnlocked)
                                        }

                                        1020 -> {
                                            "证件照-童装" to (!shared && !AppConfig.idPhotoClothesUnlocked)
                                        }

                                        1021 -> {
                                            "模板" to (!shared && !AppConfig.filterUnlocked)
                                        }

                                        1022 -> {
                                            if (shared) {
                                                return@withContext false
                                            } else {
                                                "" to !HightFeaturesUtil.hasUsageLeft(
                                                    HightFeaturesUtil.HightFun.VD,
                                                    false
                                                )
                                            }
                                        }

                                        1023 -> {
                                            "替换天空" to (!shared && !AppConfig.replaceSkyUnlocked)
                                        }

                                        else -> {
                                            "" to !shared
                                        }
                                    }
                                // For type 1013, this resets AppConfig.idPhotoClothesUnlocked to
                                // false before returning false.
                                if (!share.second) {//不需要分享
                                    when (chooseShareType) {
                                        1010 -> {
                                            AppConfig.cutoutHdUnlocked = false
                                        }

                                        1011 -> {
                                            AppConfig.aiCutoutHdUnlocked = false
                                        }

                                        1012 -> {
                                            AppConfig.transplantHdUnlocked = false
                                        }

                                        1013, 1014, 1018, 1019, 1020 -> {
                                            AppConfig.idPhotoClothesUnlocked = false
                                        }

                                        1015, 1016 -> {
                                            AppConfig.filterUnlocked = false
                                        }

                                        1017 -> {
                                            AppConfig.idPhotoHdUnlocked = false
                                        }

                                        1023 -> {
                                            AppConfig.replaceSkyUnlocked = false
                                        }
                                    }
                                    return@withContext false
                                }

                                // Posts a MainEvent carrying 1003, the dialog type, the share type
                                // and the label, for whatever observes UiEvents to act on.
                                UiEvents.postEvent(
                                    MainEvent(
                                        1003,
                                        shareVipDialogType,
                                        chooseShareType,
                                        share.first
                                    )
                                );

                                return@withContext true
                            }
                            // Returns when a share was requested. Otherwise it sets unlockOnce, so
                            // the next locked tap skips this check.
                            if (needShare) return@launch
                            else unlockOnce = true
                        }
                    }
                    // Gathers the download parameters. materialBean is read after netImageBean, so
                    // its values win when both exist, and baseUri and bigName stay empty for
                    // materials.
                    val binding = holder.dataBinding
                    var saveDir = ""
                    var uri = ""
                    var baseUri = ""
                    var saveName = ""
                    var bigName = ""

                    var saveFile: File? = null
                    data.netImageBean?.let { savePath ->
                        bigName = savePath.bigName
                        saveName = savePath.bigName
                        saveDir = savePath.saveDir
                        uri = savePath.baseUri
                        baseUri = savePath.bigJoin
                        saveFile = File(saveDir, saveName)
                    }
                    data.materialBean?.let {
                        saveName = it.localName
                        saveDir = it.dir?.absolutePath ?: ""
                        uri = it.big
                        saveFile = it.saveFile
                    }

                    // When neither bean yields a file, the tap does nothing further.
                    saveFile?.let { file ->
                        if (file.exists()) {
                            // The image is already on disk, so the tap is reported at once with
                            // its original position.
                            unlockOnce = false
                            itemClick?.onResult(view, data, position)
                        } else {
                            // Posts true on the "block" event key before the download starts; the
                            // error path posts false.
                            LiveEventBus.get("block", Boolean::class.java).post(true)
                            binding.ivDownload.visibility = View.INVISIBLE
                            // A visible progress bar means this cell is already downloading, so
                            // only a warning toast is shown.
                            if (binding.pbDownloadBar.visibility == View.VISIBLE) {
                                UiEvents.showToastRes(com.ralsato.common_utils.R.string.warn_down_load)
                            } else {
                                binding.pbDownloadBar.visibility = View.VISIBLE
                                if (downing == null) {
                                    downing = ArrayList()
                                }
                                // Recording the name lets convert restore the progress bar if the
                                // cell is rebound during the download.
                                downing?.add(saveName)
                                NetworkHelper.downloadImageFromUrl(
                                    saveDir,
                                    saveName,
                                    uri,
                                    baseUri,
                                    bigName
                                ) { }.subscribe({
                                    // The download may finish after the list has changed, so the
                                    // item's current index is found again by identity, and it is
                                    // -1 if the item was removed.
                                    downing?.remove(saveName)
                                    val current = adapter.data.indexOfFirst { it === data }
                                    // Holders are recycled, so the views are updated directly only
                                    // if this holder still shows the same item. Otherwise the row
                                    // is notified at its current index plus headerLayoutCount,
                                    // because adapter positions count header views.
                                    if (binding.image === data) {
                                        binding.pbDownloadBar.visibility = View.GONE
                                        if (file.exists()) {
                                            binding.ivDownload.visibility = View.INVISIBLE
                                        } else {
                                            binding.ivDownload.visibility = View.VISIBLE
                                        }
                                    } else if (current >= 0) {
                                        adapter.notifyItemChanged(current + adapter.headerLayoutCount)
                                    }
                                    // The tap is reported only if the file now exists and the item
                                    // is still in the list, and it uses the current index, not the
                                    // index the tap began with.
                                    if (file.exists() && current >= 0) {
                                        itemClick?.onResult(view, data, current)
                                    }
                                }, {
                                    // The error path shows a network toast, releases the block
                                    // flag and drops the name from downing. It then restores the
                                    // cell the same way the success path does, without forwarding
                                    // the tap.
                                    UiEvents.showToastRes(R.string.error_network_please_check)
                                    it.printStackTrace()
                                    LiveEventBus.get("block", Boolean::class.java).post(false)

                                    downing?.remove(saveName)
                                    if (binding.image === data) {
                                        binding.pbDownloadBar.visibility = View.GONE

                                        if (file.exists()) {
                                            binding.ivDownload.visibility = View.INVISIBLE
                                        } else {
                                            binding.ivDownload.visibility = View.VISIBLE
                                        }
                                    } else {
                                        val current = adapter.data.indexOfFirst { it === data }
                                        if (current >= 0) {
                                            adapter.notifyItemChanged(current + adapter.headerLayoutCount)
                                        }
                                    }

                                })
                            }
                        }
                    }
                }

            }

            else -> {}
        }
    }

    /**
     * Inflates without attaching to the parent; RecyclerView attaches the view itself.
     */
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemAlbumImgBinding {
        return ItemAlbumImgBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * This is the partial-update overload. After the base call, it ignores the payload contents
     * and recomputes the selection state from hasSelect, but only once a selection list exists.
     */
    override fun convert(
        holder: BinderDataBindingHolder<ItemAlbumImgBinding>, item: ImageBean, payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (selectedList != null) {
            changeSelect(holder, hasSelect(item))
        }
    }

    /**
     * The full bind for a recycled holder, so every visibility that other branches may change is
     * reset first.
     */
    override fun convert(
        holder: BinderDataBindingHolder<ItemAlbumImgBinding>, item: ImageBean
    ) {
        // Placeholder items, which isEmpty identifies, only show the shimmer and skip all other
        // binding.
        if (item.isEmpty()) {
            holder.dataBinding.rootLayout.showShimmer(true)
            return
        }

        holder.dataBinding.rootLayout.hideShimmer()
        // The download callbacks in onClick compare this binding variable with their item to tell
        // whether the holder has been recycled.
        holder.dataBinding.image = item
        holder.dataBinding.ivVip.visibility = View.GONE
        holder.dataBinding.ivDownload.visibility = View.GONE
        var file: File? = null
        var thumbnail: Any? = null

        holder.dataBinding.ivItemImg.setBackgroundColor(
            context.resources.getColor(
                com.ralsato.material.R.color.material_item_bg, null
            )
        )

        when (item.type) {
            // Shows the resource image, then applies item.color if present. An existing
            // ColorDrawable is reused and only recoloured when the colour differs. The branch
            // returns early, so Glide never loads anything for RES items.
            ImageType.RES -> {
                item.resId?.let {
                    holder.dataBinding.ivItemImg.setImageResource(it)
                }
                item.color?.let {
                    val view = holder.dataBinding.ivItemImg
                    val drawable = view.drawable
                    if (drawable is ColorDrawable) {
                        if (it != drawable.color) {
                            drawable.color = it
                            view.setImageDrawable(drawable)
                        }
                    } else {
                        view.setImageDrawable(ColorDrawable(it))
                    }
                }
                return
            }

            ImageType.SD -> {
                // Prefers the media URI and falls back to the absolute path when the URI is null.
                thumbnail = item.mediaBean?.let {
                    if (it.uri != null) {
                        item.mediaBean?.uri
                    } else item.mediaBean?.absolutePath
                }
                selectedList?.let { changeSelect(holder, hasSelect(item)) }
            }

            // Shows the VIP badge when isNeedVip is true and the download icon by default, and
            // hides the progress bar until the download state is checked below.
            ImageType.NET -> {
                holder.dataBinding.ivVip.visibility =
                    if (item.isNeedVip()) View.VISIBLE else View.GONE
                holder.dataBinding.ivDownload.visibility = View.VISIBLE
                holder.dataBinding.pbDownloadBar.visibility = View.GONE

                var saveName = ""
                item.netImageBean?.let { bean ->
                    thumbnail = TextUtils.concat(bean.getSmallUri())
                    saveName = bean.bigName
                    file = File(bean.saveDir, saveName)
                }
                // materialBean is read after netImageBean, so it overrides the thumbnail, name and
                // file. BACKGROUND materials are cropped to fill the cell, and all other materials
                // fit inside it.
                item.materialBean?.let { bean ->
                    if (bean.materialType == "BACKGROUND") {
                        holder.dataBinding.ivItemImg.scaleType = ImageView.ScaleType.CENTER_CROP
                    } else {
                        holder.dataBinding.ivItemImg.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    thumbnail = TextUtils.concat(bean.small)
                    saveName = bean.localName
                    file = bean.saveFile
                }

                // Hides the download icon when the file exists. When the file is missing and its
                // name is in downing, the icon is hidden and the progress bar is shown instead.
                file?.let { netFile ->
                    if (netFile.exists()) {
                        holder.dataBinding.ivDownload.visibility = View.INVISIBLE
                    } else {
                        downing?.let {
                            if (it.contains(saveName)) {
                                holder.dataBinding.ivDownload.visibility = View.INVISIBLE
                                if (netFile.exists()) {
                                    holder.dataBinding.pbDownloadBar.visibility = View.INVISIBLE
                                } else {
                                    holder.dataBinding.pbDownloadBar.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }

            else -> return
        }

        val nowNightMode =
            context.resources.configuration.uiMode


        // Loads the thumbnail, which is a URI, a path or text, into the cell, showing the
        // placeholder drawable until it is ready.
        Glide.with(context)
            .load(thumbnail)
            .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
            .into(holder.dataBinding.ivItemImg)
    }
}
