/*
 * Abstract row for a classification list: each row shows a title, optional action labels and a
 * nested RecyclerView whose adapter, layout manager and item decoration are built on first use and
 * cached on the row instance. Binding fills the header, wires the nested list when it is not
 * already showing this row's adapter, then starts an IO coroutine that loads the data source into
 * the adapter, resizes the list on Main and restores scroll state. Recycling cancels that job,
 * saves the scroll state, detaches the list and hands the over-scroll decor and layout manager to
 * the shared pool. Subclasses supply the adapter, data source and decoration, plus their own bind
 * and recycle hooks.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.AlbumStateStore
import com.ralsato.album.RecyclerViewSaveState
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.material.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import layout.IOverScrollDecor
import ralreno.RecyclerDecorations

/**
 * 目标多项类型:AlbumClassificationBean
 */
abstract class AlbumClassificationBean(
    @StringRes private val classificationName: Int,
    @StringRes private val moreName: Int = com.ralsato.album.R.string.album_more,
    private val showMultipleChoice: Boolean = false,
    private val showSystemAlbum: Boolean = false,
    val recycledViewPool: RecycledViewPool = RecycledViewPool()
) : AlbumMultiItemEntity<ItemAlbumClassificationBinding>,
    ViewDataBindingHeadOwner<ItemAlbumClassificationBinding> {
    /**
     * The key is the base class literal, not the subclass, so every subclass asks the pool for its
     * view type with the same key.
     */
    override val itemType = recycledViewPool.getViewType(AlbumClassificationBean::class.java)

    private var adapter: BaseQuickAdapter<Any, *>? = null

    /**
     * Built once and cached; later calls ignore the context passed in.
     */
    private fun getAdapter(context: Context) = adapter ?: createAdapter(context).apply {
        adapter = this
    }

    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * A null result from createItemDecoration is not cached, so that factory runs again on every
     * call.
     */
    private fun getItemDecoration(context: Context) =
        itemDecoration ?: createItemDecoration(context).apply {
            itemDecoration = this
        }

    /**
     * Set to null at recycle only when the pool accepts it, so the next bind builds a new one.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
        private set
    private fun getLayoutManager(context: Context) =
        layoutManager ?: createLayoutManager(context).apply {
            layoutManager = this
        }

    /**
     * The job for the current data load; cancelled at recycle and cleared by the job itself when
     * it finishes.
     */
    private var dataSourceJob: Job? = null

    override fun bindHolder(holder: BaseViewHolder, scope: CoroutineScope) {
        super.bindHolder(holder, scope)

    }


    /**
     * Obtained in initRecycleView when hasOverScroll is true; handed back to the pool and cleared
     * at recycle.
     */
    private var overScrollDecor: IOverScrollDecor<RecyclerView>? = null

    /**
     * Returns the resource id as decimal text, not the resolved string; it serves as the key into
     * AlbumStateStore.
     */
    open fun getClassificationName() = classificationName.toString()
    abstract fun createAdapter(context: Context): BaseQuickAdapter<Any, *>
    abstract fun obtainDataSource(context: Context): DataSource
    abstract fun createItemDecoration(context: Context): RecyclerView.ItemDecoration?
    open fun getDataSourceKey(): Any? = null
    open fun getOrientation(): Int = RecyclerView.HORIZONTAL
    open fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return recycledViewPool.obtainLinearLayoutManager(context, getOrientation())
    }


    open fun hasOverScroll(): Boolean = true

    /**
     * Called at wiring time and again after data loads, so an override can size the list from
     * adapter contents. The default is 95dp rounded, e.g. 190 px at density 2.
     */
    open fun getRecycleViewHeight(
        context: Context,
        adapter: BaseQuickAdapter<Any, *>
    ): Int {
        return dp2px(context, 95f).roundToInt()
    }

    fun dp2px(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    fun sp2px(context: Context, sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
    }

    /**
     * Order: shared view pool, height, adapter, layout manager, optional decoration, then
     * over-scroll decor, which is obtained only after the layout manager is set.
     */
    open fun initRecycleView(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<Any, *>,
        layoutManager: RecyclerView.LayoutManager,
        decoration: RecyclerView.ItemDecoration?
    ) {
        recyclerView.setRecycledViewPool(recycledViewPool)
        val layoutParams = recyclerView.layoutParams
        val context = recyclerView.context
        val height = getRecycleViewHeight(context, adapter)
        // Mutates the existing params in place, so the view must already have layoutParams here.
        layoutParams.height = height
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        decoration?.apply {
            recyclerView.addItemDecoration(this)
        }
        if (hasOverScroll()) {
            this.overScrollDecor = recycledViewPool.obtainOverScrollDecor(
                recyclerView,
                getOrientation()
            )
        }

    }

    /** Reloads the row's data; rows with live data override it. */
    open suspend fun refresh() {}
    open fun onMore() {}
    open fun onMultipleChoice() {}
    open fun onSystemAlbum() {}
    override fun recycledHolder(holder: BaseViewHolder, scope: CoroutineScope) {
        super.recycledHolder(holder, scope)
    }

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope
    ) {
        // Any exception from cancelling is swallowed so recycling always continues.
        try {
            dataSourceJob?.cancel()
        } catch (_: Exception) {

        }
        holder.dataBinding?.run {
            // Scroll state must be captured before the layout manager is detached below; the next
            // bind restores it.
            saveState = recyclerView.layoutManager?.onSaveInstanceState()
            this@AlbumClassificationBean.recycledViewPool.apply {
                recyclerView.adapter = null
                recyclerView.layoutManager = null
                RecyclerDecorations.clearItemDecorations(recyclerView)
                recycledOverScrollDecor(overScrollDecor)
                overScrollDecor = null
                // If the pool declines the layout manager, the cached one is kept and reused on
                // the next bind.
                if (recycledLinearLayoutManager(this@AlbumClassificationBean.layoutManager)) {
                    this@AlbumClassificationBean.layoutManager = null
                }
                // The subclass hook runs after the nested list has been fully detached.
                onRecycledHolder(holder, coroutineScope, this@run)

            }
        }

    }

    var saveState: Parcelable? = null
        private set

    /**
     * Ids 0 and -1 are skipped, leaving the view's current text unchanged.
     */
    fun TextView.setTextSafe(@StringRes stringRes: Int) {
        if (stringRes != 0 && stringRes != -1) {
            setText(stringRes)
        }
    }

    /**
     * Shows the view with the click action and runs [block] on it, or hides it and removes the click action.
     */
    private fun <T : View> T.setShowAndClickListener(
        show: Boolean,
        onClick: () -> Unit,
        block: ((T) -> Unit)? = null
    ) {
        if (show) {
            visibility = View.VISIBLE
            setOnClickListener { onClick() }
            block?.invoke(this)
            return
        }
        visibility = View.GONE
        setOnClickListener(null)
    }

    abstract fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    )

    abstract fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    )

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        payloads: List<Any>
    ) {
        holder.dataBinding?.run {
            // A payload bind only reapplies the title color; nothing else is rebound.
            tvClassificationName.setTextColor(tvClassificationName.context.resources.getColor(R.color.text_select_color1))

        }
    }

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
    ) {
        holder.dataBinding?.run {

            tvClassificationName.setTextSafe(classificationName)
            clClassification.setBackgroundColor(clClassification.context.resources.getColor(R.color.main_bg_color_white))
            tvClassificationName.setTextColor(tvClassificationName.context.resources.getColor(R.color.text_select_color1))
            tvMore.setTextColor(tvMore.context.resources.getColor(R.color.text_no_select_color1))
            tvMultipleChoice.setTextColor(tvMultipleChoice.context.resources.getColor(R.color.text_no_select_color1))
            tvSystemAlbum.setTextColor(tvSystemAlbum.context.resources.getColor(R.color.text_no_select_color1))
            // The more label is hidden only when moreName is -1; its text uses plain setText, not
            // setTextSafe.
            tvMore.setShowAndClickListener(moreName != -1, ::onMore) {
                tvMore.setText(moreName)
            }
            tvMultipleChoice.setShowAndClickListener(showMultipleChoice, ::onMultipleChoice)
            tvSystemAlbum.setShowAndClickListener(showSystemAlbum, ::onSystemAlbum)

            // A data source is obtained on every bind and handed back to the pool once loading
            // finishes.
            val dataSource: DataSource =
                obtainDataSource(recyclerView.context)
            val classificationAdapter = getAdapter(recyclerView.context)


            // Recycling sets the adapter to null, so a row bound again after recycling is always
            // rewired here.
            if (recyclerView.adapter != classificationAdapter) {
                initRecycleView(
                    recyclerView,
                    classificationAdapter,
                    getLayoutManager(recyclerView.context),
                    getItemDecoration(recyclerView.context)
                )
            }
            // Restores scroll state saved at the last recycle of this row.
            saveState?.run {
                recyclerView.layoutManager?.onRestoreInstanceState(this)
            }

            // The previous job reference is overwritten here without being cancelled first.
            dataSourceJob = coroutineScope.launch(Dispatchers.IO) {

                val context = recyclerView.context
                dataSource.bindDataSource(
                    context,
                    classificationAdapter,
                    getDataSourceKey()
                )

                // Height is measured after the data is bound, off the main thread; only the
                // layoutParams update is moved to Main.
                val height = getRecycleViewHeight(context, classificationAdapter)
                withContext(Dispatchers.Main) {
                    val layoutParams = recyclerView.layoutParams
                    layoutParams.height = height
                    // Reassigning the params applies the new height; mutating them alone does not.
                    recyclerView.layoutParams = layoutParams
                }


                // Only when no state was saved locally is the store queried, keyed by
                // getClassificationName(); failures are printed and ignored, leaving saveState
                // null.
                if (saveState == null) {
                    try {
                        saveState =
                            AlbumStateStore.instance.consumeBlendItem(
                                getClassificationName(),
                                RecyclerViewSaveState::class.java
                            )?.savedState
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    withContext(Dispatchers.Main) {

                        saveState?.run { recyclerView.layoutManager?.onRestoreInstanceState(this) }
                    }
                }



                // The data source goes back to the pool only after loading and any restore have
                // run.
                recycledViewPool.recycledDataSource(dataSource)
                // Cleared only if the field still points to this coroutine, so a newer bind's job
                // reference is kept.
                if (dataSourceJob == coroutineContext[Job]) {
                    dataSourceJob = null
                }
            }


            // The subclass hook runs on the calling thread right after the launch, before the data
            // load completes.
            onBindHolder(holder, coroutineScope, this)

        }


    }


}
