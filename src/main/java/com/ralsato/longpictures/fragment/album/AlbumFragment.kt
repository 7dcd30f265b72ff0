/*
 * Lets the user pick images for stitching from a paged album and hands them to the host activity.
 * In root-view mode, initUi adds a bottom bar whose buttons send the selection through the
 * activity's observable, switch to the edit screen, and then remove the bar. Selecting past a
 * count threshold runs a fee-point check on an IO context. When that check reports locked, the
 * selection waits in pendingAction2 until onResume sees the user-center flag. A single-image pick
 * can instead go through the cutout component, with the image passed and returned through a named
 * disk cache.
 */
package com.ralsato.longpictures.fragment.album

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.PagingAlbumFragment
import com.ralsato.album.adapter.AlbumPagingAdapter
import com.ralsato.album.wrapper.PageAlbumChoiceWrapper
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.CutoutMaskEvent
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.LordeVoStitchingActivity
import com.ralsato.longpictures.databinding.IncludeAlbumBottomBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.SettingsStore
import me.yokeyword.fragmentation.helper.internal.AnimatorHelper
import analytics.Analytics
import app.config4.ComponentNavigator
import app.events.UiEvents
import selection.ObservableActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.Observable
import java.util.Observer

/**
 * Also an Observer: the host can push an Int through update to change the maximum choice count.
 */
class AlbumFragment : PagingAlbumFragment(), Observer {

    private var pagingAdapter2: AlbumPagingAdapter? = null
    /**
     * Exists only in root-view mode, until confirmSelection removes it. While it is null,
     * onChoiceCountChange may show its toast.
     */
    private var bottomBinding: IncludeAlbumBottomBinding? = null
    /**
     * True when the host activity already had images to preselect at initUi. It marks the bar
     * buttons active and skips the base auto-selection.
     */
    private var hasPreselectedItems = false
    /**
     * Re-entry guard for runWithLock. It is cleared only after the check finishes, so calls made
     * during the check are ignored.
     */
    private var isLocked = false
    private var isCutoutRequested = false
    /**
     * Set to 25 minus the current max choice count. It is added to the selection size when testing
     * the gate threshold of 9.
     */
    private var remainingSlots = 0
    /**
     * Deferred selection recorded when the gate reports locked. onResume runs it at most once and
     * then drops it.
     */
    private var pendingAction2: (() -> Unit)? = null
    /**
     * Set once the gate has been passed. onSupportInvisible then consumes one unlock for the fee
     * point and clears the flag.
     */
    private var needsUnlock = false
    /**
     * While true, selections at the threshold go through the gate. The first pass turns it off, so
     * later selections skip the gate.
     */
    private var limitEnabled = true
    /**
     * Built lazily, so the activity and the fragment animator are read only at first use in
     * onCreateAnimation.
     */
    private val animatorHelperLazy = lazy { AnimatorHelper(_mActivity.applicationContext, fragmentAnimator) }
    val fragmentAnimatorHelper: AnimatorHelper
        get() = animatorHelperLazy.value
    private var fromString: String? = ""
    /**
     * Analytics event, built on first use in confirmSelection.
     */
    private val buriedPointFun = lazy {
        Analytics.getEvent("FunctionsUsageCount")
    }
    companion object{

        /**
         * Arguments carry the caller label and a builder preset for multiple choice, without
         * camera or mode switching. "BuilderKey" is the same key onSaveInstanceState writes.
         */
        fun newInstance(fromString : String) : AlbumFragment{
            val bundle = Bundle()
            bundle.putString("fromString",fromString)
            val build = PageAlbumChoiceWrapper.Builder(1)
            build.setCanSwitchMultiple(false)
                .setCanMultipleChoice(true).markRootView()
                .setDefaultMultipleChoice(true)
                .setCanOpenCamera(false)
                .setBtnMode(1)
            return AlbumFragment().apply {
                arguments = bundle.apply {
                    putParcelable("BuilderKey",build)
                }
            }
        }
    }

