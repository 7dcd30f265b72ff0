/*
 * Shows one of three grids, chosen by the "type" argument: solid colors, AI background presets, or
 * the templates of a category. newInstance packs the type, the source image and the category into
 * the arguments bundle, and initUi reads them back. initUi also decodes the source image file into
 * a bitmap that the color and template adapters receive. Templates and AI presets are read from
 * the activity-scoped ResultPageViewModel, and pop clears both lists. Color and template taps open
 * the personalized composite through ComponentNavigator, while AI taps only report the position to
 * itemClickListener.
 */
package com.ralsato.funindividuation.page

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.adapter.AiAdapter
import com.ralsato.funindividuation.adapter.FunTemplateMoreAdapter
import com.ralsato.funindividuation.adapter.SolidColorAdapter
import com.ralsato.funindividuation.bean.AIBgPresetBean
import com.ralsato.funindividuation.databinding.PageMoretEmplateBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.utils.ImageType
import app.config4.ComponentNavigator

class MoreTemplatePage : BaseDBFragment<PageMoretEmplateBinding>() {

    companion object {
        /**
         * Values for the "type" argument; initUi picks the list to show by comparing against them.
         */
        const val TYPE_SOLID_COLOR = 1
        const val TYPE_AI = 2
        const val TYPE_TEMPLATE = 3

        fun newInstance(
            type: Int,
            srcImageBean: ImageBean?,
            templateCategory: TemplateCategory?,
            itemClickListener: ((Int) -> Unit)? = null
        ): MoreTemplatePage {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putParcelable("srcImageBean", srcImageBean)
            bundle.putParcelable("templateCategory", templateCategory)
            return MoreTemplatePage().also {
                // The listener is stored on the instance directly; only the other three values go
                // through the arguments bundle.
                it.itemClickListener = itemClickListener
                it.arguments = bundle
            }
        }

    }

    /**
     * The instance is scoped to the activity, so these lists are the same ones other fragments of
     * that activity see.
     */
    private val viewModel: ResultPage.ResultPageViewModel by activityViewModels()

    /**
     * Each access reads the view model again, so nothing here is cached per fragment.
     */
    private val templates: MutableList<TemplateBean>
        get() = viewModel.templates

    private val aiBgPresets: List<AIBgPresetBean>
        get() = viewModel.aiBgPresets

    var srcImageBean: ImageBean? = null
    var srcBitmap: Bitmap? = null

    var itemClickListener: ((Int) -> Unit)? = null

    override fun getLayoutResId(): Int {
        return R.layout.page_moret_emplate
    }

    override fun initUi() {
        binding?.ivBack?.setOnClickListener { onBackClick(it) }
        val arguments = arguments ?: return
        srcImageBean = BundleCompat.getParcelable(arguments, "srcImageBean", ImageBean::class.java)
        // A null bitmap results when the file cannot be decoded, and it is passed to the adapters
        // as is.
        srcBitmap = BitmapFactory.decodeFile(srcImageBean?.mediaBean?.absolutePath)
        // A missing type falls back to the solid color list, while an unknown type only sets the
        // title and shows no list.
        val type = arguments.getInt("type", TYPE_SOLID_COLOR)

        when (type) {
            TYPE_SOLID_COLOR -> {
                binding?.tvTitle?.setText(com.ralsato.album.R.string.album_solid_color)
                showSolidColorList()
            }

            TYPE_AI -> {
                showAiBackgroundList()
            }

            TYPE_TEMPLATE -> {
                showTemplateList(arguments)
            }

            else -> {
                binding?.tvTitle?.setText(com.ralsato.album.R.string.album_solid_color)
            }
        }
    }

    private fun onBackClick(view: View) {
        onBackPressedSupport()
    }

    override fun onBackPressedSupport(): Boolean {
        pop()
        // Returning true consumes the back press after popping.
        return true
    }

    override fun pop() {
        super.pop()
        // The shared lists are cleared after popping, so the next page built from this view model
        // starts with empty template and preset lists.
        viewModel.templates.clear()
        viewModel.aiBgPresets.clear()
    }

    private fun showAiBackgroundList() {
        binding?.tvTitle?.setText(R.string.fun_ai_change_background)
        binding?.colorList?.let {
            val aiAdapter = AiAdapter(R.layout.item_ai_adapter_big)
            // The AI presets use two columns, with the large item layout.
            it.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
            it.adapter = aiAdapter
            // With no presets the adapter stays empty.
            if (aiBgPresets.isNotEmpty()) {
                aiAdapter.addData(aiBgPresets)
            }
            // The adapter position is passed unchanged, and a tap is ignored when no listener was
            // supplied.
            aiAdapter.setOnItemClickListener { _, _, position ->
                val callback = this.itemClickListener ?: return@setOnItemClickListener
                callback.invoke(position)
            }
        }
    }

    private fun showSolidColorList() {
        binding?.colorList?.let {
            it.layoutManager = GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false)
            val colorAdapter = SolidColorAdapter(srcBitmap, it.resources, true)
            it.adapter = colorAdapter
            colorAdapter.setOnItemClickListener { _, _, position ->
                val colorRes = colorAdapter.data[position]
                val solidShape = ImageBean(ImageType.RES, resId = colorRes)
                ComponentNavigator.openPersonalizedComposite(srcImageBean?.toImageParcelable(), solidShape.toImageParcelable(), ImageParcelable(), "")
            }
        }
    }

    private fun showTemplateList(arguments: Bundle) {
        val templateCategory = BundleCompat.getParcelable(
            arguments,
            "templateCategory",
            TemplateCategory::class.java
        )
        // The title comes from the category's ch or en field depending on the cached locale check,
        // and it is null when no category was passed.
        binding?.tvTitle?.text = if (DeviceBrandUtils.isChineseLocaleCached()) {
            templateCategory?.ch
        } else {
            templateCategory?.en
        }
        binding?.let {
            val adapter = FunTemplateMoreAdapter(srcBitmap, srcImageBean)
            // The list comes straight from the shared view model.
            adapter.setNewInstance(this.templates)
            it.colorList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.colorList.addItemDecoration(
                SpaceItemPositionDecoration(
                    1003, DensityUtils.dp2px(context, 5f)
                )
            )
            it.colorList.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                adapter.data.let { list ->
                    if (position < list.size) {
                        val template = list[position]
                        // The scheme from GsonUtils.toJson is the only template data passed on; both
                        // other images are empty.
                        val scheme = GsonUtils.toJson(template)
                        ComponentNavigator.openPersonalizedComposite(srcImageBean?.toImageParcelable(),
                            ImageParcelable(),
                            ImageParcelable(),
                            scheme)
                    }
                }
            }
        }
    }


    override fun openDataBind(): Boolean = true
}
