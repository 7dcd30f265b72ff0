/*
 * Shows the templates of one category in a staggered grid, filled from a view-model flow and
 * refreshed by pull-to-refresh, which reloads categories and then queries the repository again. A
 * tapped template goes to the hosting AlbumConfigActivity when there is one; otherwise the graft
 * template screen opens with the template as JSON. The category comes from the "cate_key" argument
 * written by newInstance, and the fragment pops itself when it is missing. The list's bottom
 * padding follows the heights reported by the activity's layout listener dispatch.
 */
package com.ralsato.knockout.pager.template

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.album.AlbumConfigActivity
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_ui.recyclerView.layoutManager.SpStaggeredGridLayoutManager
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.databinding.ItemTutorialsBinding
import com.ralsato.knockout.pager.template.adapter.TemplateAdapter1
import com.ralsato.material.GlobalLayoutListenerDispatch
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.MaterialRepository
import com.ralsato.material.repository.Status
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.config4.ComponentNavigator
import ralreno.RecyclerDecorations

class TemplateClassificationFragment1 : BaseVBFragment<ItemTutorialsBinding>() {

    private val viewModel:PagerTemplateViewModel by activityViewModels()
    override fun onBackPressedSupport(): Boolean =false

    private var adapter:TemplateAdapter1?=null

    override fun initUi() {

        val mAdapter= TemplateAdapter1(_mActivity as AppCompatActivity).also {
            it.isGridMode=true
        }
        adapter=mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
                //跳转
                val item=adapter?.getItem(position)
                // Taps on the EMPTY placeholder template are ignored.
                if (item==null || item== TemplateBean.EMPTY)return@setOnItemClickListener
                (_mActivity as? AlbumConfigActivity<*>)?.handleImage(ImageBean(ImageType.TEMPLATE,newTemplateBean = item))
                    ?:let {
                        ComponentNavigator.openGraftTemplate(GsonUtils.toJson(item),"主页热门_图片合成")
                    }
        }

        with(binding.recyclerView){
            // Turned off so items can scroll into the bottom padding that onHeightChanged sets.
            clipToPadding=false

            val space= DensityUtils.dpToPx(_mActivity,3f)
            RecyclerDecorations.setItemDecoration(this, SpaceItemDecoration(space))

            this.layoutManager=SpStaggeredGridLayoutManager(2,4).also {
                it.bindLifecycle(_mActivity,lifecycle)
            }
            adapter=mAdapter
        }


        val cate=arguments?.getParcelable<TemplateCategory>("cate_key")

        // pop() is followed by return, so below this line cate is smart-cast to non-null.
        if(cate==null) pop().also { return }

        // Kept so that a successful refresh can stop this observation.
        var job:Job?=null
        job=viewLifecycleOwner.lifecycleScope.launch {
            // With collectLatest, a new emission cancels unfinished handling of the previous one.
            // An empty list never clears the adapter; it starts a repository search for the
            // lowercased category instead.
            viewModel.observeTemplatesByCategory(cate.en.lowercase()).distinctUntilChanged().collectLatest {

                if(it.isNotEmpty()){
                    adapter?.setDiffNewData(it.toMutableList())
                }else{
                    //找仓库
                    viewModel.searchTemplatesInRepository(cate.en.lowercase())
                }
            }
        }


        with(binding.refreshLayout){
            this.setEnableLoadMore(false)
            this.setEnableRefresh(true)

            this.setOnRefreshListener {
                // Resets the template material status to Done before reloading.
                MaterialRepository.postState(MaterialType.TEMPLATE,Status.Done)

                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO){
                    viewModel.loadCategories {

                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO){

                            val finalReportList=viewModel.searchTemplatesInRepository(cate.en.lowercase())


                            runMainThread {

                                if(finalReportList.isNotEmpty()){
                                    // Once refresh returns data, the flow observer is cancelled so
                                    // that later emissions cannot overwrite the refreshed list. An
                                    // empty result keeps the observer and the old list.
                                    job?.cancel()
                                    job=null

                                    adapter?.setDiffNewData(finalReportList.toMutableList())
                                }

                                // The refresh indicator is finished whether or not the search
                                // found anything.
                                this@with.finishRefresh()
                            }
                        }
                    }
                }
            }
        }

                (_mActivity as? GlobalLayoutListenerDispatch.ListenerDispatchProvider)?.let {

                    // The observation is tied to the view lifecycle, so padding updates stop when
                    // the view is destroyed.
                    it.getListenerDispatchInstance()?.observeListener(viewLifecycleOwner,object : GlobalLayoutListenerDispatch.HeightChangeListener{
                        override fun onHeightChanged(height: Int) {
                            //把底部的padding设置成 高度
                            binding.recyclerView.setPadding(binding.recyclerView.paddingLeft,binding.recyclerView.paddingTop,binding.recyclerView.paddingRight,height)
                        }

                    })
                }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is dropped with the view, so the adapter?. calls in pending callbacks do
        // nothing afterwards.
        adapter=null
    }


    companion object{

        /**
         * The category must travel in the arguments under "cate_key", because initUi reads it from
         * there.
         */
        fun newInstance(templateCategory:TemplateCategory): TemplateClassificationFragment1 {
            val bundle=Bundle().apply {
                this.putParcelable("cate_key",templateCategory)
            }
            return TemplateClassificationFragment1().apply {
                this.arguments=bundle
            }
        }
    }

}