    override fun initUi() {
        fromString = arguments?.getString("fromString","")
        // Read before super.initUi, so the flag is already set if base-class callbacks such as
        // multipleAutoSelectedPagingList run during it.
        hasPreselectedItems = (_mActivity as? LordeVoStitchingActivity)?.imageParcelables?.isNotEmpty() == true
        super.initUi()

        getBinding()?.apply {
            tvSystemAlbum.visibility = View.GONE
            if(builder!!.isRootView){
                // Root mode caps the choice at 25, so remainingSlots starts at 0.
                setMaxChoiceNum(25)
                val bottomBinding = IncludeAlbumBottomBinding.inflate(layoutInflater, root as ViewGroup, false).also {
                    this@AlbumFragment.bottomBinding = it
                }
                val layout = root as ConstraintLayout
                val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                bottomBinding.root.apply {
                    // The bar's root takes no clicks itself; only its three buttons have
                    // listeners.
                    isClickable = false
                    isFocusable = false
                }

                // With preselected images the buttons start active, as if a first choice had
                // already been made.
                if (hasPreselectedItems) {
                    bottomBinding.apply {
                        tvVerticalCollage.isSelected = true
                        tvHorizontalCollage.isSelected = true
                        tvCloseAll.isSelected = true
                    }
                }
                bottomBinding.tvCloseAll.setOnClickListener { onConfirmClick() }
                bottomBinding.tvVerticalCollage.setOnClickListener { onCutoutClick(layout) }
                bottomBinding.tvHorizontalCollage.setOnClickListener { onBottomRightClick(layout) }

                // Pins the bar to the parent's bottom at full width; no other constraint is set.
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layout.addView(bottomBinding.root, params)
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter)
            fragmentAnimatorHelper.enterAnim
        else
            fragmentAnimatorHelper.exitAnim
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // When the user-center route value is true, the selection deferred by the gate is
        // replayed. Either way it is discarded afterwards, so it runs at most once.
        val i = ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as Boolean
        if(i){
            pendingAction2?.invoke()
        }
        pendingAction2 = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the builder, including later isRootView changes, under the same key used for the
        // arguments.
        outState.putParcelable("BuilderKey", builder)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // The unlock is consumed when the fragment leaves view rather than at selection time, and
        // only once per passed gate.
        if (needsUnlock) {
            needsUnlock = false
            lifecycleScope.launch {
                DatabaseProvider.feeConfigRepository.consumeUnlockForPoint("long_pictures_album")
            }
        }
    }

    override fun onAlbumReady() {
        // Import and crop buttons start hidden; confirmSelection shows them again one second after
        // leaving root mode.
        getBinding()?.stvAlbumImport?.isVisible = false
        getBinding()?.stvAlbumCrop?.isVisible = false
    }

    override fun onPagingAdapterReady(adapter: AlbumPagingAdapter) {
        adapter.apply {
            listener = this@AlbumFragment
            (_mActivity as? LordeVoStitchingActivity)?.let {
                it.imageParcelables?.let {list ->
                    setSelectList(list)
                }
                it.imageParcelables = null
            }
        }
        pagingAdapter2 = adapter
        // On true, this tap is handled by the gate and the item is selected later through
        // selectNoDelegate, or not at all. On false, the gate is skipped.
        adapter.selectDelegate = { albumPagingAdapter, pos, f ->
            if (albumPagingAdapter.selectList.size + remainingSlots >= 9 && limitEnabled) {
                lifecycleScope.launch {
                    // A failing flag read counts as needing permission.
                    val needsPermission = try {
                        !CUtils.isMmkvFlagSet()
                    } catch (e: Exception) {
                        true
                    }

                    // true when the feature is locked and a fee or VIP screen was requested
                    val requiresConsumption = withContext(Dispatchers.IO) {
                        // Unlocked when the point has no config or still has an available count.
                        // Otherwise it posts event 1002 for the VIP screen, or 1003 with the
                        // config and whether isShareApp() is 0, and reports locked.
                        var locked = needsPermission
                        if (locked) {
                            val repo = DatabaseProvider.feeConfigRepository
                            val config = repo.getFeeConfigByFeePoint("long_pictures_album")
                            locked = if (config == null) {
                                false
                            } else if (config.hasAvailableCount()) {
                                false
                            } else if (config.rightEnterVipUI) {
                                UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.dialogContent))
                                true
                            } else {
                                val showFreeDialog = repo.isShareApp() == 0
                                UiEvents.postMainEvent(MainEvent(1003, config, showFreeDialog, GlobalConfig.dialogContent))
                                true
                            }
                        }
                        // Dialog content is cleared after every check, whether or not it was
                        // posted.
                        GlobalConfig.dialogContent = null
                        locked
                    }

                    if (requiresConsumption) {
                        // Locked: the selection is kept for onResume to replay if the user-center
                        // value is then true.
                        pendingAction2 = {
                            needsUnlock = true
                            limitEnabled = false
                            adapter.selectNoDelegate(pos, f)
                        }
                    } else {
                        // Unlocked: turns the gate off for later taps, marks the unlock for
                        // consumption, and selects now.
                        limitEnabled = false
                        needsUnlock = true
                        adapter.selectNoDelegate(pos, f)
                    }
                }
                true
            } else {
                false
            }
        }
        adapter.maxSelect = {
            ToastUtils.showShort(com.ralsato.longpictures.R.string.label_pictures_maximum)
        }
    }

    override fun onImageSelected(data: ImageBean) {}

    override fun onImagesSelected(data: ArrayList<ImageBean>) {
        // Type 3 forwards all images and returns to the activity's current fragment. Type 4 runs
        // the cutout flow on exactly one image.
        when (AlbumChoiceFactory.pickerType) {
            3 -> {
                val selectImageList = data.map { it.toImageParcelable() }
                (_mActivity as? ObservableActivity)?.observable?.notifyObservers(selectImageList)
                (_mActivity as? LordeVoStitchingActivity)?.showCurrentFragment(this@AlbumFragment)
                builder!!.isRootView = false
                clearSelection()
            }

            4 -> {
                // Any count other than one, or a failed conversion, does nothing and shows no
                // loading.
                if (data.size != 1) return
                val selectedImage = data[0].toImageParcelable() ?: return
                showLoad()

                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // Writes the image to the named disk cache under "imageUri" off the main
                    // thread. The event carries that cache name and key to the cutout component.
                    val eventDataValue = withContext(Dispatchers.IO) {
                        val cutMaskEvent = CutoutMaskEvent().apply {
                            cacheName = this@AlbumFragment.cacheName
                            srcKey = "imageUri"
                            isClearTransitionStack = false
                        }
                        cacheDiskUtils.put(cutMaskEvent.srcKey.toString(), selectedImage)
                        cutMaskEvent
                    }
                    ComponentNavigator.openCutoutWithEvent(
                        eventDataValue,
                        true,
                        object : IComponentCallback {
                            override fun onResult(cc: CC?, result: CCResult?) {
                                // Blocks the callback's thread for 200 ms, then handles the result
                                // on the main thread.
                                runBlocking { delay(200) }
                                runMainThread {
                                    handleResult(result, this@AlbumFragment)
                                }
                            }
                        }
                    )
                }
            }
        }
    }
    override fun setMaxChoiceNum(num: Int) {
        super.setMaxChoiceNum(num)
        // Example: setMaxChoiceNum(25) gives 0, and setMaxChoiceNum(20) gives 5.
        remainingSlots = 25 - num
    }
    override fun onChoiceFirst() {
        // In root mode this only toggles the bottom bar buttons and skips the base behavior;
        // onUnChoiceLast does the same.
        if (builder!!.isRootView) {
            bottomBinding?.apply {
                tvVerticalCollage.isSelected = true
                tvHorizontalCollage.isSelected = true
                tvCloseAll.isSelected = true
            }
            return
        }
        super.onChoiceFirst()
    }

    override fun onUnChoiceLast() {
        if (builder!!.isRootView) {
            bottomBinding?.apply {
                tvVerticalCollage.isSelected = false
                tvHorizontalCollage.isSelected = false
                tvCloseAll.isSelected = false
            }
            return
        }
        super.onUnChoiceLast()
    }

    override fun onChoiceCountChange(count: Int) {
        getBinding()?.stvAlbumCrop?.let {
            val previous = it.isSelected
            // The crop button is active only when exactly one image is selected. Leaving that
            // state (1 to 0, or 1 to 2) shows a long centered toast, but only when no bottom bar
            // exists.
            it.isSelected = count == 1
            if (previous != it.isSelected && !it.isSelected && bottomBinding == null) {
                val message = "${getString(com.ralsato.album.R.string.album_cutout_import)},${getString(com.ralsato.album.R.string.album_can_only_choose_one)}"
                ToastUtils().apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    setDurationIsLong(true)
                }.show(message)
            }
        }
    }

    override fun multipleAutoSelectedPagingList() {
        // Preselected images take the place of the base auto-selection.
        if (hasPreselectedItems) return
        super.multipleAutoSelectedPagingList()
    }

    override fun onBackPressedSupport(): Boolean {
        return super.onBackPressedSupport()
    }

    override fun pop() {
        // At the root, back closes the activity. After leaving root mode it clears the selection
        // and returns to the activity's current fragment.
        if (builder!!.isRootView) {
            _mActivity.finish()
            return
        }
        clearSelection()
        (_mActivity as? LordeVoStitchingActivity)?.showCurrentFragment(this)
    }

    /**
     * Empty, so the base tip is never shown.
     */
    override fun showMultipleChoiceTip() {
    }

    override fun update(o: Observable?, arg: Any?) {
        // Other argument types are ignored.
        if (arg is Int) {
            setMaxChoiceNum(arg)
        }
    }

    private fun clearSelection() {
        when (val adapter = getBinding()?.rvImageListView?.adapter) {
            is AlbumPagingAdapter -> {
                // With nothing selected, onUnChoiceLast is called directly, so the no-selection
                // state is still applied.
                if (adapter.selectList.isEmpty()) {
                    onUnChoiceLast()
                } else {
                    adapter.clearAllSelectAndNotify()
                }
            }
        }
    }

    private fun confirmSelection(layout: ConstraintLayout, cutout: Boolean) {
        // Recorded before the fast-click check, so a rejected tap still updates it.
        isCutoutRequested = cutout
        if (isFastClick()) return

        val adapter = getBinding()?.rvImageListView?.adapter
        when (adapter) {
            is AlbumPagingAdapter -> {
                // An empty selection does nothing, so the bar stays.
                if (adapter.selectList.isNotEmpty()) {
                    val selectImageList = adapter.selectList.map {
                        // Each entry is rebuilt as an SD ImageBean from its mediaFile.
                        ImageBean(ImageType.SD,it.mediaFile).toImageParcelable()
                    }
                    (_mActivity as? ObservableActivity)?.observable?.notifyObservers(selectImageList) ?: return
                    val from = fromString
                    if(!from.isNullOrEmpty()){
                        buriedPointFun.value.withDetails("Main_Enter",null,null,from).commit()
                    }
                    (_mActivity as? LordeVoStitchingActivity)?.showEditFragment(this@AlbumFragment, cutout)
                    val config = AutoOperationConfig.getCurrentRemoteBean()
                    // The VIP page opens only when the user-center value is false, the remote
                    // config asks for it after image selection, and
                    // SettingsStore.consumeOpenMember returns true.
                    val i = ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as? Boolean
                    if(i == false){
                        if(config?.selectImgOpenSubPage() == true){
                            if(SettingsStore.consumeOpenMember()){
                                ComponentNavigator.openVipOrSdVvWithFlag("选择图片后",false)
                            }
                        }
                    }
                    // Leaving root mode before clearSelection makes onUnChoiceLast use the base
                    // behavior instead of the bar.
                    builder!!.isRootView = false
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            getBinding()?.stvAlbumImport?.isVisible = true
                            getBinding()?.stvAlbumCrop?.isVisible = true
                        }
                    }
                    clearSelection()
                    // The bar is unbound, removed and nulled, so root-only code skips it. A null
                    // bar also enables the crop toast in onChoiceCountChange.
                    bottomBinding?.unbind()
                    layout.removeView(bottomBinding?.root)
                    bottomBinding = null
                }
            }
        }
    }

    private fun onConfirmClick() {
        if (isFastClick()) return
        clearSelection()
    }

    private fun onCutoutClick(layout: ConstraintLayout) {
        confirmSelection(layout, true)
    }

    private fun onBottomRightClick(layout: ConstraintLayout) {
        confirmSelection(layout, false)
    }
    /**
     * Runs action after the same fee-point check as the select delegate. Unlike that path, a
     * locked result drops the action instead of deferring it. isLocked ignores further calls until
     * the check ends.
     */
    fun runWithLock(action: () -> Unit) {
        if (isLocked) return
        isLocked = true
        if (limitEnabled) {
            lifecycleScope.launch {
                val needsPermission = try { !CUtils.isMmkvFlagSet() } catch (e: Exception) { true }
                // true when the feature is locked and a fee or VIP screen was requested
                val requiresConsumption = withContext(Dispatchers.IO) {
                    var locked = needsPermission
                    if (locked) {
                        val repo = DatabaseProvider.feeConfigRepository
                        val config = repo.getFeeConfigByFeePoint("long_pictures_album")
                        locked = if (config == null) {
                            false
                        } else if (config.hasAvailableCount()) {
                            false
                        } else if (config.rightEnterVipUI) {
                            UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.dialogContent))
                            true
                        } else {
                            val showFreeDialog = repo.isShareApp() == 0
                            UiEvents.postMainEvent(MainEvent(1003, config, showFreeDialog,
                                GlobalConfig.dialogContent))
                            true
                        }
                    }
                    GlobalConfig.dialogContent = null
                    locked
                }
                if (!requiresConsumption) {
                    needsUnlock = true
                    limitEnabled = false
                    action()
                }
                isLocked = false
            }
        } else {
            // With the gate already off, the action runs at once and the guard is released
            // immediately.
            action()
            isLocked = false
        }
    }

    private val cacheName = "LordeVo"
    /**
     * Shared by the cutout request and handleResult, so both use the cache named by cacheName.
     */
    val cacheDiskUtils: BitmapCache by lazy { BitmapCache.getInstance(cacheName) }
    /**
     * Succeeds only when the result is successful, carries a CutoutMaskEvent, and its maskKey maps
     * to a non-empty string in the cache. That string becomes the path of a single image sent to
     * the observers. Other cases only hide loading, the empty-string case through UiEvents.
     */
    private fun handleResult(it: CCResult?, mainFragment: AlbumFragment) {
        if (it?.isSuccess == true) {
            val eventData = it.getDataItemWithNoKey<CutoutMaskEvent>()
            if (eventData == null) {
                hideLoad()
                return
            }
            val responseData = eventData.maskKey?.let { mainFragment.cacheDiskUtils.getString(it) }
            if (responseData != null && responseData.isNotEmpty()) {
                (_mActivity as? ObservableActivity)?.observable?.notifyObservers(
                    mutableListOf(ImageParcelable(path = responseData))
                )
                hideLoad()
                (_mActivity as? LordeVoStitchingActivity)?.showCurrentFragment(this)
                builder!!.isRootView = false
                clearSelection()
            } else {
                UiEvents.hideLoad()
            }
        } else {
            hideLoad()
        }
    }

}
