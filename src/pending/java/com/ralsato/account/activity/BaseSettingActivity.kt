package com.ralsato.account.activity

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.darkmode.DarkModeState
import com.ralsato.account.R
import com.ralsato.account.databinding.ActivitySettingBinding
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_utils.CommonHelpers

abstract class BaseSettingActivity : BaseDBActivity<ActivitySettingBinding>() {

    /**
     * Lazy so initUi and addAdapter2 share one ConcatAdapter; sections appear in the order they
     * are added.
     */
    val concatAdapter by lazy { createConcatAdapter() }
    private fun createConcatAdapter(): ConcatAdapter {
        return ConcatAdapter()
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }
   lateinit var darkModeManager: DarkModeState

    override fun initUi() {
        with(getBinding()) {

        toolbarLayout.titleText.setText(getTitleText())

        toolbarLayout.backButton.setOnClickListener{
            onBackPressedSupport()
        }

        settingList.layoutManager = LinearLayoutManager(this@BaseSettingActivity)
        settingList.adapter = concatAdapter

        settingList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // This is the position across the whole ConcatAdapter, not within one section.
                val pos = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

                // Top spacing before the first item of each section
                var index = 0
                // Adds up section sizes to find each section's first item, which gets 25dp top
                // spacing. E.g. sections of 3 and 4 items pad positions 0 and 3.
                for (adapter in concatAdapter.adapters) {
                    if (pos in (index until index + (1))) {
                        outRect.top = CommonHelpers.dpToPx(25f, this@BaseSettingActivity)
                        return
                    }
                    index += adapter.itemCount
                }

                // The last item overall gets 25dp bottom spacing, unless it already took top
                // spacing as a section's first item.
                if (pos in (concatAdapter.itemCount - 1 until concatAdapter.itemCount)) {
                    outRect.bottom = CommonHelpers.dpToPx(25f, this@BaseSettingActivity)
                    return
                }
            }
        })
        }
    }

    abstract fun getTitleText() : Int

    fun addAdapter2(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        concatAdapter.addAdapter(adapter)
    }

     override fun isImmersionBarEnable() : Boolean{
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads only the night bits of uiMode, so other uiMode flags do not affect the result.
        val isDarkMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isDarkMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // Pad the root below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().rootLayout) { view, insets ->
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            insets
        }
        val isDarkMode = (resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
         // Must be set here because onConfigurationChanged reads this lateinit property.
         darkModeManager = DarkModeState(isDarkMode)

        val view = getBinding().root
         // Stored on the root view under the DarkModeManager id so it can be looked up from that
         // view.
         view.setTag(com.ralsato.common_ui.R.id.DarkModeManager,darkModeManager)

    }

    override fun openDataBind(): Boolean {
        return true
    }
}
