/*
 * Shows a Compose sticker editing page whose list and selection live in StickerEditViewModel. It
 * offers save and delete actions for the selected stickers. onCreate renders StickerEditPage with
 * cancel, delete and save callbacks, then loads the list with initMineItems. Saving copies each
 * selected file to the album in turn and shows a progress label. Deleting asks for confirmation,
 * removes the files, reloads the list and clears the selection. Both actions return early when
 * nothing is selected, and the loading state is shared through the view model.
 */
package com.ralsato.knockout.newMain.ui.template

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.SaveUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt
import app.dialog2.SuperDialog
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 贴纸编辑页。
 */
class NewStickerEditActivity : ComponentActivity(), CancelAdapt {

    val viewModel: StickerEditViewModel by viewModels()

    /**
     * Built on first use, so the dialog is created only when a delete is first requested with a
     * selection. The files are removed only in onTopClick, while onCancelClick and onConfirmClick
     * just dismiss the dialog.
     */
    private val deleteDialog by lazy {
        DialogBuildFactory(this).createMessageBuilder().setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            .setIconDetails(com.ralsato.album.R.string.sticker_mine_delete_dialog_content)
            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm).setEnabled(false).build().apply {
            textViewListener = (
                object : SuperDialog.TextViewListener {
                    override fun onCancelClick(textView: TextView) = dialog.dismiss()

                    override fun onTopClick(textView: TextView) {
                        // Files are deleted and the list reloaded on the IO dispatcher. The
                        // selection is cleared and the dialog dismissed on Main only after the
                        // reload has finished. Null or blank paths are skipped.
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.setLoading(true, "")
                            viewModel.getSelectedImageBeans().forEach { bean ->
                                bean.mediaBean?.absolutePath?.takeUnless(String::isBlank)?.let { FileUtils.delete(it) }
                            }
                            viewModel.initMineItems(this@NewStickerEditActivity)
                            withContext(Dispatchers.Main) {
                                viewModel.clearSelection()
                                dialog.dismiss()
                                viewModel.setLoading(false)
                            }
                        }
                    }

                    override fun onConfirmClick(textView: TextView) = dialog.dismiss()
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            StickerEditPage(
                viewModel = viewModel,
                onCancel = { finish() },
                onDelete = { delete() },
                onSave = { save() },
            )
        }
        // 加载贴纸列表
        // Load sticker list
        lifecycleScope.launch { viewModel.initMineItems(this@NewStickerEditActivity) }
    }

    fun save() {
        val selectedStickers = viewModel.getSelectedImageBeans()
        if (selectedStickers.isEmpty()) return
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                selectedStickers.forEachIndexed { index, bean ->
                    viewModel.setLoading(true, getString(com.ralsato.common_ui.R.string.label_saving_progress, "${index + 1}/${selectedStickers.size}"))
                    // Each sticker waits 300 ms after its label is set, so three selected stickers
                    // take at least 900 ms and show 1/3, 2/3, then 3/3.
                    delay(300.toDuration(DurationUnit.MILLISECONDS))
                    bean.mediaBean?.absolutePath?.takeUnless(String::isBlank)?.let { SaveUtils.copyToAlbum(File(it)) }
                }
                ToastUtils.showShort(com.ralsato.common_ui.R.string.label_save_success)
            } finally {
                viewModel.setLoading(false)
            }
        }
    }

    /** 点击删除按钮：如果有勾选项，弹出确认对话框 / Delete: show confirm dialog if any selected */
    fun delete() {
        if (viewModel.getSelectedImageBeans().isEmpty()) return
        deleteDialog.showSafely()
    }

    companion object {
        fun start(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an activity.
            context.startActivity(Intent(context, NewStickerEditActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        }
    }
}
