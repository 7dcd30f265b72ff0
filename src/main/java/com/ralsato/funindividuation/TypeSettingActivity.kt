/*
 * Shows making types in a two-column grid. Tapping one highlights it, saves its index to
 * FunStorage.funMakeType and sets result code 1002 with that index as the makeType extra. The
 * start button closes the screen and keeps whatever result was last set. The back icon rewrites
 * makeType to -1 before closing. When the screen opens, the grid highlights the stored type.
 */
package com.ralsato.funindividuation

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.funindividuation.adapter.GuideAdapter
import com.ralsato.funindividuation.databinding.PageTypeSettingBinding

class TypeSettingActivity : BaseDBActivity<PageTypeSettingBinding>() {
    lateinit var guideAdapter: GuideAdapter
    /**
     * setResult keeps this same Intent object, so the back icon's later -1 replaces an index
     * picked earlier in the returned data.
     */
    private val intent = Intent()
    override fun getLayoutResId() = R.layout.page_type_setting
    override fun isImmersionBarEnable() = false
    override fun openDataBind() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.clRoot) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // 给根布局也就是我们的 clRoot 添加一个 paddingTop, 避免被状态栏遮挡
            view.setPadding(0, statusBarInsets.top, 0, 0)
            return@setOnApplyWindowInsetsListener insets
        }
    }

    override fun initUi() {
        guideAdapter = GuideAdapter(this)
        // makeType starts at -1, and no result is set until a type is tapped.
        intent.putExtra("makeType", -1)

        guideAdapter.setOnItemClickListener { _, _, position->
            guideAdapter.setPosition(position)
            FunStorage.funMakeType = position
            intent.putExtra("makeType", position)
            setResult(1002, intent)
        }

        binding.rvDrawingType.run {
            adapter = this@TypeSettingActivity.guideAdapter
            layoutManager = GridLayoutManager(
                this@TypeSettingActivity,
                2, RecyclerView.VERTICAL, false)
        }

        binding.stvStart.setOnClickListener {
            onBackPressedSupport()
        }

        binding.ivBack.setOnClickListener {
            intent.putExtra("makeType", -1)
            onBackPressedSupport()
        }

        // Restores the highlight from the saved type, so reopening the screen shows the previous
        // pick.
        guideAdapter.setPosition(FunStorage.funMakeType)
    }

}
