/*
 * Shows saved drafts as a staggered grid of thumbnail cards and lets the user copy or delete each
 * one. Construction starts an IO load that scans the draft root, keeps directories holding both
 * the project file and the thumbnail, sorts them newest first and publishes them on the main
 * thread, then deletes every rejected entry. Copy and delete first pass a fee check; when it
 * reports a lock, the work is parked in pendingAction for outside code to run later. Card sizes
 * depend on spanCount, so onSpanChanged must recompute them before rebinding.
 */
package com.ralsato.knockout.pager.draft

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.MediaStoreSignature
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_ui.save.utils.HightFeaturesUtil
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.knockout.R
import com.ralsato.material.bean.HighFunBean
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount

import java.io.File

import app.draft.DraftStore
import app.events.UiEvents
import dialog.builder.DialogButtonBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.max

import me.jessyan.autosize.AutoSizeConfig

import span.SpanChangeListener

/**
 * Rows bind from item_draft, and span changes resize the cards to the new column count. The given
 * scope runs every load, copy and delete, and init launches a load, so the scope must be usable at
 * construction.
 */
class DraftAdapter(_mActivity: AppCompatActivity, var lifecycleScope: CoroutineScope)
    : BaseQuickAdapter<DraftAdapter.DraftItem, BaseViewHolder>(R.layout.item_draft), SpanChangeListener {

    val activity: AppCompatActivity = _mActivity

    /**
     * Holds a copy or delete that the fee check refused. The action clears itself once it has run,
     * and the adapter only assigns it, never invokes it.
     */
    var pendingAction:(()->Unit)?=null
    /**
     * Called on the main thread after each load finishes, including empty results, and after a
     * successful delete.
     */
    var onRefreshFinished: (() -> Unit)? = null
    var refreshing = false
    /**
     * While true, the copy and delete icons are hidden at bind time, and taps on them are
     * forwarded as plain item clicks.
     */
    var editMode = false
    private var refreshJob: Job? = null
    var itemPadding = 0
        private set
    private var spanCount = 2
    private var draftDir: File? = null
    private var itemWidth = 0
    private var minThumbHeight = 0
    private var highFunConfig: HighFunBean? = null

    /**
     * Cleared while a copy or delete is in flight, so repeated taps fall through to item clicks
     * instead of starting a second operation. It is restored when the operation ends or is parked.
     */
    private var clickEnabled=true

    /**
     * Mirrors the lock rule used in convert: with limit index 3, positions 0 to 2 return false and
     * 3 onward return true, unless the flag is set or the index is -1.
     */
    fun isLimitedPosition(position: Int): Boolean{
        val bean = highFunConfig ?: return false
        val flag = CUtils.isMmkvFlagSet()
        if(flag || bean.limitUseArrayIndex==-1 || position<bean.limitUseArrayIndex){
            return false
        }
        return true
    }
    /**
     * DraftItem does not override equals, so contains checks identity, and items rebuilt by a
     * reload never match entries kept from before.
     */
    val selectedItems: ArrayList<DraftItem> by lazy { newSelectionList() }

    init{
        draftDir= DraftStore.rootDir
        refreshAsync()
        calculateItemSizes()
        highFunConfig = HightFeaturesUtil.findOrCreateBean(HightFeaturesUtil.HightFun.VD)
        setDiffCallback(DraftDiffCallback())
        clickEnabled=true
    }
    /**
     * Removes the draft directory on disk only; callers must drop the row themselves. An
     * out-of-range position, such as -1 from a failed lookup, returns false without touching
     * files.
     */
    private fun delete(position: Int):Boolean{
        if(position<0 || position>=itemCount) return false
        return FileUtils.delete(getItem(position).file)
    }

    private fun newSelectionList() = ArrayList<DraftItem>()

    /**
     * Returns true when the feature must stay blocked. With flag false it returns false at once.
     * Otherwise: no fee config unlocks; a config with remaining uses unlocks and, when
     * isRightConsume is set, spends one. Failing those, it posts the VIP event, or blocks silently
     * when createFun is false, or posts the fee dialog event with the share state.
     * GlobalConfig.dialogContent is cleared on every path after being passed along.
     */
    private suspend fun isFunUseLock(flag: Boolean, tag: String, createFun: Boolean,isRightConsume: Boolean): Boolean {
        var locked = flag
        if(locked){
            val feeConfigRepository = DatabaseProvider.feeConfigRepository
            val feeConfig = feeConfigRepository.getFeeConfigByFeePoint(tag)

            locked = if(feeConfig==null){
                false
            }else if(feeConfig.hasAvailableCount()){
                if(isRightConsume){
                    feeConfigRepository.consumeUnlock(feeConfig)
                }
                false
            }else if(feeConfig.rightEnterVipUI){
                //首选进入VIP
                UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.dialogContent))
                true
            }else if(!createFun){
                true
            }else {
                val shareApp = feeConfigRepository.isShareApp()
                //显示Dialog
                UiEvents.postMainEvent(MainEvent(1003, feeConfig,shareApp==0,GlobalConfig.dialogContent))
                true
            }
        }
        GlobalConfig.dialogContent = null
        return locked
    }

    /**
     * Runs the fee check off the main thread, then either copies the tapped draft to a new
     * timestamped directory and inserts it at the top, or parks that work in pendingAction.
     */
    private fun onCopyClick(holder: BaseViewHolder) {
        if (!clickEnabled || editMode) {
            setOnItemClick(holder.itemView, holder.layoutPosition)
            return
        }
        clickEnabled = false

        lifecycleScope.launch {
            // The check is skipped when isMmkvFlagSet reports true; if reading it throws, the
            // check still runs.
            val flag = try { !CUtils.isMmkvFlagSet() } catch (_: Exception) { true }
            val override = withContext(Dispatchers.IO) {
                isFunUseLock(flag, "draft_copy", true,true)
            }
            // When locked, the copy is stored in pendingAction and only runs when something
            // invokes it. The draft is taken at tap time and looked up again then.
            if (override) {
                clickEnabled = true
                // Only the item reference is kept, not the position, because rows may shift before
                // the parked action runs.
                val target = getItemOrNull(holder.layoutPosition)
                pendingAction = {
                    lifecycleScope.launch {
                        delay(200)
                        // If the draft was removed, or the list was reloaded with new DraftItem
                        // objects, indexOf yields -1, renameItemAt returns null and nothing is
                        // added.
                        val item = renameItemAt(if (target == null) -1 else data.indexOf(target))
                        if(item!=null) withContext(Dispatchers.Main){ addDraftToTop(item)  }
                        pendingAction = null

                    }
                }
            } else {
                val item = renameItemAt(holder.layoutPosition)
                if(item!=null) withContext(Dispatchers.Main){ addDraftToTop(item)  }
                clickEnabled = true
            }
        }
    }

    /**
     * Inserting at 0 shifts every position, so the whole range is rebound to refresh the
     * position-dependent lock icons, and the grid scrolls to show the new card. A missing or
     * non-staggered layout manager is ignored.
     */
    private fun addDraftToTop(item: DraftItem){
        addData(0, item)
        try {
            (recyclerView.layoutManager as StaggeredGridLayoutManager).let {
                it.scrollToPosition(0)
                notifyItemRangeChanged(0,itemCount)
                it.requestLayout()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Uses the same fee check as copy, but on success deletes the draft directory and removes its
     * row. A parked delete resolves its target by identity when it runs, so a vanished draft
     * deletes nothing.
     */
    private suspend fun deleteFlow(holder: BaseViewHolder) {
        val flag = try { !CUtils.isMmkvFlagSet() } catch (_: Exception) { true }
        val override = withContext(Dispatchers.IO) {
            isFunUseLock(flag, "draft_copy", true,true)
        }
        if (override) {
            clickEnabled = true
            val target = getItemOrNull(holder.layoutPosition)
            pendingAction = {
                lifecycleScope.launch {
                    delay(200)
                    val position = if (target == null) -1 else data.indexOf(target)
                    val isRemoved = delete(position)
                    if(isRemoved){
                        withContext(Dispatchers.Main){
                            removeAt(position)
                            onRefreshFinished?.invoke()
                        }

                    }
                    pendingAction = null
                }
            }
        } else {
            val isRemoved = delete(holder.layoutPosition)
            if(isRemoved){
                withContext(Dispatchers.Main){
                    removeAt(holder.layoutPosition)
                    onRefreshFinished?.invoke()
                }
            }
            clickEnabled = true
        }
    }


    /**
     * Asks for confirmation first. Only the positive listener starts deleteFlow, and clickEnabled
     * is cleared there rather than on tap, so a dismissed dialog leaves clicks enabled.
     */
    private fun onDeleteClick(holder: BaseViewHolder) {
        if (!clickEnabled || editMode) {
            setOnItemClick(holder.itemView, holder.layoutPosition)
            return
        }

        DialogButtonBuilder.withMessage(
            DialogBuildFactory(activity).createMessageBuilder()
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title),
            com.ralsato.material.R.string.delete_hint)
            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
            .setEnabled(false)
            .withPositiveListener { _, controller ->
                // 关闭对话框后进入处理流程
                controller.dismiss()
                clickEnabled=false
                lifecycleScope.launch {
                    deleteFlow(holder)
                }
            }
            .withNegativeListener { _, controller ->
                controller.dismiss()
            }
            .build()
            .showSafely()
    }

    // 异步加载草稿，正在加载时跳过
    fun refreshAsync() {
        // A load already running is kept and this call is dropped, so overlapping requests never
        // run two scans at once.
        if (refreshJob?.isActive == true) return


        refreshJob = lifecycleScope.launch(Dispatchers.IO) {
            try{
                // Exceptions from scanning are swallowed, so onRefreshFinished is not called when
                // loading fails before reaching it.
                loadDrafts()
            }catch(_: Exception){

            }
        }
    }
    /**
     * Example: a 1080 px screen, two columns and 5 dp padding at density 3 (15 px) give itemWidth
     * 1080 / 2 - 30 = 510, and minThumbHeight becomes 270 px.
     */
    private fun calculateItemSizes() {
        itemPadding = CommonHelpers.dpToPx(5f,activity)
        minThumbHeight = CommonHelpers.dpToPx(90f,activity)
        itemWidth = AutoSizeConfig.getInstance().screenWidth / spanCount - itemPadding * 2
    }

    fun setViewSize(view: View, width: Int, height: Int) {
        val lp = view.layoutParams
        // Layout params are reassigned only on a real change, which avoids a layout request on
        // every bind of the same size.
        if (lp.width != width || lp.height != height) {
            lp.width = width
            lp.height = height
            view.layoutParams = lp
        }
    }

    /**
     * Sizes must be recomputed before the full rebind, since convert reads itemWidth to size every
     * card.
     */
    override fun onSpanChanged(oldSpan: Int, newSpan: Int) {
        spanCount=newSpan
        calculateItemSizes()

        notifyDataSetChanged()
    }
    /**
     * Copies the draft directory to a sibling named from the text before the first dash plus the
     * current milliseconds, so "cutout-100" becomes "cutout-" followed by the current time. A name
     * without a dash keeps the whole name as the prefix.
     */
    fun renameItem(item: DraftItem): DraftItem{
        val file=item.file
        val saveDir = file.getParent()
        //判断saveDir是否为null
        if(saveDir==null){
            return item
        }

        val fileName=file.getName()
        val splitIndex = fileName.split("-")

        val newFile = System.currentTimeMillis()
        val newFilePath = "$saveDir/${splitIndex[0]}-${newFile}"
        val newFileObj = File(newFilePath)

        FileUtils.copy(file,newFileObj)

        return DraftItem(newFileObj)
    }

    /**
     * These prefix checks pick the card title in convert. A draft matching neither leaves the
     * title text unchanged.
     */
    fun isCutoutDraft(file: File): Boolean {
        return file.name.startsWith("cutout-")
    }
    fun isGraftDraft(draftItem: File): Boolean {
        return draftItem.name.startsWith("graft-")
    }

    /**
     * Same copy as renameItem, but looked up by position. It returns null for an out-of-range
     * index or a file without a parent, so callers can skip insertion.
     */
    fun renameItemAt(position: Int): DraftItem?{
        if(position<0 || position>=itemCount) return null
        val item = getItem(position)
        val path=item.file
        val saveDir = path.parent ?: return null
        val fileName=path.name

        val splitIndex = fileName.split("-")

        val newFile = System.currentTimeMillis()
        val newFilePath = "$saveDir/${splitIndex[0]}-${newFile}"
        val newFileObj = File(newFilePath)

        FileUtils.copy(path,newFileObj)

        return DraftItem(newFileObj)
    }
    /**
     * Wraps one draft directory. Size and timestamp are read lazily from its thumbnail file and
     * cached, with zero meaning not yet known.
     */
    class DraftItem(
        val file: File,
        var selected: Boolean = false,
        private var lastModified: Long=0
    ) {
        private var width: Int = 0
        private var height: Int = 0

        val thumbnail: File
            get() = File(file,"thumbnail")

        /**
         * Keyed on the thumbnail's modification time, so Glide reloads the image when the
         * thumbnail is rewritten under the same path. It is computed once, so a later timestamp
         * change on this instance is not seen.
         */
        val signature: MediaStoreSignature by lazy { MediaStoreSignature("",getLastModified(),0) }

        fun sameLastModifiedAs(other: DraftItem): Boolean {
            return lastModified==other.lastModified
        }

        /**
         * A missing thumbnail leaves width and height at zero, so each call retries reading the
         * file.
         */
        fun getHeight(): Int {
            if(height==0)
                loadBitmapSize()
            return height
        }

        fun getWidth(): Int {
            if(width==0)
                loadBitmapSize()
            return width
        }

        fun loadBitmapSize() {
            val thumbnail = thumbnail
            if(thumbnail.exists()){
                val imageSize = BitmapUtils2.getImageSize(thumbnail)
                width=imageSize.x
                height=imageSize.y
            }
        }

        /**
         * Zero stays as "unknown", so a missing thumbnail is checked again on later calls; once
         * nonzero, the value never changes for this instance.
         */
        fun getLastModified(): Long {
            if(lastModified==0L){
                val thumbnail = thumbnail
                if(thumbnail.exists()){
                    try {
                        lastModified=thumbnail.lastModified()
                    }catch (e: Exception){

                    }
                }
            }
            return lastModified
        }

        /**
         * Reading the timestamp at construction fills the field that sameLastModifiedAs compares
         * directly.
         */
        init {
            getLastModified()
        }
    }

    /**
     * Runs on IO from refreshAsync and switches to the main thread for every adapter change.
     */
    private suspend fun loadDrafts() {
        // A missing root directory clears the list and returns before the cleanup step, so nothing
        // is deleted.
        if (draftDir == null || draftDir?.exists()==false) {
            withContext(Dispatchers.Main) {
                setNewInstance(null)
                onRefreshFinished?.invoke()
            }
            return
        }

        val deleteFiles = ArrayList<File>()
        var hasChange: Boolean = false
        // Keeps a directory only when exactly two of its entries are a .knockout file or one named
        // thumbnail. Every rejected entry, loose files included, is queued for deletion after the
        // list is published.
        val files = draftDir!!.listFiles { pathname ->
            if (pathname.isDirectory) {
                val flag = pathname.list { _, name ->
                    return@list name.endsWith(".knockout") || "thumbnail" == name
                }

                if (flag != null && flag.size == 2) {   //这里是当两个文件都存在才保留
                    return@listFiles true
                }
            }
            deleteFiles.add(pathname)
            false
        }


        if (files.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                setNewInstance(null)
                onRefreshFinished?.invoke()
            }

        } else {


            val newList = ArrayList<DraftItem>(files.size)
            files.forEach { file ->
                val draftItem = DraftItem(file)
                newList.add(draftItem)
            }

            // 按照lastModified排序,最新修改时间排前面
            newList.sortWith(Comparator { it1, it2 ->
                if(it1.getLastModified()>it2.getLastModified()){
                    return@Comparator -1
                }else if(it1.getLastModified()<it2.getLastModified()){
                    return@Comparator 1
                }else{
                    return@Comparator 0
                }
            })

            withContext(Dispatchers.Main) {
                // The change test compares the count, then each index by directory and timestamp,
                // stopping at the first difference. For example, the same three drafts in the same
                // order with equal timestamps leave hasChange false.
                hasChange=itemCount!=files.size

                if(!hasChange){
                    newList.forEachIndexed { i, item ->
                        if(!hasChange){
                            val old = getItemOrNull(i)
                            if(old!=null){
                                hasChange=item.file!=old.file || item.getLastModified()!=old.getLastModified()
                            }else{
                                hasChange=true
                            }
                        }
                    }
                }

                if(hasChange){
                    // The callback runs after the diff is applied. The full-range rebind and span
                    // reassignment refresh the position-based lock icons and the staggered card
                    // placement.
                    setDiffNewData(newList){
                        try{
                            val manager = recyclerView.layoutManager as StaggeredGridLayoutManager
                            notifyItemRangeChanged(0,itemCount)
                            manager.scrollToPosition(0)
                            //通知管理器重新计算位置
                            manager.invalidateSpanAssignments()
                        }catch (_: Exception){

                        }
                        onRefreshFinished?.invoke()
                    }
                }else{
                    if(itemCount>0){
                        try {
                            // The true payload routes to the payload convert, which refreshes the
                            // lock, thumbnail and buttons without resizing cards.
                            notifyItemRangeChanged(0,itemCount,true)
                        }catch (_: Exception){

                        }
                    }
                    onRefreshFinished?.invoke()
                }
            }
        }


        // Cleanup runs after the UI update, so invalid entries are removed from disk even when no
        // draft remains.
        try {
            deleteFiles.forEach{
                FileUtils.delete(it)
            }
        }catch (re: Exception){

        }
    }

    // 提供删除方法
    fun delete(item: DraftItem): Boolean {
       return FileUtils.delete(item.file)
    }

    /**
     * Clearing the Glide request stops an in-flight load from landing in a recycled view.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val thumbnailView = holder.getViewOrNull<ImageView>(R.id.draft_thumbnail)
        if(thumbnailView!=null){
            Glide.with(thumbnailView).clear(thumbnailView)
        }
    }

    // 局部刷新：更新锁定状态、缩略图和按钮
    override fun convert(holder: BaseViewHolder, item: DraftItem, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val highFunConfig=highFunConfig
        if(highFunConfig!=null){
            // The lock shows when the flag is unset, a limit index exists and the row is at or
            // beyond it; limit 3 locks rows 3 onward.
            val lockVisibility = if(!CUtils.isMmkvFlagSet() && highFunConfig.limitUseArrayIndex!=-1
                && holder.layoutPosition>=highFunConfig.limitUseArrayIndex) View.VISIBLE else View.GONE
            holder.getViewOrNull<Group>(R.id.lock_group)?.visibility=lockVisibility
        }
        val fileRef=item.thumbnail
        val thumbnailView = holder.getView<ImageView>(R.id.draft_thumbnail)
        thumbnailView.setImageDrawable(null)
        Glide.with(thumbnailView).load(fileRef).signature(item.signature).into(thumbnailView)
        val ivCopy=holder.getView<ImageView>(R.id.iv_copy)
        val ivDelete=holder.getView<ImageView>(R.id.iv_delete)
        holder.getView<ConstraintLayout>(R.id.view_mask).visibility=if(selectedItems.contains(item)) View.VISIBLE else View.GONE
        ivCopy.visibility=if(editMode) View.GONE else View.VISIBLE
        ivDelete.visibility=ivCopy.visibility
    }

    /**
     * Full bind: sets the title by prefix, hooks up copy and delete, sizes the card from the
     * thumbnail's aspect ratio and loads the thumbnail.
     */
    override fun convert(helper: BaseViewHolder, item: DraftItem) {
          //初始化view
        val isGraftDraft = isGraftDraft(item.file)
        val isCutoutDraft = isCutoutDraft(item.file)
        if(isGraftDraft){
            helper.setText(R.id.draft_title,com.ralsato.common_ui.R.string.title_blend)
        }else if(isCutoutDraft){
            helper.setText(R.id.draft_title,com.ralsato.common_ui.R.string.title_cutout)
        }
        val ivCopy=helper.getView<ImageView>(R.id.iv_copy)
        val ivDelete=helper.getView<ImageView>(R.id.iv_delete)

        val viewMask=helper.getView<ConstraintLayout>(R.id.view_mask)

        viewMask.visibility=if(selectedItems.contains(item)) View.VISIBLE else View.GONE
        ivCopy.visibility=if(editMode) View.GONE else View.VISIBLE
        ivDelete.visibility=ivCopy.visibility

        // The listeners capture the holder, not the position, so copy and delete act on the row's
        // position at tap time.
        ivDelete.setOnClickListener{
            onDeleteClick(helper)
        }
        ivCopy.setOnClickListener {
            onCopyClick(helper)
        }

        val thumbnailView = helper.getView<ImageView>(R.id.draft_thumbnail)
        thumbnailView.setImageDrawable(null)
        val fileRef=item.thumbnail
        try {
            val height = item.getHeight()
            val width = item.getWidth()

            // The height scales the thumbnail to itemWidth with a floor. A 1000 by 1500 thumbnail
            // at itemWidth 510 gives 765, which beats the 270 floor, and adding 30 padding gives
            // 795. A zero width throws here and is caught below, skipping sizing, image load and
            // the lock update.
            setViewSize(helper.itemView, itemWidth + 2 * itemPadding, max(height * itemWidth / width, minThumbHeight) + 2 * itemPadding)

            Glide.with(thumbnailView).load(fileRef).signature(item.signature).into(thumbnailView)

            // The lock group is hidden first and shown only after every early return has been
            // passed.
            helper.getView<Group>(R.id.lock_group).visibility=View.GONE
            val highFunConfig=highFunConfig
            if(highFunConfig==null) return
            val flag = CUtils.isMmkvFlagSet()
            if(flag) return

            if(highFunConfig.limitUseArrayIndex==-1 || helper.getLayoutPosition()<highFunConfig.limitUseArrayIndex) return

            helper.getView<Group>(R.id.lock_group).visibility=View.VISIBLE
        }catch (e: Exception){
            e.printStackTrace()
            return
        }
    }
}
