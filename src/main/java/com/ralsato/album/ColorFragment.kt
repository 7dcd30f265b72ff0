/*
 * Shows a four-column grid of colors led by a custom-color tile, and turns each chosen color into
 * an ImageBean of type RES. initUi builds a binder adapter on the host AlbumActivity's recycled
 * view pool, or on a new pool when there is no such host. It then binds a ColorDataSource inside a
 * coroutine. Every pick goes through onImage, which calls the optional callback and then hands the
 * bean to an AlbumConfigActivity host or posts it to the observer stored under key 1011. A flag
 * read in onCreate decides whether back finishes the activity or pops the fragment.
 */
package com.ralsato.album

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.ColorBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleItem
import com.ralsato.album.adapter.classification.dataSource.ColorDataSource
import com.ralsato.album.adapter.classification.listener.OnColorListener
import com.ralsato.album.adapter.classification.listener.OnRecycledViewPoolOwner
import com.ralsato.album.databinding.FragmentColorBinding
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.ColorPickerDialog
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.jeremyliao.liveeventbus.core.Observable
import app.color.ColorDialogListener
import kotlinx.coroutines.launch

class ColorFragment : BaseDBFragment<FragmentColorBinding>(), OnRecycledViewPoolOwner,
        OnColorListener {

    companion object {

        /**
         * Only the back flag goes into the arguments bundle. The callback is held in a plain
         * field, so a fragment that the system recreates from its arguments has no callback.
         */
        fun newInstance(
                closeActivityOnBack: Boolean = false, imageCallback: ((ImageBean) -> Unit)? = null
        ) = ColorFragment().apply {
            arguments = Bundle()
            arguments?.putBoolean("backingCloseActivity", closeActivityOnBack)
            this.imageCallback = imageCallback
        }

        /**
         * Wraps a color tapped in the grid as a RES ImageBean and routes it through onImage, the
         * same path the picker dialog uses.
         */
        fun ColorFragment.onResColorPicked(color: Int) {
            onImage(ImageBean(type = ImageType.RES, color = color))
        }

        /**
         * The positive button sends the chosen color through onImage as a RES ImageBean. The
         * negative button does nothing.
         */
        fun ColorFragment.createColorPickerDialog() = ColorPickerDialog().apply {
            listener = object : ColorDialogListener {
                override fun onNegative() {
                }

                override fun onPositive(color: Int) {
                    this@createColorPickerDialog.onImage(
                            ImageBean(
                                    type = ImageType.RES,
                                    color = color
                            )
                    )
                }
            }
        }
    }

    override fun getLayoutResId() = com.ralsato.album.R.layout.fragment_color

    override fun openDataBind() = true
    var closeActivityOnBack: Boolean = false
    var imageCallback: ((ImageBean) -> Unit)? = null
    /**
     * This is null when the host is not an AlbumActivity. In that case each call to
     * getRecycledViewPool returns a new, unshared pool.
     */
    private val albumActivity get() = _mActivity as? AlbumActivity

    override fun getRecycledViewPool(): RecycledViewPool {
        return albumActivity?.getRecycledViewPool() ?: RecycledViewPool()
    }

    override fun initUi() {
        binding?.run {
            fragment = this@ColorFragment
            BaseRecycleBinderAdapter(getRecycledViewPool()).run baseBinderAdapter@{
                val imageTitleBinder = ImageTitleBinder(true) { ->
                    this@ColorFragment.onCustomizeColor()
                }
                // Register the binder's view type in the shared pool before adding it
                map[recycledViewPool.registerViewType(imageTitleBinder.javaClass)] = map.size + 1
                // ImageTitleItem entries are drawn by the title binder, whose click opens color
                // customization.
                addItemBinder(ImageTitleItem::class.java, imageTitleBinder, null)
                val colorBinder = ColorBinder(true) {
                    this@ColorFragment.onResColorPicked(it)
                }
                map[recycledViewPool.registerViewType(colorBinder.javaClass)] = map.size + 1
                // javaObjectType resolves to the boxed Integer class, which is the runtime class
                // of Int items held in a list. The primitive int class would never match them.
                addItemBinder(Int::class.javaObjectType, colorBinder, null)
                colorList.run {
                    layoutManager = SpGridLayoutManager(_mActivity, 4, 8)
                    addItemDecoration(
                            SpaceItemDecoration(
                                    DensityUtils.dpToPx(this@ColorFragment.context, 5f)
                            )
                    )
                    adapter = this@baseBinderAdapter
                    // The fragment's lifecycleScope is used here, so this setup is cancelled if
                    // the fragment is destroyed before it runs.
                    lifecycleScope.launch {
                        val recycledViewPool = this@ColorFragment.getRecycledViewPool()
                        val customizeItem = ImageTitleItem(
                            R.drawable.ic_custom_color,
                            R.string.save_custom,
                            DensityUtils.spToPx(context, 12f).toFloat(),
                            ContextCompat.getColor(context, R.color.black_alpha_26)
                        )
                        // Reuse a cached data source if present, otherwise create a new one
                        val dataSource = recycledViewPool.dataSourceMap[ColorDataSource::class.java]
                        // A cached source is removed from the map once taken, so a later initUi
                        // finds none and creates a new one. Both branches add the customize tile
                        // as a special item before binding.
                        val colorDataSource = if (dataSource != null) {
                            recycledViewPool.dataSourceMap.remove(ColorDataSource::class.java)
                            dataSource.addSpecialItem(customizeItem)
                            dataSource as ColorDataSource
                        } else {
                            val createdDataSource = recycledViewPool.createDataSource(ColorDataSource::class.java)
                            createdDataSource.addSpecialItem(customizeItem)
                            createdDataSource as ColorDataSource
                        }
                        // The data source is handed the adapter it must fill.
                        colorDataSource.bindDataSource(context, this@baseBinderAdapter, true)
                    }
                }
            }
        }
    }

    /**
     * This always returns true, so the back press is consumed in both branches.
     */
    override fun onBackPressedSupport(): Boolean {
        if (closeActivityOnBack) {
            _mActivity.finish()
            return true
        }
        pop()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the flag written by newInstance. It falls back to false when the fragment has no
        // arguments.
        closeActivityOnBack = arguments?.getBoolean("backingCloseActivity") ?: false
    }

    override fun onMoreColor() {
    }

    /**
     * An AlbumConfigActivity host handles customization itself. A null or other host gets the
     * lazily built picker dialog, shown under the tag "color".
     */
    override fun onCustomizeColor() {
        albumActivity.let {
            if (it is AlbumConfigActivity<*>) {
                it.onCustomizeColor()
                return
            }
        }
        colorPickerDialog.run {
            show(this@ColorFragment.childFragmentManager, "color")
        }
    }

    /**
     * The callback runs first in every case. The bus post is skipped when no observable is stored
     * under 1011.
     */
    override fun onImage(imageBean: ImageBean) {
        imageCallback?.invoke(imageBean)
        albumActivity.let {
            if (it is AlbumConfigActivity<*>) {
                it.onImage(imageBean)
                return
            }
        }
        (AlbumActivity.singleObservers[1011] as Observable<ImageBean>?)?.post(imageBean)
    }

    override fun onDownload(isDownload: Boolean) {


    }

    /**
     * The dialog is built on first access to colorPickerDialog, and that one instance is reused
     * for every later show.
     */
    private val colorPicker = lazy(LazyThreadSafetyMode.NONE) {
        createColorPickerDialog()
    }
    val colorPickerDialog: ColorPickerDialog by colorPicker

}
