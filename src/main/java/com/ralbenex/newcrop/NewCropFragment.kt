/*
 * Hosts a Compose crop screen inside a Fragment. When the view is created, a coroutine on the IO
 * dispatcher deletes the crop cache directory, builds the image list from the arguments and sends
 * an Initialize intent to CropViewModel. A second coroutine collects the view model's cropEffect
 * while the view is at least STARTED and passes each effect to CropResultDispatcher. The returned
 * ComposeView renders CropEntry from the view model's UI state and main content, and calls
 * delayShowLoad or hideLoad as the loading flag changes.
 */
package com.ralbenex.newcrop

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.ui.platform.ComposeView
import com.ralbenex.newcrop.ui.CropEntry
import com.ralbenex.newcrop.ui.CropIntent
import com.ralbenex.newcrop.ui.CropViewModel
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt

class NewCropFragment : BaseFragment(), CancelAdapt {

    companion object {
        const val resultSuccessCode = "NewCropFragmentSuccess"
        const val nothingHasChanged = "nothingHasChanged"

        const val isFromOther = "isFromOther"
        const val bundleContentKey = "crop_content"
        const val contentKey = "content"

        /**
         * In single-image mode this is read only when no string is stored under contentKey; the
         * uri of the stored ImageParcelable becomes the one image source.
         */
        const val contentImageParcelableKey = "contentUri"
        /**
         * Both origin sizes fall back to 10 when the key or the whole arguments bundle is absent.
         */
        const val bundleOriginWidthKey = "origin_width"
        const val bundleOriginHeightKey = "origin_height"

        const val bundleTargetWidthKey = "target_width"
        const val bundleTargetHeightKey = "target_height"

        /**
         * This directory is deleted recursively every time the view is created, before any image
         * is loaded.
         */
        const val cropCacheDirName = "cropCache"


        // 底下一个参数传入此的重置按钮
        const val BOTTOM_ONLY_RESET = "bottomOnlyReset"

        const val SHOW_GUIDE = "showGuide"

        /**
         * Read once, lazily, and passed to CropEntry; it is false when the arguments are missing.
         */
        const val statusBarsPaddingKey = "statusBarsPaddingKey"

        /**
         * Only the bean list is stored, so getImageSourceList takes the bean branch unless that
         * list is empty.
         */
        fun newInstanceImageBean(imageBeanList: ArrayList<ImageBean>) = NewCropFragment().run {
            arguments = Bundle().apply {
                putParcelableArrayList("imageBeanList", imageBeanList)
                putBoolean("isBatch", true)
            }

            this
        }

        fun newInstanceImageParcelable(imageParcelableList: ArrayList<ImageParcelable>) = NewCropFragment().run {
            arguments = Bundle().apply {
                putParcelableArrayList("imageParcelableList", imageParcelableList)

                putBoolean("isBatch", true)
            }

            this
        }

    }

    private val statusBarsPadding: Boolean by lazy {
        arguments?.getBoolean(statusBarsPaddingKey, false) ?: false
    }

    override fun bindContent(inflater: LayoutInflater, container: ViewGroup?) {

    }

    /**
     * The layout id and the two empty hooks above go unused here, because onCreateView is
     * overridden to return a ComposeView directly.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun initUi() {

    }


    /**
     * The early return leaves the function itself, so missing arguments give an empty list. In
     * batch mode a non-empty bean list wins over parcelables, and mapNotNull drops beans that
     * convert to null. If both lists are null or empty, the result is empty. In single mode, a
     * present content string only switches to reading a bitmap from the "tem" disk cache under the
     * literal key contentKey. Its value is not used otherwise.
     */
    suspend fun getImageSourceList(isBatch: Boolean): List<ImageSource2> = mutableListOf<ImageSource2>().apply {
        var imageSourceList = listOf<ImageSource2>()
        val bundle = arguments ?: return emptyList()

        if (isBatch) {
            // 当我们传过来两个类型，imageBean优先判断
            val imageBeanList = BundleCompat.getParcelableArrayList(bundle, "imageBeanList", ImageBean::class.java)
            val imageParcelableList =
                BundleCompat.getParcelableArrayList(bundle, "imageParcelableList", ImageParcelable::class.java)

            imageSourceList =
                if (imageBeanList.isNullOrEmpty().not()) {
                    imageBeanList?.mapNotNull {
                        it.toImageSource()
                    } ?: emptyList()
                } else if (imageParcelableList.isNullOrEmpty().not()) {
                    imageParcelableList?.map {
                        ImageSource2.ImageSourceFactory.create(it)
                    } ?: emptyList()
                } else {
                    emptyList()
                }

            addAll(imageSourceList)
        } else {
            val content = bundle.getString(contentKey)
            if (content == null) {
                val contentUri =
                    BundleCompat.getParcelable(bundle, contentImageParcelableKey, ImageParcelable::class.java)
                // If neither a content string nor a parcelable is present, the single-image list
                // stays empty.
                contentUri?.let {
                    add(ImageSource2.ImageSourceFactory.create(it.uri))
                }
            } else {
                withContext(Dispatchers.IO) {
                    val fromCache = CacheDiskUtils.getInstance("tem").getBitmap(contentKey)
                    add(ImageSource2.ImageSourceFactory.create(fromCache))
                }

            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // The empty Bundle is posted under resultSuccessCode before the default back handling
        // runs, so a listener on the parent fragment manager is notified on every back press.
        parentFragmentManager.setFragmentResult(resultSuccessCode, Bundle())
        return super.onBackPressedSupport()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        showLoad()

        // Elvis binds tighter than ==, so this reads as (value ?: false) == true and is false when
        // there are no arguments.
        val isBatch = arguments?.getBoolean("isBatch", false) ?: false == true

        val vm = ViewModelProvider(this)[CropViewModel::class.java]

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // 清空缓存
            val diskCacheDir = FileUtils2.getDiskCacheDir(cropCacheDirName)
            // The cache is cleared before the list is built, inside the same coroutine, so loading
            // never overlaps the deletion.
            diskCacheDir.deleteRecursively()
            val list = getImageSourceList(isBatch)
            Log.e("TAG", "onCreateView: $list")
            val intent = CropIntent.Initialize(
                arguments?.getBoolean(SHOW_GUIDE, false) == true,
                arguments?.getBoolean(BOTTOM_ONLY_RESET, false) == true,
                isBatch,
                list,
                arguments?.getInt(bundleOriginWidthKey, 10) ?: 10,
                arguments?.getInt(bundleOriginHeightKey, 10) ?: 10
            )
            vm.handleIntent(intent)
        }

        val cropResultDispatcher = CropResultDispatcher(this)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // effects are dispatched only while the screen is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.cropEffect.collect {
                    cropResultDispatcher.dispatch(it)
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                val state = vm.cropUiState.collectAsStateWithLifecycle()

                val mainContent = vm.mainContent.collectAsStateWithLifecycle()


                // 显示和隐藏 load
                LaunchedEffect(state.value.loading) {
                    if (state.value.loading) {
                        delayShowLoad()
                    } else {
                        hideLoad()
                    }
                }

                // Passing vm::handleIntent sends UI events through the same entry point as the
                // Initialize intent.
                CropEntry(
                    state.value,
                    mainContent.value,
                    statusBarsPadding,
                    vm::handleIntent,
                    _mActivity
                )
            }

        }
    }

}
