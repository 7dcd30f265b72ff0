/*
 * Shows the user's own stickers in a four-column multi-select grid and lets them select or
 * unselect all, delete the selected files or copy them to the album. Selection lives in
 * selectedItems, which is handed to the adapter's image binder; the binder's listener keeps the
 * select-all button and the delete and save masks in step with the selection count. The list is
 * reloaded from MaterialImageLoader each time the screen reaches RESUMED and again after a
 * deletion, which also posts on "refresh_mine". onCreate turns on edge-to-edge layout, pads the
 * root by the status bar height and stores a dark mode state on the root view.
 */
package com.zenrazo.material

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.darkmode.DarkModeState
import app.dialog2.SuperDialog
import app.events.UiEvents
import com.blankj.utilcode.util.FileUtils
import com.zenrazo.material.adapter.MaterialAdapter
import com.ralsato.album.adapter.ImageBinder
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.album.adapter.SelectItem
import com.ralsato.album.databinding.ActivityStickerEditBinding
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.databinding.ItemStickerMineEmptyBinding
import com.ralsato.material.utils.MaterialImageLoader
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 贴纸编辑界面
 * 用于管理用户在编辑模式下的自定义贴纸
 */
class StickerEditActivity : BaseDBActivity<ActivityStickerEditBinding>(), OnItemResultClick {

    //页面的状态栏的title等状态的改变
    private  lateinit  var  darkModeManager:DarkModeState;


