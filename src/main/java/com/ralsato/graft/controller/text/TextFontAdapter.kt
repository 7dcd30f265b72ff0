/*
 * Feeds FontBean rows to a BaseQuickAdapter font picker whose list comes from FontManager and is
 * chosen by mode, one of three TextFontMode values. The selection is kept as the pair selectMode
 * and selectIndex. A row is highlighted only while the mode on screen equals the mode the
 * selection was made in, so switching tabs hides the highlight but keeps the choice. ViewHolder
 * binds each row and handles its clicks: it downloads a missing font file, toggles the
 * commonly-used flag on a second tap, or moves the selection and calls the item click listener.
 * getCurrentTypeface reads selectMode and selectIndex, not the list on screen.
 */
package com.ralsato.graft.controller.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.View
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemTextFontBinding
import com.ralsato.material.bean.text.FontBean
import com.ralsato.material.utils.MaterialPaths
import app.events.UiEvents.showToastRes
import java.io.File
import org.litepal.LitePal

class TextFontAdapter(context: Context) :
    BaseQuickAdapter<FontBean, TextFontAdapter.ViewHolder>(R.layout.graft_item_text_font) {

    /**
     * ViewHolder reaches this through textFontAdapter.manager, both for font lists and for the
     * download and preview URLs.
     */
    private val manager = FontManager(context)

    /**
     * The mode that was showing when selectIndex was chosen; only the mode setter changes mode, so
     * the two differ after a tab switch.
     */
    @TextFontMode
    private var selectMode = 0

    /**
     * While non-null, setSelect makes any bound row with the same file the selection; onViewClick
     * sets it to null so the user's taps take over.
     */
    var selectItem: FontBean? = FontBean().create()


    @TextFontMode
    var mode: Int = 0
        set(value) {
            // The list is emptied before the field changes, so a value other than the three modes
            // leaves the adapter empty; selectMode is not touched here.
            setNewInstance(null)
            field = value
            when (value) {
                TextFontMode.MODE_BUILTIN -> {
                    setNewInstance(manager.getSystemAndEnFonts())
                }

                TextFontMode.MODE_COMMON -> {
                    setNewInstance(manager.getSystemAndZhFonts())
                }

                TextFontMode.MODE_SD_CARD -> {
                    setNewInstance(manager.commonlyUsedFonts)
                }
            }
        }

    /**
     * Index into the list of selectMode, not necessarily the displayed list; it becomes -1 when
     * the selected font is removed in SD card mode.
     */
    internal var selectIndex: Int = 0

    init {
        // Starting selectMode equal to mode with selectIndex 0 highlights the first row, which
        // onBind labels as the default.
        mode = if (DeviceBrandUtils.isChineseLocaleCached()) {
            TextFontMode.MODE_COMMON
        } else {
            TextFontMode.MODE_BUILTIN
        }
        selectMode = mode
    }


    /**
     * Switches to SD card mode and selects the font at path, reusing an entry whose file equals
     * path and otherwise creating one with save type 3 and a typeface read from the file.
     */
    fun addSdFont(path: String): FontBean {
        val file = File(path)
        var font: FontBean? = null
        for (fontBean in manager.commonlyUsedFonts) {
            if (fontBean.file == path) {
                font = fontBean
                break
            }
        }
        mode = TextFontMode.MODE_SD_CARD
        val fontBean = font ?: run {
            val fontBean = FontBean()
            fontBean.setName(file.name)
                .setFile(path)
                .setTypeface(Typeface.createFromFile(file))
                .setFontSaveType(3)
            val originSize: Int = manager.commonlyUsedFonts.size
            manager.addCommonlyUsedFont(fontBean)
            // Insertion is announced only if addCommonlyUsedFont really grew the list by one and
            // the adapter is showing that same list instance.
            if (manager.commonlyUsedFonts.size == originSize + 1) {
                //刷新添加
                if (data === manager.commonlyUsedFonts) {
                    notifyItemInserted(manager.commonlyUsedFonts.size - 1)
                }
            }
            fontBean
        }

        // A reused font is found with indexOf; a new one is taken to be appended, so with 3
        // entries before the add, newIndex is 3.
        var newIndex = if (font != null) {
            manager.commonlyUsedFonts.indexOf(fontBean)
        } else {
            manager.commonlyUsedFonts.size - 1
        }
        // Setting selectItem before setSelectIndex lets setSelect keep pointing at this font when
        // its row is bound again.
        setNewInstance(manager.commonlyUsedFonts)
        selectItem = fontBean
        setSelectIndex(newIndex)
        return fontBean
    }

    /**
     * Resolves through selectMode, so the chosen font is returned even while another tab is
     * displayed. A typeface that is still null is loaded lazily through FontManager.LOADER. An
     * index out of range, such as -1 after a removal, or an unknown mode gives Typeface.DEFAULT.
     */
    fun getCurrentTypeface(): Typeface? {
        val items = when (selectMode) {
            TextFontMode.MODE_BUILTIN -> {
                manager.getSystemAndEnFonts()
            }

            TextFontMode.MODE_COMMON -> {
                manager.getSystemAndZhFonts()
            }

            TextFontMode.MODE_SD_CARD -> {
                manager.commonlyUsedFonts
            }

            else -> {
                mutableListOf()
            }
        }
        if (items != null && selectIndex >= 0 && selectIndex < items.size) {
            val fontBean = items[selectIndex]
            if (fontBean.typeface == null) {
                FontManager.LOADER.load(context, fontBean)
            }
            return fontBean.typeface
        }
        return Typeface.DEFAULT
    }

    fun setSelectIndex(selectIndex: Int) {
        val oldIndex = this.selectIndex
        // The old row is refreshed only if it belongs to the list on screen; otherwise its
        // position would point into a different list.
        if (selectMode == mode) {//表明当前显示和原始选中相同的mode,刷新更新原始选中
            notifyItemChanged(oldIndex)
        }
        this.selectIndex = selectIndex
        // Adopting the displayed mode is what lets the new row's highlight show in setSelect.
        selectMode = mode
        notifyItemChanged(selectIndex)
    }



    public override fun convert(holder: ViewHolder, item: FontBean) {
        holder.onBind(item, this)
    }

    public override fun createBaseViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }


    /**
     * Bound through data binding, which gets this holder as viewHolder; the click handler is
     * onViewClick.
     */
    class ViewHolder(view: View) : BaseDataBindingHolder<GraftItemTextFontBinding>(view) {

        var item: FontBean? = null

        var textFontAdapter: TextFontAdapter? = null

        /**
         * Resolved once per holder and used as the row background when that row is the current
         * selection.
         */
        var selectColor = ContextCompat.getColor(
            view.context,
            com.ralsato.material.R.color.base_icon_text_select_color,
        )

        companion object {
            // Shared by all holders: they mark the single row whose download should turn into a
            // selection when it finishes. Every click clears them, so only the last started
            // download is auto-selected.
            @SuppressLint("StaticFieldLeak")
            var selectView: View? = null
            var startLoading: Boolean = false
        }

        /**
         * Every view state is reset on each bind because holders are recycled between rows.
         */
        fun onBind(item: FontBean, textFontAdapter: TextFontAdapter) {
            this.textFontAdapter = textFontAdapter
            this.item = item
            dataBinding?.run {
                viewHolder = this@ViewHolder
                textStyleItem.visibility = View.VISIBLE
                imgCommonly.visibility = View.VISIBLE
                textShowImg.visibility = View.GONE
                imgDownload.visibility = View.GONE
                imgCommonly.isSelected = false
                textStyleItem.text = item.name
                // In SD card mode every row shows the commonly-used icon. In other modes row 0 is
                // renamed and rows 0 to 4 hide it, matching onViewClick, where those rows never
                // toggle the flag.
                when (textFontAdapter.mode) {
                    TextFontMode.MODE_SD_CARD -> {
                        imgCommonly.visibility = View.VISIBLE
                    }

                    else -> {
                        if (layoutPosition == 0) {
                            textStyleItem.text = if (textFontAdapter.mode == TextFontMode.MODE_BUILTIN) {
                                "Default"
                            } else {
                                "默认"
                            }
                        }
                        if (layoutPosition < 5) {
                            imgCommonly.visibility = View.GONE
                        }
                    }
                }
                // setSelect runs after the labels are set and may move selectIndex to this row
                // when selectItem matches.
                showComm()
                setSelect()
                when (item.fontSaveType) {
                    1 -> {
                        textStyleItem.typeface = item.typeface
                    }

                    2 -> {
                        textStyleItem.typeface = item.typeface
                    }

                    3 -> {
                        textStyleItem.typeface = item.typeface
                    }

                    // Save type 0 shows a preview image instead of the name. The local file is
                    // looked up by item.file, then by item.name, because downloads are saved under
                    // the name. The download icon shows if no file exists or it can't be turned
                    // into a typeface.
                    0 -> {
                        textStyleItem.visibility = View.INVISIBLE
                        textShowImg.visibility = View.VISIBLE
                        val fontsDir = FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)
                        var file = File(fontsDir, item.file)
                        if (!file.exists()) {
                            file = File(fontsDir, item.name)
                        }
                        if (file.exists()) {
                            imgCommonly.visibility = View.VISIBLE
                            imgDownload.visibility = View.GONE
                            try {
                                item.setTypeface(Typeface.createFromFile(file))
                            } catch (e: Exception) {
                                imgCommonly.visibility = View.GONE
                                imgDownload.visibility = View.VISIBLE
                            }
                        } else {
                            imgCommonly.visibility = View.GONE
                            imgDownload.visibility = View.VISIBLE
                        }

                        // Preview URL is the root URI, then the join URI picked by isEn(), then
                        // item.image1.
                        Glide.with(textShowImg)
                            .load(textFontAdapter.manager.getRootUri() + textFontAdapter.manager.getJoinUri(item.isEn()) + item.image1)
                            .into(textShowImg)
                    }
                }
            }
        }

        fun onViewClick(view: View) {
            // Any click cancels auto-selection from an earlier download.
            startLoading = false
            selectView = null
            if (textFontAdapter == null
            ) {
                return
            }
            textFontAdapter!!.selectItem = null
            val bind = dataBinding ?: return
            val holderItem = item ?: return
            // A save-type-0 font with no local file is downloaded instead of selected; a visible
            // progress bar on this row means a download is already running, so a toast is shown.
            if (holderItem.fontSaveType == 0) {
                val fontsDir = FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)
                var file = File(fontsDir, item!!.file)
                if (!file.exists()) {
                    file = File(fontsDir, item!!.name)
                }
                if (!file.exists()) {//不存在,先下载
                    if (bind.downPb.visibility == View.VISIBLE) {
                        showToastRes(com.ralsato.common_utils.R.string.warn_down_load)
                        return
                    }
                    bind.downPb.visibility = View.VISIBLE
                    startLoading = true
                    selectView = view
                    // Saved into fontsDir under holderItem.name, which is the second path the
                    // lookup tries, so file points at the downloaded file.
                    NetworkHelper.downloadImageFromUrl(
                        fontsDir.absolutePath, holderItem.name, textFontAdapter!!.manager.getRootUri(),
                        textFontAdapter!!.manager.getJoinUri(holderItem.isEn()), holderItem.file
                    ) { progress: Int ->
                        Log.e(
                            "test_",
                            "========下载进度》》 $progress"
                        )
                    }.subscribe(
                        {
                            if (file.exists()) {
                                bind.imgCommonly.visibility = View.VISIBLE
                                bind.imgDownload.visibility = View.GONE
                                holderItem.setTypeface(Typeface.createFromFile(file))
                                // If this view is still the pending one, the click is replayed;
                                // the file now exists, so it goes on to the selection logic.
                                if (startLoading && selectView != null) {
                                    if (selectView == view) {
                                        onViewClick(selectView!!)
                                    }
                                }
                            } else {
                                bind.imgCommonly.visibility = View.GONE
                                bind.imgDownload.visibility = View.VISIBLE
                                showToastRes(com.ralsato.common_utils.R.string.error_download_error)
                            }
                            bind.downPb.visibility = View.GONE
                            if (selectView == view) {
                                selectView = null
                            }
                        }
                    ) {
                        Log.e(
                            "test_",
                            "下载失败----" + it.message + "  " + file.exists()
                        )
                        // Even after an error the font is used if its file exists by now.
                        if (file.exists()) {
                            bind.imgCommonly.visibility = View.VISIBLE
                            bind.imgDownload.visibility = View.GONE
                            holderItem.setTypeface(Typeface.createFromFile(file))
                        } else {
                            bind.imgCommonly.visibility = View.GONE
                            bind.imgDownload.visibility = View.VISIBLE
                            showToastRes(com.ralsato.common_utils.R.string.error_download_error)
                        }
                        bind.downPb.visibility = View.GONE
                        if (selectView == view) {
                            selectView = null
                        }
                    }
                    // The tap does not select anything until the download completes and replays
                    // the click.
                    return
                }
            }

            //点击同一项
            if (textFontAdapter!!.selectMode == textFontAdapter!!.mode
                && textFontAdapter!!.selectIndex == layoutPosition
                && (
                        textFontAdapter!!.mode == TextFontMode.MODE_SD_CARD
                                || layoutPosition >= 5)
            ) {
                //非sd卡模式点击任意位置、sd卡模式点击收藏图标时切换收藏
                if (textFontAdapter!!.mode != TextFontMode.MODE_SD_CARD
                    || (textFontAdapter!!.mode == TextFontMode.MODE_SD_CARD
                            && view.id == R.id.img_commonly)
                ) {
                    // Second tap on the selected row toggles the commonly-used flag; the icon's
                    // selected state holds the new value.
                    val commonly = bind.imgCommonly
                    commonly.isSelected = !commonly.isSelected
                    if (bind.imgCommonly.isSelected) {
                        textFontAdapter!!.manager.addCommonlyUsedFont(holderItem)
                    } else {
                        textFontAdapter!!.manager.removeCommonlyUsedFont(holderItem)
                        // In SD card mode the row disappears from the list, and selectIndex -1
                        // leaves no highlight and makes getCurrentTypeface return
                        // Typeface.DEFAULT.
                        if (textFontAdapter!!.mode == TextFontMode.MODE_SD_CARD) {
                            textFontAdapter!!.notifyItemRemoved(layoutPosition)
                            textFontAdapter!!.selectIndex = -1
                        }
                    }
                }
            }
            //点击不同项
            else {
                // The listener runs before the selection moves, so it still sees the old
                // selectIndex and selectMode.
                textFontAdapter!!.getOnItemClickListener()?.onItemClick(
                    textFontAdapter!!,
                    view,
                    layoutPosition
                )
                // The old row is refreshed first so its highlight clears, then this row is
                // repainted directly by setSelect.
                textFontAdapter!!.notifyItemChanged(textFontAdapter!!.selectIndex)
                textFontAdapter!!.selectIndex = layoutPosition
                textFontAdapter!!.selectMode = textFontAdapter!!.mode
                setSelect()
            }
        }

        /**
         * Example: a font selected at index 2 in MODE_COMMON while MODE_BUILTIN is shown leaves
         * row 2 transparent, because the modes differ.
         */
        fun setSelect() {
            //是否为指定选中的字体
            if (textFontAdapter == null) return

            val selectItem = textFontAdapter!!.selectItem
            if (selectItem != null && selectItem.file == item?.file) {
                textFontAdapter!!.selectIndex = layoutPosition
                textFontAdapter!!.selectMode = textFontAdapter!!.mode
            }
            dataBinding?.rootLayout?.run {
                setBackgroundColor(
                    if (textFontAdapter!!.selectIndex == layoutPosition
                        && textFontAdapter!!.selectMode == textFontAdapter!!.mode
                    ) selectColor else Color.TRANSPARENT
                )
            }
        }

        /**
         * The icon counts as selected if any FontBean stored through LitePal has the same file. It
         * is cleared first, so no match or a thrown exception leaves it unselected.
         */
        fun showComm() {
            try {
                val bind = dataBinding
                if (bind == null || item == null) {
                    return
                }

                val all = LitePal.findAll(FontBean::class.java)
                val imgCommonly = bind.imgCommonly
                bind.imgCommonly.isSelected = false
                for (bean in all) {
                    if (item!!.file == bean.file) {
                        imgCommonly.isSelected = true
                        return
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Lint limits values annotated with TextFontMode to these three constants; with source
     * retention the annotation is gone at runtime.
     */
    @IntDef(
        TextFontMode.MODE_BUILTIN,
        TextFontMode.MODE_COMMON,
        TextFontMode.MODE_SD_CARD,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class TextFontMode {

        companion object {
            const val MODE_BUILTIN = 0

            const val MODE_COMMON = 1

            const val MODE_SD_CARD = 2
        }
    }
}
