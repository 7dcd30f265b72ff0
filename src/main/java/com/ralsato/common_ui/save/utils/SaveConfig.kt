package com.ralsato.common_ui.save.utils

import android.view.View
import android.widget.TextView
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * What the save page offers for one save type (the SaveFragment type: 0 cutout, 1 batch cutout,
 * 2 AI cutout, 3 sky, 4 photo edit, 5 eraser, 6 graft, 7 shape, 8 batch cutout (BatchCutoutActivity's
 * save), 9 portrait beauty, 14 batch watermark), and the
 * flags kept while the user is away on a VIP page. Paid options ask the membership flag.
 */
class SaveConfig(private val saveType: Int) {

    internal var busy = false
    internal var largeImage = false
    private var cutValue = false
    private var funFlag = false
    private var hdPending = false
    private var originalPending = false
    private var sizeConfigured = false
    private var draftPending = true
    private var draftYes: View? = null

    fun getFeePoint(): String = when (saveType) {
        0 -> "cutout_hd"
        1 -> "batch_cutout_hd"
        2 -> "ai_hd"
        3 -> "sky_hd"
        4 -> "photo_edit_hd"
        5 -> "erase_hd"
        6 -> "superimpose_hd"
        7 -> "shape_hd"
        9 -> "portrait_beauty_hd"
        else -> ""
    }

    fun getSizeMode(): String = getFeePoint()

    fun hasFeeCheck(): Boolean = getFeePoint().isNotEmpty()

    fun isPaidHd(): Boolean = CUtils.isMmkvFlagSet()

    fun isFileNameEnabled(): Boolean = saveType != 1

    fun isOriginalSizeEnabled(): Boolean = largeImage

    fun isDraftEnabled(): Boolean = saveType == 0 || saveType == 4 || saveType == 6

    fun isDraftMode(): Boolean = isDraftEnabled()

    fun isDraftSelected(): Boolean = true

    fun isRoutingEnabled(): Boolean = saveType != -1 && saveType != 1

    fun isCutSelected(): Boolean = cutValue

    fun setCutValue(cut: Boolean) {
        cutValue = cut
    }

    fun isCustomColorEnabled(): Boolean = isClipEnabled(this)

    /** JPG drops transparency: the note beside it shows for types whose result is cut out. */
    fun isAutoSave(): Boolean = isClipEnabled(this)

    /**
     * Batch saves (8 batch cutout, 14 batch watermark) go through the multiple-save path, whose loop only a batch's
     * task (ending with -1) ends. A draft type goes there only for the save that keeps the draft (the page's draft
     * "Yes", once: SaveViewController then saves the picture singly); its other saves are single.
     */
    fun isNormalSave(): Boolean = saveType != 1 && saveType != 8 && saveType != 14 &&
        !(isDraftMode() && draftPending && draftYes?.isSelected == true).also { if (it) draftPending = false }

    /** Level 0 original, 1 ordinary, 2 HD; HD falls back to ordinary where no fee point has HD. */
    fun getSaveLevel(which: Int): Int = if (which == 2 && !hasFeeCheck()) 1 else which

    fun setFunFlag(flag: Boolean) {
        funFlag = flag
    }

    fun isHdFlagSet(): Boolean = hdPending

    fun setHdFlag(flag: Boolean) {
        hdPending = flag
    }

    fun setHdPending(flag: Boolean) {
        hdPending = flag
    }

    fun isOriginalFlagSet(): Boolean = originalPending

    fun setOriginalPending(flag: Boolean) {
        originalPending = flag
    }

    fun isSizeConfigured(): Boolean = sizeConfigured

    fun setSizeConfigured(flag: Boolean) {
        sizeConfigured = flag
    }

    fun checkHdUnlocked(): Boolean = CUtils.isMmkvFlagSet()

    fun checkOriginalUnlocked(): Boolean = CUtils.isMmkvFlagSet()

    fun setCustomFlagAndGet(flag: Boolean): Boolean {
        funFlag = flag
        return flag && CUtils.isMmkvFlagSet()
    }

    fun showSaveView(
        binding: SaveViewNewBinding,
        saveParameter: ImageOptions,
        scope: CoroutineScope,
        callBack: () -> Unit
    ) {
        draftYes = binding.clDraftYes
        scope.launch(Dispatchers.Main) {
            updateUiAsync(binding, saveParameter, this@SaveConfig, callBack)
            setBusy(this@SaveConfig, false)
        }
    }

    fun onDestroy(binding: SaveViewNewBinding) {
        busy = false
        binding.edFileName.setOnTouchListener(null)
    }

    internal fun getType(): Int = saveType
}

private const val DRAFT_BOX_PROMPT_KEY = "save_draft_box_prompt_shown"

internal fun setBusy(config: SaveConfig, busy: Boolean) {
    config.busy = busy
}

internal fun setLargeImage(config: SaveConfig, large: Boolean) {
    config.largeImage = large
}

internal fun titleText(config: SaveConfig): String = BaseApp.getContext().let {
    // renlelor_save is in the app's table but in no R class that common_ui reads.
    it.getString(it.resources.getIdentifier("renlelor_save", "string", it.packageName))
}

/** Shows the views when enabled, removes them otherwise. */
internal fun applyState(config: SaveConfig, enabled: Boolean, vararg views: View) {
    for (view in views) {
        view.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}

/** The title bar's Save (tv_next) shows for every type: it saves, then closes the page. */
internal fun isNextEnabled(config: SaveConfig): Boolean = true

internal fun isAlbumEnabled(config: SaveConfig): Boolean = true

internal fun isStickerEnabled(config: SaveConfig): Boolean = config.getType() == 0 || config.getType() == 2

internal fun isBottomBarVisible(config: SaveConfig): Boolean = true

internal fun isShareEnabled(config: SaveConfig): Boolean = config.getType() != 1

/** A size text that is missing hides its view. */
internal fun setSizeText(config: SaveConfig, view: TextView, text: String?) {
    view.text = text
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

internal fun isOriginalCrownVisible(config: SaveConfig): Boolean = !CUtils.isMmkvFlagSet()

internal fun isDraftBoxPromptShown(config: SaveConfig): Boolean =
    !MMKV.defaultMMKV().decodeBool(DRAFT_BOX_PROMPT_KEY, false)

internal fun showDraftBox(config: SaveConfig, binding: SaveViewNewBinding) {
    binding.tvDraftBoxPrompt.visibility = View.VISIBLE
    MMKV.defaultMMKV().encode(DRAFT_BOX_PROMPT_KEY, true)
}

internal fun getRoutingType(config: SaveConfig): Int = config.getType()

/** Types whose result can hold transparency offer clipping. */
internal fun isClipEnabled(config: SaveConfig): Boolean =
    config.getType() == 0 || config.getType() == 2 || config.getType() == 7