    companion object {

        /**
         * The context comes from BaseApp rather than from an activity, and Android requires
         * FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context.
         */
        fun start( ) {
            val instance = BaseApp
            val intent = Intent(instance.context, StickerEditActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            instance.context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = com.ralsato.album.R.layout.activity_sticker_edit

    override fun getStatusBarColor(): Int = com.ralsato.common_ui.R.color.template_bg_color


    /**
     * Immersion handling is turned off here; status bar spacing is done instead by the insets
     * listener set in onCreate.
     */
    override fun isImmersionBarEnable(): Boolean {
        return false;
    }

    /**
     * Copied from adapter.imageBinder in createAdapter, so it stays null until the lazy adapter is
     * first built; delete and save reach it through ?., so a null binder makes hasSelect fail and
     * skips every file.
     */
    var imageBinder: com.ralsato.album.adapter.ImageBinder? = null
    /**
     * Passed to the binder as its selectedList; delete, save and select-all all walk this list,
     * and each of them reads an item's position or imageBean from it.
     */
    val selectedItems: ArrayList<SelectItem> by lazy { ArrayList<SelectItem>() }

    // 删除确认弹窗

    val deleteDialog by lazy { buildDeleteDialog() }

    /**
     * Built on first access, which happens in initUi when it is attached to the RecyclerView.
     */
    val adapter: MaterialAdapter by lazy { createAdapter() }

    override fun openDataBind(): Boolean {
        return true
    }


    override fun initUi() {

        // 初始化 RecyclerView
        binding. stickerRecycler.layoutManager = GridLayoutManager(this, 4)
        // A 4 dp gap between cells, converted to pixels for the current screen density.
        binding.stickerRecycler.addItemDecoration(SpaceItemDecoration(CommonHelpers.dpToPx(4f, this)))
        binding.stickerRecycler.adapter = adapter

        // repeatOnLifecycle runs the block each time the activity enters RESUMED and cancels it
        // when it drops below, so coming back to this screen replaces the grid with the stickers
        // currently found by getStickerList.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adapter.setNewInstance(getStickerList())  //添加新数据
            }
        }

        // 设置点击事件
        binding.tvCancel.setOnClickListener { onBackClick() }
        binding.tvSelectAll.setOnClickListener { onSelectAllClick() }
        binding.ivDelete.setOnClickListener { onDeleteClick() }
        binding.ivSave.setOnClickListener { onSaveClick() }
    }

    /**
     * 创建适配器
     */
    private fun createAdapter(): MaterialAdapter {
        // The initial data is 14 ImageBean.EMPTY entries; setNewInstance replaces them once the
        // first load in initUi runs.
        val adapter = MaterialAdapter(
            MaterialType.STICKER,
            ArrayList<Any>().apply {
                repeat(14) { add(ImageBean.EMPTY) }
            },
            lifecycleScope,
            this
        )


        // Set as the adapter's empty view, used when the loaded sticker list has no entries.
        val binding = ItemStickerMineEmptyBinding.inflate(layoutInflater)
        adapter.setEmptyView(binding.root)

        imageBinder = adapter.imageBinder
        // Multiple choice with selectedClick lets taps toggle items in selectedItems instead of
        // opening them.
        adapter.imageBinder.isMultipleChoice = true
        adapter.imageBinder.selectedList = selectedItems
        adapter.imageBinder.selectedClick = true
        adapter.animationEnable = false

        adapter.imageBinder.selectedListListening = (object : ImageBinder.SelectedListListening {
            override fun change(size: Int) {
                // Equal counts mean everything is selected, so the button offers unselect-all:
                // with 5 stickers, 5 selected shows unselect-all and 4 shows select-all. With no
                // data and no selection, 0 equals 0, so this branch is taken.
                if (size == adapter.data.size) {
                    this@StickerEditActivity.binding.tvSelectAll.setText(com.ralsato.material.R.string.material_mine_edit_unselect_all)
                    this@StickerEditActivity.binding.tvSelectAll.setSelected(true)
                } else {
                    this@StickerEditActivity.binding.tvSelectAll.setSelected(false)
                    this@StickerEditActivity.binding.tvSelectAll.setText(com.ralsato.material.R.string.material_mine_edit_select_all)
                }

                // The masks cover delete and save only while nothing is selected, for example size
                // 0 shows them and size 1 hides them.
                this@StickerEditActivity.binding.ivDeleteMask.setVisibility(if (size <= 0) View.VISIBLE else View.GONE)
                this@StickerEditActivity.binding.ivSaveMask.setVisibility(if (size <= 0) View.VISIBLE else View.GONE)
            }
        })

        return adapter
    }





    /**
     * 构建删除确认弹窗
     */
    private fun buildDeleteDialog(): SuperDialog {
        val dialog = DialogBuildFactory(this)
            .createMessageBuilder()
            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            .setIconDetails(com.ralsato.album.R.string.sticker_mine_delete_dialog_content)
            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
            .setEnabled(false)
            .build()

        //确认按钮点击设置
        dialog.textViewListener = (object : SuperDialog.TextViewListener {
            override fun onCancelClick(textView: TextView) {
                dialog.dialog.dismiss()
            }

            // onTopClick is the only callback that deletes; onCancelClick and onConfirmClick just
            // dismiss the dialog.
            override fun onTopClick(textView: TextView) {
                // Files are deleted on the IO dispatcher. Each one is removed only when its
                // mediaBean path is non-null and the binder still reports the bean as selected.
                lifecycleScope.launch(Dispatchers.IO) {
                    // 删除选中的贴纸文件
                    selectedItems.forEach { selectItem ->
                        val item = selectItem.imageBean
                        val path = item.mediaBean?.absolutePath
                        if (path != null) {
                            if (imageBinder?.hasSelect(item) == true) {
                                FileUtils.delete(path)
                            }
                        }
                    }

                    // 刷新数据
                    withContext(Dispatchers.Main) {
                        // Back on the main thread, the selection and the select-all button are
                        // reset before the grid is reloaded from disk, so the deleted files drop
                        // out of the list.
                        selectedItems.clear()
                        this@StickerEditActivity.binding.tvSelectAll.setSelected(false)
                        this@StickerEditActivity.binding.tvSelectAll.setText(com.ralsato.material.R.string.material_mine_edit_select_all)
                        adapter.setNewInstance(getStickerList())
                        dialog.dialog.dismiss()

                        // 通知其他页面刷新
                        LiveEventBus.get("refresh_mine", Int::class.java).post(-1)
                    }
                }
            }

            override fun onConfirmClick(textView: TextView) {
                dialog.dialog.dismiss()
            }
        })

        return dialog
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick() {
        finish()
    }

    /**
     * 全选/取消全选按钮点击
     */
    private fun onSelectAllClick() {
        // The button's selected flag records whether everything is currently selected, as set by
        // the listener and by this method.
        if (this.binding.tvSelectAll.isSelected) {
            // 取消全选
            selectedItems.forEach { item -> adapter.notifyItemChanged(item.position) }
            selectedItems.clear()
            this.binding.tvSelectAll.setSelected(false)

            this.binding. ivDeleteMask.setVisibility(View.VISIBLE)
            this.binding. ivSaveMask.setVisibility(View.VISIBLE)
            this.binding.tvSelectAll.setText(com.ralsato.material.R.string.material_mine_edit_select_all)
        } else {
            // 全选
            imageBinder?.selectedAll()
            selectedItems.forEach { item -> adapter.notifyItemChanged(item.position) }
            this.binding.tvSelectAll.setSelected(true)
            this.binding.tvSelectAll.setText(com.ralsato.material.R.string.material_mine_edit_unselect_all)
        }
    }

    /**
     * 删除按钮点击
     */
    private fun onDeleteClick() {
        if (selectedItems.isNotEmpty()) {
            // Built lazily on the first tap, and only when at least one sticker is selected.
            deleteDialog.showSafely()
        }
    }

    /**
     * 保存到相册按钮点击
     */
    private fun onSaveClick() {
        if (selectedItems.size > 0) {
            // Runs on the main thread. For each item it shows progress such as "2/5", waits 300 ms
            // and then copies the file to the album if it has a path and is still selected.
            lifecycleScope.launch(Dispatchers.Main) {
                var count = 0
                selectedItems.forEach { selectItem ->
                    count++
                    val progressText = getString(com.ralsato.common_ui.R.string.label_saving_progress, "$count/${selectedItems.size}")
                    UiEvents.showLoadWithTitle(progressText)
                    delay(300)

                    val item = selectItem.imageBean
                    val path = item.mediaBean?.absolutePath
                    if (path != null) {
                        if (imageBinder?.hasSelect(item) == true) {
                            SaveUtils.copyToAlbum(File(path))
                        }
                    }
                }

                // 保存完成
                UiEvents.hideLoad()
                // Shown once the loop ends. The selection is left as it was after saving.
                UiEvents.showToastRes(com.ralsato.common_ui.R.string.label_save_success)
            }
        }
    }



    // OnItemResultClick 接口实现
    override fun onResult(clickView: View?, data: ImageBean, position: Int) {
    }

    /**
     * 获取贴纸列表
     */
    fun getStickerList(): MutableList<Any> {
        // Supplies the grid both when the screen resumes and after a deletion.
        return MaterialImageLoader.getMineStickers(this)
    }


    /**
     * 暗黑模式的改变
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits, so only
        // UI_MODE_NIGHT_YES counts as dark.
        darkModeManager.setDarkMode((newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 启用边到边模式
        // 这让内容可以延伸到状态栏和导航栏下方
        enableEdgeToEdge()

        // 设置状态栏填充
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, insets ->
            // 获取状态栏高度
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            // 仅保留顶部内边距（状态栏高度）
            // 这样内容就不会被状态栏覆盖
            view.setPadding(0, statusBarInsets.top, 0, 0)

            insets  // 返回 insets 让系统继续处理
        }



        // Initial dark state, read from the configuration at creation time.
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
       // Assigned after super.onCreate; onConfigurationChanged uses this field, and it must
       // already be set when that callback runs.
       darkModeManager= DarkModeState(isDarkMode);
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager,darkModeManager)//通过tag往下传递状态
    }
}
