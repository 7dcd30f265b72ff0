/*
 * Shows one category of material items in a four-column grid and hands a picked item back to
 * whoever opened it. initUi maps the entry code to a MaterialType, wires the refresh and retry
 * controls and posts setupAdapter, which fills screen-sized placeholders and then starts loading.
 * The "Mine" category reloads local stickers on every resume. Other categories observe repository
 * state and fetch through the activity-scoped MaterialViewModel. A tap returns the bean either as
 * a CC call result (finishing the activity) or as a fragment result under RESULT_REQUEST_KEY.
 */
package com.zenrazo.material

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.ScreenUtils
import com.zenrazo.material.adapter.MaterialAdapter
import com.ralsato.album.R
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.album.databinding.LayerMaterialItemsBinding
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.Result2
import com.ralsato.material.repository.Status
import com.ralsato.material.utils.MaterialImageLoader
import com.ralsato.material.viewmodel.MaterialViewModel

import app.config.toImageBean
import app.config4.ComponentNavigator

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaterialItemFragment : BaseVBFragment<LayerMaterialItemsBinding>(),
    OnItemResultClick, OnRefreshListener, MaterialCategoryListener {

    companion object {

        const val ARG_CATEGORY_KEY = "CLASS_NAME"

        const val RESULT_REQUEST_KEY = "MATERIAL-RESULT"
        const val RESULT_BEAN_KEY = "result-image-bean"

        /**
         * The bean and code are stored under the same keys that the lazy category and enterCode
         * getters read back.
         */
        fun newInstance(enterCode: Int, bean: MaterialCategoryBean): MaterialItemFragment {
            val args = Bundle()
            args.putParcelable(ARG_CATEGORY_KEY, bean)
            args.putInt("ENTER_CODE", enterCode)
            val fragment = MaterialItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 0 acts as "not yet read", so a missing or 0 argument is looked up again on every access. A
     * nonzero value set through onCategorySelected sticks.
     */
    var enterCode: Int = 0
        get() {
            if (field == 0) {
                field = arguments?.getInt("ENTER_CODE") ?: 0
            }
            return field
        }
        private set

    /**
     * null means "not yet read". API 33+ uses the typed getParcelable, and older versions use the
     * untyped one.
     */
    var category: MaterialCategoryBean? = null
        get() {
            if (field == null) {
                field = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getParcelable(
                        ARG_CATEGORY_KEY,
                        MaterialCategoryBean::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    arguments?.getParcelable(ARG_CATEGORY_KEY)
                }
            }
            return field
        }
        private set

    var items: MutableList<Any>? = null
    var adapter: MaterialAdapter? = null

    var materialType: MaterialType = MaterialType.BACKGROUND
    val viewModel: MaterialViewModel by activityViewModels()

    override fun initUi() {
        // The type is derived only here, so a later enterCode change from onCategorySelected
        // leaves materialType as it was. Codes other than 1004–1006 fall back to BACKGROUND.
        materialType = when (enterCode) {
            1004 -> MaterialType.STICKER
            1005 -> MaterialType.BACKGROUND
            1006 -> MaterialType.MASK
            else -> MaterialType.BACKGROUND
        }
        val gridLayoutManager = SpGridLayoutManager(
            _mActivity,
            4,
            5
        )
        binding.rvStick.layoutManager = gridLayoutManager
        // The span count is read back from the manager so the placeholder math below uses the same
        // value as the grid.
        val spanCount = gridLayoutManager.spanCount

        binding.rvStick.addItemDecoration(
            SpaceItemDecoration(
                CommonHelpers.dpToPx(4f, _mActivity)
            )
        )

        binding.smartRefresh.setOnRefreshListener(this)
        binding.btnRetry.setOnClickListener {
            loadData()
        }
        binding.clError.setOnClickListener {
            Log.e("","")
        }
        // Posting defers setup until the RecyclerView has been laid out, so binding.root.height is
        // measured when the placeholder rows are computed.
        binding.rvStick.post {
            setupAdapter(spanCount, binding)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun onResult(view: View?, data: ImageBean, position: Int) {
        val callId = CCUtil.getNavigateCallId(_mActivity)
        // A pending CC call is answered directly unless the host activity's class name contains
        // "MainActivity". In that case, as when there is no call id, the result goes out as a
        // fragment result.
        if (callId != null && !_mActivity.javaClass.simpleName.contains("MainActivity")) {
            CC.sendCCResult(callId, CCResult.successWithNoKey(data))
            _mActivity.finish()
            return
        }
        val result = Bundle()
        result.putParcelable(RESULT_BEAN_KEY, data)
        setFragmentResult(RESULT_REQUEST_KEY, result)
    }

    fun addFeedbackFooter() {
        // This does nothing before an adapter exists. Existing footers are removed first, so
        // repeated calls after each load leave exactly one footer.
        val adapter = this.adapter ?: return
        val inflate = LayoutInflater.from(_mActivity)
            .inflate(R.layout.item_material_bottom_layout, null, false)
        inflate.findViewById<View>(R.id.tv_sticker_feedback)!!
            .setOnClickListener {
                ComponentNavigator.openFeedbackActivity(_mActivity)
            }
        adapter.removeAllFooterView()
        adapter.addFooterView(inflate)
    }

    private fun setupAdapter(spanCount: Int, binding: LayerMaterialItemsBinding) {
        // 计算填满首屏所需的空白占位数
        val padding = CommonHelpers.dpToPx(4f, _mActivity) * spanCount * 2
        // Cell width is (ScreenUtils.getAppScreenWidth() minus padding) over spanCount; rows is root height minus
        // padding over that width, truncated. With spanCount 4, 4dp = 12px, a value of 1080 and
        // height 1800: padding 96, width 246, rows 6, so 24 placeholders.
        val blank = ((ScreenUtils.getAppScreenWidth() - padding) / spanCount).let {
            ((binding.root.height - padding) * 1f / it).toInt() * spanCount
        }
        items = ArrayList<Any>(blank).apply {
            repeat(blank) {
                add(ImageBean.EMPTY)
            }
        }

        // The Mine category skips the placeholders and starts with the local sticker list.
        val list = if (isMineCategory()) {
            getMineItems()
        } else {
            items!!
        }

        val adapter = MaterialAdapter(materialType, list, lifecycleScope, this)
        if (!isMineCategory()) {
            // 添加底部View
            // 确保Fragment处于活跃状态且context可用
            if (!isAdded || !parentFragmentManager.fragments.contains(this)) {
                return
            }
            // This assignment comes before addFeedbackFooter because that method reads
            // this.adapter and returns early while it is null.
            this.adapter = adapter
            addFeedbackFooter()
        }

        this.adapter = adapter
        binding.rvStick.adapter = adapter
        lifecycleScope.launch {
            if (isMineCategory()) {
                //"Mine".equals(category?.className) 必须进行数据刷新
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    withContext(Dispatchers.Main) {
                        onRefresh(binding.smartRefresh)
                    }
                }
                return@launch
            }
            // After a 250 ms wait, an Error status clears the list and shows the empty view.
            // loadData then starts the actual fetch.
            delay(250)
            MaterialRepository.getState(materialType)
            MaterialRepository.getStateObservable(materialType)?.observe(this@MaterialItemFragment) {
                if (it is Status.Error) {
                    this@MaterialItemFragment.adapter?.setNewInstance(null)
                    this@MaterialItemFragment.binding.clEmpty.visibility = View.VISIBLE
                }
            }
            loadData()
        }
    }

    fun getMineItems(): MutableList<Any> {
        val mine = MaterialImageLoader.getMineStickers(_mActivity).apply {
            // The Int 1 at index 0 is a leading entry, so a list of size 1 means no saved
            // stickers. onRefresh relies on this to show the empty view.
            add(0, 1) // 首位插入占位项
        }
        return mine
    }

    fun isMineCategory(): Boolean {
        // This is true only for the sticker entry code 1004 combined with the className "Mine".
        return enterCode == 1004 && category?.className == "Mine"
    }

    fun loadData() {
        // Both overlays are hidden before each attempt, and a null or EMPTY category stops here
        // with the views cleared.
        binding.clError.visibility = View.GONE
        binding.clEmpty.visibility = View.GONE
        val category = category ?: return
        if (category == MaterialCategoryBean.EMPTY) return
        viewModel.getMaterial(materialType, category.className) {
            //结果回调
            when (it) {
                is Result2.Success -> {
                    val result = ArrayList<Any>()
                    // Each returned item becomes an ImageBean via toImageBean(false). The list
                    // then replaces the adapter data, including any placeholders.
                    for (i in it.value) {
                        result.add(i.toImageBean(false))
                    }
                    adapter?.setNewInstance(result)
                    addFeedbackFooter()
                }

                is Result2.Error -> {
                    // Only code 20001 drops the footer and shows the error panel with its retry
                    // button. Other error codes leave the current list untouched.
                    if (it.code == 20001) {
                        adapter?.removeAllFooterView()
                        binding.clError.visibility = View.VISIBLE
                    }
                }

                else -> {
                    // Any other result only re-adds the feedback footer.
                    addFeedbackFooter()
                }
            }
        }
    }

    /**
     * Every path calls refreshLayout.finishRefresh() once; the network path does it on Main inside the
     * callback.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The Mine path refreshes synchronously from local storage. The empty view appears when
        // only the leading entry remains.
        if (isMineCategory()) {
            val newItems = getMineItems()
            adapter?.setNewInstance(newItems)
            with(binding){
                if(newItems.size == 1){
                    clEmpty.visibility = View.VISIBLE
                }else{
                    clEmpty.visibility = View.GONE
                }
            }
            refreshLayout.finishRefresh()
            return
        }
        category?.let {
            viewModel.refreshMaterialByNet(materialType, it.className) {
                //结果回调
                lifecycleScope.launch(Dispatchers.Main) {
                    refreshLayout.finishRefresh()
                }
            }
            // This return keeps the trailing finishRefresh for the case where no category is set.
            return
        }
        refreshLayout.finishRefresh()
    }

    override fun onCategorySelected(enterCode: Int, bean: MaterialCategoryBean) {
        // Only category, enterCode and the data change here. The adapter, its materialType and the
        // observers from setupAdapter stay as they were.
        this.category = bean
        this.enterCode = enterCode
        loadData()
    }
}
