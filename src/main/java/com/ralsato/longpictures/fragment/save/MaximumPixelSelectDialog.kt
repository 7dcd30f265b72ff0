/*
 * Bottom-sheet dialog that lists six fixed pixel counts and reports the chosen one, formatted for
 * the device locale, through onPixelSelected. Views are inflated in onCreateView, but the title,
 * cancel button and list are set up on the first onResume after each view creation. Picking a
 * value at or above vipThreshold while vipSelectable is true starts a fee-config check on the
 * activity's lifecycleScope. Only when that check finds nothing blocking are the selection and
 * callback applied, and from then on vipSelectable is false, so later paid picks are applied at
 * once.
 */
package com.ralsato.longpictures.fragment.save

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.events.UiEvents
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.DialogMaximumPixelSelectBinding
import com.ralsato.longpictures.databinding.ItemMaximumPixelBinding
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 最大像素选择弹窗
 *
 * 1.3亿像素及以上为付费权益，列表中显示VIP标识，选择时先检查权益
 */
class MaximumPixelSelectDialog(
    val activity: AppCompatActivity
) : BottomSheetDialogFragment(), OnItemClickListener {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    lateinit var binding: DialogMaximumPixelSelectBinding

    /**
     * Values at or above this get the VIP flag and the entitlement check; in the fixed list, only
     * 100000000 falls below it.
     */
    private val vipThreshold = 130000000

    /** 当前选中的像素值 */
    var selectedPixels: Int = 100000000

    /** 为true时，选择付费像素前需检查权益 */
    var vipSelectable: Boolean = true

    /** 标记权益已解锁 */
    var featureUnlocked: Boolean = false

    /**
     * Makes setupViews run only once per view; reset in onDestroyView so a recreated view is set
     * up again.
     */
    private var decorationApplied = false

    /**
     * Assigning a listener calls it once right away with the current selection, for example "1亿"
     * for the default 100000000 on a Chinese locale, before storing it.
     */
    var onPixelSelected: ((String) -> Unit)? = null
        set(value) {
            value?.invoke(formatPixels(selectedPixels))
            field = value
        }

    /**
     * Closes only a dialog that is showing, ignoring saved state, and swallows any exception, so
     * calling it twice or after teardown is harmless.
     */
    override fun dismiss() {
        try {
            if(dialog?.isShowing == true) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_maximum_pixel_select,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        decorationApplied = false
    }

    /**
     * Drops the last character of the title's current text, so each run shortens it by one
     * character; decorationApplied keeps this to once per view.
     */
    private fun setupViews() {
        binding.tvTitle.apply {
            val text = getText()
            if(text != null && text.isNotEmpty()) {
                setText(text.subSequence(0, text.length - 1))
            }
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        setupAdapter(binding.rvMaximumPixel)

        // 延迟清除父布局的背景
        binding.root.parent?.let { parent ->
            if (parent is ViewGroup) {
                // Posted so the transparent color is applied after the parent, the bottom sheet's
                // container, has finished its own setup.
                parent.post {
                    parent.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                }
            }
        }
    }

    inner class MaximumPixelAdapter(
        data: MutableList<Int>?
    ) : BaseQuickAdapter<Int, BaseDataBindingHolder<ItemMaximumPixelBinding>>(
        R.layout.item_maximum_pixel,
        data
    ) {

        override fun convert(holder: BaseDataBindingHolder<ItemMaximumPixelBinding>, item: Int) {
            bindItem(holder, item)
        }

        fun bindItem(holder: BaseDataBindingHolder<ItemMaximumPixelBinding>, item: Int) {
            holder.dataBinding?.let { binding ->
                binding.tvPixel.text = formatPixels(item)
                binding.tvPixel.setTextColor(
                    ResourcesCompat.getColor(context.resources, com.ralsato.material.R.color.text_select_color1, null)
                )

                // VIP图标显示逻辑：1.3亿及以上显示
                binding.vipFlag.visibility = if (item >= vipThreshold)
                    View.VISIBLE
                else
                    View.GONE

                // 底部分隔线：最后一项不显示
                binding.underscore.visibility = if (holder.layoutPosition == itemCount - 1)
                    View.GONE
                else
                    View.VISIBLE
            }
        }
    }

    /**
     * Paid items with vipSelectable set are resolved asynchronously and return early; every other
     * item is applied at once, and both paths dismiss the dialog.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val searchAdapter = adapter as? MaximumPixelAdapter
        searchAdapter?.let {
            val item = it.getItem(position)
            // 点击1.3亿及以上，且需检查权益时，检查权益并按需触发权益弹窗
            if (item >= vipThreshold && vipSelectable) {
                (activity).lifecycleScope.launch {
                    var flag = true
                    try {
                        // A set MMKV flag skips the fee lookup and counts as unlocked; if reading
                        // it throws, flag stays true and the lookup runs.
                        flag = !CUtils.isMmkvFlagSet()
                    } catch (e: Exception) {
                    }
                    val portalUnlock = withContext(Dispatchers.IO) {
                        if (flag) {
                            val repository = DatabaseProvider.feeConfigRepository
                            val fee = repository.getFeeConfigByFeePoint("long_pictures_save_pixel_num")
                            // false means the pick is allowed: no fee config, or one with a
                            // remaining count. true means it is blocked after posting event 1002
                            // (VIP screen) or 1003 (fee dialog, with showAds when isShareApp() is
                            // 0).
                            flag = if (fee == null) {
                                false
                            } else {
                                if (fee.hasAvailableCount()) {
                                    if (false) {
                                        repository.consumeUnlock(fee)
                                    }
                                    false
                                } else if (fee.rightEnterVipUI) {
                                    UiEvents.postMainEvent(MainEvent(1002, GlobalConfig.dialogContent))
                                    true
                                } else {
                                    val showAds = repository.isShareApp() == 0
                                    UiEvents.postMainEvent(MainEvent(1003, fee, showAds, GlobalConfig.dialogContent))
                                    true
                                }
                            }
                        }
                        // Cleared after every check, whether or not an event used it.
                        GlobalConfig.dialogContent = null
                        flag
                    }
                    // When blocked, nothing changes here; selectedPixels and the callback keep
                    // their previous state.
                    if (!portalUnlock) {
                        // 权益已解锁，标记后用户可继续保存
                        featureUnlocked = true
                        // Lets later paid picks skip the check, since they go straight through the
                        // plain path.
                        vipSelectable = false
                        selectedPixels = item
                        onPixelSelected?.invoke(formatPixels(item))
                    }
                }
                dismiss()
                return
            }
            selectedPixels = item
            onPixelSelected?.invoke(formatPixels(item))
        }
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Sets the window to 80% of the display width and keeps its height, for example 1080 px
        // wide becomes 864.
        dialog?.window?.let { window ->
            val windowManager = window.windowManager
            val attributes = window.attributes
            window.setLayout(
                (windowManager.defaultDisplay.width * 0.8F).roundToInt(),
                attributes.height
            )
        }
        if (!decorationApplied) {
            setupViews()
            decorationApplied = true
        }
    }

    /**
     * Removes any existing instance, then marks the fragment as not dismissed and shown by itself
     * through DialogFragment's private fields before adding it, all with state loss allowed;
     * failures are only printed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            val fragmentClass = DialogFragment::class.java
            val dismissedField = fragmentClass.getDeclaredField("mDismissed")
            val shownByMeField = fragmentClass.getDeclaredField("mShownByMe")
            dismissedField.isAccessible = true
            dismissedField.setBoolean(this, false)
            shownByMeField.isAccessible = true
            shownByMeField.setBoolean(this, true)
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps one decimal of 亿/億, cut off rather than rounded: 130000000 gives yi 1 and wan 3, so
     * "1.3亿", and 125000000 would give "1.2亿". Other locales use whole millions: "130 million".
     */
    private fun formatPixels(pixels: Int): String {
        return when {
            DeviceBrandUtils.isChineseLocaleCached() -> {
                val yi = pixels / 100000000
                val wan = pixels % 100000000 / 10000000
                if (wan == 0) "${yi}亿" else "${yi}.${wan}亿"
            }
            DeviceBrandUtils.isJapaneseLocaleCached() -> {
                val oku = pixels / 100000000
                val man = pixels % 100000000 / 10000000
                if (man == 0) "${oku}億" else "${oku}.${man}億"
            }
            DeviceBrandUtils.isRussianLocaleCached() -> {
                val million = pixels / 1000000
                "$million млн"
            }
            else -> {
                val million = pixels / 1000000
                "$million million"
            }
        }
    }

    /**
     * Wires this dialog as the click listener, so item taps reach onItemClick.
     */
    fun setupAdapter(mRecyclerView: RecyclerView) {
        val listData = mutableListOf(100000000, 130000000, 150000000, 200000000, 250000000, 300000000)
        val adapter = MaximumPixelAdapter(
            listData
        )
        adapter.setOnItemClickListener(this)
        mRecyclerView.adapter = adapter
    }

    fun showInActivity() {
        val fragmentManager = activity.supportFragmentManager
        show(fragmentManager, "MaximumPixelSelectDialog")
    }
}
