/*
 * Feeds a paged list of media files into a RecyclerView as camera rows, media-thumbnail rows and
 * title rows, and tracks a numbered multi-selection over them. Clicks on thumbnail rows either go
 * straight to the listener or, in multiple-choice mode, add or remove entries in selectList, and
 * the order of that list gives each selected cell its displayed number. Selected rows record their
 * adapter position and a redraw callback, so later removals can renumber them and clearing can
 * refresh them. Selections can also be imported as paths or Uris before their rows load. Each
 * imported entry is matched by uri when its row is bound and then takes over that row's MediaFile
 * and rowId.
 */
package com.ralsato.album.adapter

import android.content.res.Configuration
import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.darkmode.DarkModeListener
import app.darkmode.DarkModeLookup
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.ralsato.album.album.CameMediaFile
import com.ralsato.album.album.ImageTitleMediaFile
import com.ralsato.album.databinding.ItemPagingAlbumBinding
import com.ralsato.album.databinding.ItemPagingCameraBinding
import com.ralsato.album.databinding.ItemPagingImageTitleBinding
import com.ralsato.common_utils.album.entity.MediaFile
import java.io.File

class AlbumPagingAdapter(
    var listener: OnAlbumListener? = null,
    private val allFolderName: String?,
    private val canCamera: Boolean = false,
    private val folder: (() -> String?)? = null
) :
    PagingDataAdapter<MediaFile, RecyclerView.ViewHolder>(AlbumItemCallback()),
    DarkModeListener {

    /**
     * Rows are the same item when rowId matches. Their content counts as unchanged only while uri,
     * dateModified and addDate all match, so a file edited in place is rebound without being
     * treated as a new row.
     */
    class AlbumItemCallback : DiffUtil.ItemCallback<MediaFile>() {
        override fun areItemsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean {
            return oldItem.rowId == newItem.rowId
        }

        override fun areContentsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean {
            return oldItem.uri == newItem.uri &&
                    oldItem.dateModified == newItem.dateModified &&
                    oldItem.addDate == newItem.addDate
        }
    }

    /**
     * One selected entry. folder holds whatever the folder supplier returned at selection time,
     * and position stays -1 until updateSelect binds the matching row.
     */
    data class SelectItem(
        var folder: String?, var mediaFile: MediaFile, var position: Int = -1
    )

    //** 初始化 */
    var isDarkMode = false
    /**
     * Upper bound checked by select: with the default of 9, the tenth pick is refused and
     * maxSelect is invoked instead.
     */
    var maxChoiceNum = 9
    var canMultipleChoice = false
    /**
     * Holds the same SelectItem objects that setSelectList put into selectList, so updates made to
     * them during binding also change the live selection.
     */
    private var manuallySelectList: MutableList<SelectItem>? =
        null//手动设置选中列表(setSelectList方法执行后才会被复制)
    val selectList: MutableList<SelectItem> by lazy { mutableListOf() }
    /**
     * Checked before every click-driven selection. Returning true makes select report failure
     * without adding anything, and selectNoDelegate skips it entirely.
     */
    var selectDelegate: ((AlbumPagingAdapter, position: Int, file: MediaFile) -> Boolean)? =
        null//选中委托 return true时将不执行默认选中模式

    var maxSelect: (() -> Unit)? = null
    /**
     * Set by setSelectList when it imported at least one entry. It is cleared once every imported
     * entry has been matched to a bound row, or when either clear method runs.
     */
    var manuallyImportSelectedDataExists = false
    var mediaFileMode = 1//1为图片模式，2为视频模式
    //** 初始化end */

    //通知item改变
    private val notifyItemFunList = SparseArray<() -> Unit>()

    /**
     * Runs every stored redraw callback before dropping the one for the given position. Displayed
     * numbers are list index plus one, so removing a selection shifts the numbers of the others,
     * and this redraw lets those rows show their new values.
     */
    private fun removeNotifyItemFun(position: Int) {
        for (i in 0 until notifyItemFunList.size()) {
            notifyItemFunList.valueAt(i).invoke()
        }
        notifyItemFunList.remove(position)
    }

    /**
     * The stored lambda reads holder.layoutPosition when it runs, not when it is stored, and
     * passes false as payload so the payload bind path is used.
     */
    private fun addNotifyItemFun(position: Int, holder: RecyclerView.ViewHolder) {
        notifyItemFunList.put(
            position
        ) { this@AlbumPagingAdapter.notifyItemChanged(holder.layoutPosition, false) }
    }

    /**
     * Compares with data-class equality, so folder, mediaFile and position must all match. Returns
     * -1 when no entry is equal.
     */
    private fun getSelectPosition(item: SelectItem?): Int {
        for ((index, mItem) in selectList.withIndex()) {
            if (mItem == item)
                return index
        }
        return -1
    }

    /**
     * //手动导入已选择的数据
     */
    private fun handleManualImportOfSelectedData(file: MediaFile?, position: Int) {
        // Imported entries carry only a uri, so each bound file is compared by uri. On a match the
        // entry takes the paged file, its rowId and the current folder, which lets updateSelect
        // and unselect find it by rowId from then on. The matched entry then leaves the pending
        // list, and once that list is empty the import mode ends. For example, importing two paths
        // and binding one matching row leaves one pending entry.
        if (manuallyImportSelectedDataExists && file != null) {
            manuallySelectList?.also { list ->
                var removeIndex = -1
                list.forEachIndexed { index, selectItem ->
                    if (file.uri == selectItem.mediaFile.uri)
                        selectItem.also {
                            it.mediaFile = file
                            it.folder = folder?.invoke()
                            it.mediaFile.rowId = file.rowId
                            removeIndex = index
                        }
                }
                if (removeIndex >= 0) {
                    list.removeAt(removeIndex)
                }
                if (list.isEmpty()) {
                    manuallySelectList = null
                    manuallyImportSelectedDataExists = false
                }
            }
        }
    }

    /**
     * Order matters here: the imported-selection match runs before updateSelect, so a row whose
     * file was imported already shows as selected on its first bind.
     */
    private fun onBindViewHolderAlbum(holder: AlbumHolder) {
        val layoutPosition = holder.layoutPosition
        val item = getItem(layoutPosition)
        holder.load(item)

        handleManualImportOfSelectedData(item, layoutPosition)

        // A selected row registers a redraw callback under its position, so that later unselects
        // can refresh its number.
        updateSelect(holder, layoutPosition).takeIf { it != -1 }?.let {
            notifyItemFunList.put(
                it
            ) { this@AlbumPagingAdapter.notifyItemChanged(holder.layoutPosition, false) }
        }

        //点击选中
        holder.itemView.setOnClickListener {
            // Uses the item captured at bind time, and placeholder rows that have no item ignore
            // clicks.
            if (item == null) return@setOnClickListener
            if (canMultipleChoice) {
                val clickPosition = holder.layoutPosition
                // In multiple-choice mode, an empty selection always tries to add. Otherwise the
                // file is removed if its rowId is already selected, or added if it is not. For
                // example, with three files selected, clicking a fourth unselected row adds it and
                // that row shows 4.
                if (selectList.isEmpty()) {
                    if (select(clickPosition, item)) {
                        addNotifyItemFun(clickPosition, holder)
                        listener?.onChoiceFirst()
                    }
                } else if (unselect(clickPosition, item)) {
                    removeNotifyItemFun(clickPosition)
                    if (selectList.isEmpty()) listener?.onUnChoiceLast()
                } else if (select(clickPosition, item)) {
                    addNotifyItemFun(clickPosition, holder)
                }
                // Reported after every multiple-choice click, even one that changed nothing
                // because select was refused.
                listener?.onChoiceCountChange(selectList.size)
            } else {
                listener?.onClickItem(this, holder.layoutPosition, item)
            }
        }
    }

    private fun onBindViewHolder(holder: TitleImageHolder, position: Int) {
        val item = getItem(position)
        if (item is ImageTitleMediaFile)
            holder.load(item)
    }

    /**
     * Rebinding resets both the click target and the icon from mediaFileMode, so a change of mode
     * shows up the next time the camera row binds.
     */
    private fun onBindViewHolder(holder: CameraHolder) {
        holder.itemView.setOnClickListener {
            listener?.onCamera(mediaFileMode == 2)
        }
        if (mediaFileMode == 2) {
            holder.binding.cameraImage.setImageResource(com.ralsato.common_ui.R.drawable.ic_album_video)
        } else {
            holder.binding.cameraImage.setImageResource(com.ralsato.common_ui.R.drawable.ic_album_camera)
        }
    }

    //0：拍照，1：图片，2：标题
    override fun getItemViewType(position: Int): Int {
        // A null item is a placeholder that has not loaded yet. It is typed as the camera row only
        // at position 0 when canCamera is set, and otherwise as a media row, so placeholders never
        // get the title layout.
        val item = getItem(position)
        return if (item != null)
            when (item) {
                is CameMediaFile -> 0
                is ImageTitleMediaFile -> 2
                else -> 1
            }
        else if (position == 0 && canCamera) 0 else 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Reads the night bit of the current configuration once at attach time; later changes
        // arrive through onDarkModeChanged.
        isDarkMode = ((recyclerView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        // Registers with the dark-mode state found for this RecyclerView, if there is one, and
        // onDetachedFromRecyclerView removes the same registration.
        val darkModeState = DarkModeLookup.findDarkModeState(recyclerView)
        darkModeState?.addListener(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AlbumHolder -> {
                onBindViewHolderAlbum(holder)
            }

            is CameraHolder -> onBindViewHolder(holder)
            is TitleImageHolder -> onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // RecyclerView's default payload overload delegates to the two-argument bind, so every
        // payload notification still fully rebinds the row before the selection badge is refreshed
        // again here.
        super.onBindViewHolder(holder, position, payloads)
        when (holder) {
            is AlbumHolder -> {
                updateSelect(holder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types follow getItemViewType: 0 is the camera row, 2 is a title row, and anything
        // else is a media thumbnail.
        return when (viewType) {
            0 -> {
                val binding =
                    ItemPagingCameraBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CameraHolder(binding)
            }

            2 -> {
                val binding =
                    ItemPagingImageTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TitleImageHolder(binding)
            }

            else -> {
                val binding =
                    ItemPagingAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AlbumHolder(binding)
            }
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        this.isDarkMode = isDarkMode
        // Only title rows read theme colors at bind time, so only they are notified, checking
        // every position up to itemCount.
        repeat(itemCount) {
            if (getItem(it) is ImageTitleMediaFile) {
                notifyItemChanged(it)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val darkModeState = DarkModeLookup.findDarkModeState(recyclerView)
        darkModeState?.removeListener(this)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is AlbumHolder -> {
                // Cancels the Glide request so a recycled view does not receive the image meant
                // for its previous row.
                holder.recycle()
            }
        }
        super.onViewRecycled(holder)
    }

    private fun select(position: Int, file: MediaFile): Boolean {
        // The limit is checked before the delegate, so once the limit is reached the delegate is
        // not consulted.
        if (selectList.size < maxChoiceNum) {
            return if (selectDelegate?.invoke(this, position, file) == true) {
                false
            } else {
                // New entries get position -1. updateSelect fills it in when the row next binds,
                // which the notifyItemChanged below triggers.
                selectList.add(SelectItem(folder?.invoke(), file))
                notifyItemChanged(position, true)
                true
            }
        } else {
            maxSelect?.invoke()
        }
        return false
    }

    private fun unselect(position: Int, file: MediaFile): Boolean {
        // Matches by rowId only and removes the first match.
        val removeItem = selectList.firstOrNull { it.mediaFile.rowId == file.rowId }
        removeItem?.let {
            selectList.remove(it)
            return true
        }
        return false
    }

    /**
     * 选中下标
     */
    private fun updateSelect(holder: AlbumHolder, position: Int): Int {
        // Shows or hides the number badge, and returns the position when the row is selected or -1
        // otherwise. The badge value is list index plus one, so the first selected file shows 1. A
        // rowId match also stores the row's position in its SelectItem for
        // clearAllSelectAndNotify. With multiple choice off or nothing selected, the badge is
        // always hidden.
        var select = false
        if (canMultipleChoice && selectList.isNotEmpty()) {
            val item = getItem(position)
            var mIndex = -1
            selectList.forEachIndexed { index, selectItem ->
                if (item != null && selectItem.mediaFile.rowId == item.rowId) {
                    select = true
                    mIndex = index + 1
                    selectItem.position = position
                }
            }
            holder.binding.itemImage.showNum = select
            if (select) {
                //选中信息下标从0开始
                holder.binding.itemImage.numValues = mIndex
            } else
                return -1
        } else {
            holder.binding.itemImage.showNum = false
            return -1
        }
        return position
    }

    /**
     * clearAllSelect清空时不会刷新已选中的item，调用前要考虑（可考虑用clearAllSelectAndNotify）
     */
    fun clearAllSelect() {
        // onUnChoiceLast fires only when something was actually selected. Bound rows keep their
        // badges until they are next rebound.
        val selectListEmpty = selectList.isEmpty()
        selectList.clear()
        if (!selectListEmpty) listener?.onUnChoiceLast()
        manuallyImportSelectedDataExists = false
    }

    fun clearAllSelectAndNotify() {
        val selectListEmpty = selectList.isEmpty()
        // Positions are the ones last recorded by updateSelect, collected before clearing because
        // the entries are gone afterwards.
        val selectItemPositionList = mutableListOf<Int>()
        selectList.forEach {
            selectItemPositionList.add(it.position)
        }
        selectList.clear()
        selectItemPositionList.forEach {
            notifyItemChanged(it, false)
        }
        if (!selectListEmpty) listener?.onUnChoiceLast()
        manuallyImportSelectedDataExists = false
    }

    /**
     * Adds without the maxChoiceNum check or selectDelegate, and sends onChoiceFirst only when
     * this makes the list size exactly 1.
     */
    fun selectNoDelegate(position: Int, mediaFile: MediaFile) {
        selectList.add(SelectItem(folder?.invoke(), mediaFile))
        notifyItemChanged(position, true)
        if (selectList.size == 1)
            listener?.onChoiceFirst()
        listener?.onChoiceCountChange(selectList.size)
    }

    /**
     * 手动设置选择列表
     */
    fun setSelectList(images: List<Any>) {
        // Clears the previous pending import list held in the field. The local list declared next
        // shadows the field until the assignment at the end.
        manuallySelectList?.clear()
        val manuallySelectList = mutableListOf<SelectItem>()
        // Strings are treated as file paths and converted to a Uri, and Uris are used as they are.
        // Any other type, or a conversion that throws, leaves uri null, and that entry is dropped.
        images.forEach {
            val mediaFile = MediaFile()
            try {
                when (it) {
                    is String -> {
                        mediaFile.absolutePath = it
                        mediaFile.uri = UriUtils.file2Uri(File(it))
                    }

                    is Uri -> {
                        mediaFile.uri = it
                    }
                }
            } catch (e: Exception) {
            }
            val selectItem = if (mediaFile.uri != null) SelectItem(null, mediaFile) else null
            selectItem?.let { manuallySelectList.add(it) }
        }
        val selectListEmpty = selectList.isEmpty()
        // The imported entries replace the whole current selection rather than adding to it.
        selectList.clear()
        selectList.addAll(manuallySelectList)
        if (selectList.isNotEmpty()) manuallyImportSelectedDataExists = true
        // Callbacks mirror the click path: onChoiceFirst when going from empty to non-empty,
        // onUnChoiceLast when going from non-empty to empty, and always a count update.
        if (selectListEmpty && selectList.isNotEmpty()) {
            listener?.onChoiceFirst()
        } else if (!selectListEmpty && selectList.isEmpty()) {
            listener?.onUnChoiceLast()
        }
        listener?.onChoiceCountChange(selectList.size)

        // The same entries become the pending list that handleManualImportOfSelectedData resolves
        // by uri as rows bind. An empty import leaves the field as it was cleared above.
        if (manuallySelectList.isNotEmpty()) {
            this@AlbumPagingAdapter.manuallySelectList = if (manuallySelectList is MutableList<SelectItem>) {
                manuallySelectList
            } else {
                (this@AlbumPagingAdapter.manuallySelectList ?: mutableListOf()).apply {
                    addAll(manuallySelectList)
                }
            }
        }
    }

    class AlbumHolder(val binding: ItemPagingAlbumBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val imageView: ImageView = binding.itemImage

        //转时长
        private fun durationToString(l: Long): String {
            // Takes whole seconds: 125 gives m = 2 and s = 5, so the result is "02:05". Minutes
            // are not wrapped into hours, so 6000 gives "100:00".
            val s = l % 60
            val m = l / 60
            val mTemp = if (m >= 10) m.toString() else "0$m"
            val sTemp = if (s >= 10) s.toString() else "0$s"
            return "$mTemp:$sTemp"
        }

        fun load(file: MediaFile?) {
            binding.root.resources.apply {
                // The placeholder background is set first, so it also applies to camera files,
                // which return early below.
                imageView.setBackgroundColor(
                    ResourcesCompat.getColor(
                        this, com.ralsato.material.R.color.placeholder_bg, null
                    )
                )
            }
            try {
                if (file is CameMediaFile) return
                // mediaType 2 shows the video icon and the duration, which is divided by 1000 to
                // get seconds before formatting.
                if (file?.mediaType == 2) {
                    binding.tvDuration.visibility = View.VISIBLE
                    binding.ivVideo.visibility = View.VISIBLE
                    binding.tvDuration.text = durationToString(file.duration / 1000)
                } else {
                    binding.ivVideo.visibility = View.GONE
                    binding.tvDuration.visibility = View.GONE
                }

                Glide.with(imageView).load(file?.uri)
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder).into(imageView)
            } catch (e: Exception) {
            }
        }

        fun recycle() {
            try {
                Glide.with(imageView).clear(imageView)
            } catch (e: Exception) {
            }
        }
    }

    class CameraHolder(val binding: ItemPagingCameraBinding) :
        RecyclerView.ViewHolder(binding.root)

    class TitleImageHolder(val binding: ItemPagingImageTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun load(item: ImageTitleMediaFile?) {
            // A null item leaves the views as they were. Colors are resolved from resources on
            // every bind, and onDarkModeChanged depends on this when it rebinds title rows.
            item?.also {
                binding.setImageTitle(it)
                binding.run {
                    binding.cardView.setCardBackgroundColor(
                        ResourcesCompat.getColor(
                            root.resources,
                            com.ralsato.material.R.color.main_bg_color_white,
                            null
                        )
                    )
                    binding.tvTitle.setTextColor(
                        ResourcesCompat.getColor(
                            root.resources,
                            com.ralsato.material.R.color.text_select_color1,
                            null
                        )
                    )
                    binding.ivImage.setSrcTint(
                        ResourcesCompat.getColor(
                            root.resources,
                            com.ralsato.material.R.color.text_select_color1,
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * In multiple-choice mode each click sends onChoiceFirst or onUnChoiceLast when the selection
     * crosses empty, then onChoiceCountChange. onClickItem is used only when multiple choice is
     * off.
     */
    abstract interface OnAlbumListener {
        fun onClickItem(adapter: AlbumPagingAdapter, position: Int, file: MediaFile)

        /**
         * Receives true when mediaFileMode is 2, and false otherwise.
         */
        fun onCamera(isVideo: Boolean? = false)

        fun onChoiceFirst()//首次选择（之前没有任何选择时选择就是首次选择）

        fun onUnChoiceLast()//最后选择（之前只有一个选择时点击去除选择）

        fun onChoiceCountChange(choiceCount: Int)//选择数量改变时触发
    }
}
