/*
 * Turns one template category into a section of the album classification list. The section
 * supplies its title, a lowercase data-source key and a shared item decoration. Its adapter has
 * one template binder whose clicks reach the listener. The adapter and the data source both come
 * from the shared RecycledViewPool. The companion loads every category and hands one bean per
 * category to a caller's callback.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.TemplateBinder
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.adapter.classification.dataSource.TemplateDataSource
import com.ralsato.album.adapter.classification.listener.OnTemplateListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.common_ui.R
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.getBackgroundFile
import com.ralsato.material.repository.TemplateRepository
import com.ralsato.material.repository.TemplateRepository2
import com.ralsato.material.utils.ImageType
import kotlinx.coroutines.CoroutineScope

class TemplateBean(
    private val cateBean: TemplateCategory,
    private val itemDecoration: ItemDecoration,
    private val listener: OnTemplateListener,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(0, recycledViewPool = recycledViewPool) {


    /**
     * Builds a pool-aware adapter with a single TemplateBinder registered, so template items get
     * view types from the shared pool.
     */
    override fun createAdapter(context: Context): BaseQuickAdapter<Any, *> {
        val quickAdapter = BaseRecycleBinderAdapter(recycledViewPool)

        val binder = TemplateBinder {
            val file = it.getBackgroundFile()


            // A template opens if its background file is already on disk or the network is up. It
            // is blocked only when both are missing. For example, a downloaded template still
            // opens offline, but an undownloaded one offline shows the network-error toast.
            if (!(file?.exists() == true || NetworkUtils2.isNetworkAvailable())) {
                ToastHelper.showToastRes(BaseApp.context, R.string.home_network_error, 1)
            } else {
                listener.onImage(ImageBean(ImageType.TEMPLATE, newTemplateBean = it))
            }
        }
        quickAdapter.addItemBinderAndRegister(
            binder
        )

        return quickAdapter
    }

    /**
     * Every bean from forEachTemplateBeans gets the same decoration instance, so changing it
     * affects all template sections.
     */
    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        return itemDecoration
    }

    override fun getClassificationName(): String {
        return cateBean.getName()
    }

    /**
     * Lowercasing makes keys that differ only in letter case refer to the same data source.
     */
    override fun getDataSourceKey(): Any {
        return cateBean.en.lowercase()
    }

    override fun onMore() {
        listener.onMoreTemplate(cateBean)
    }

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {
        // Only the title is bound here. The text is set only when the holder has a binding and
        // getTvClassificationName finds a view.
        holder.dataBinding?.let {
            getTvClassificationName(it)?.text = cateBean.getName()
        }
    }

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {
    }

    /**
     * Removing the pooled entry before returning it means the same pooled instance is never handed
     * to two sections at once. When the pool has none, a new one is created through the pool.
     */
    override fun obtainDataSource(context: Context): TemplateDataSource {
        // Reuse a pooled data source if one is available
        val source: DataSource? = recycledViewPool.dataSourceMap[TemplateDataSource::class.java]
        if (source != null) {
            recycledViewPool.dataSourceMap.remove(TemplateDataSource::class.java)
            return source as TemplateDataSource
        }
        return recycledViewPool.createDataSource(TemplateDataSource::class.java) as TemplateDataSource
    }

    companion object {
        /**
         * Runs the repository call as a suspend function, then calls covert once per category in
         * repository order. No categories means covert is never called. All beans share one
         * decoration and one pool.
         */
        suspend fun forEachTemplateBeans(
            context: Context,
            listener: OnTemplateListener,
            pool: RecycledViewPool,
            covert: (TemplateBean) -> Unit
        ) {
            val templateRepository = TemplateRepository(TemplateRepository2(context))

            val templateItemDecoration =
                ItemDecoration(
                    1003, ImageDrawUtils.dpToPx(5f, context)
                )
            val templateCates = templateRepository.getTemplateCategories()

            if (templateCates.isNotEmpty()) {
                templateCates.forEach {
                    covert(TemplateBean(it, templateItemDecoration, listener, pool))
                }
            }

        }
    }

    /**
     * Scales the base height by 1.5 and truncates. For example, a base of 200px gives 300px and
     * 201px gives 301 (301.5 truncated).
     */
    override fun getRecycleViewHeight(context: Context, adapter: BaseQuickAdapter<Any, *>): Int {
        return (super.getRecycleViewHeight(context, adapter) * 1.5f).toInt()
    }


}
