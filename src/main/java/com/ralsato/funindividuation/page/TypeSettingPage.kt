/*
 * Lets the user pick a making type from a two-column grid. Each tap highlights the item, stores
 * its position in FunStorage.funMakeType and immediately sets a fragment result under
 * RESULT_REQUEST_CODE with that position as "makeType". The start button pops, keeping the last
 * choice. The back button first puts -1 into the same bundle, without setting the result again.
 */
package com.ralsato.funindividuation.page

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.funindividuation.R
import com.ralsato.funindividuation.adapter.GuideAdapter
import com.ralsato.funindividuation.databinding.PageTypeSettingBinding
import com.ralsato.funindividuation.FunStorage

class TypeSettingPage : BaseDBFragment<PageTypeSettingBinding>() {

    companion object {
        const val RESULT_REQUEST_CODE = 1002
    }

    lateinit var guideAdapter: GuideAdapter

    private val resultBundle = Bundle()

    override fun getLayoutResId(): Int {
        return R.layout.page_type_setting
    }

    override fun initUi() {
        // Night mode gets a flat dark background, and every other mode uses the drawable.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding?.clRoot?.setBackgroundColor(Color.parseColor("#FF12131D"))
            }

            else -> {
                binding?.clRoot?.setBackgroundResource(R.drawable.fun_individuation_bg)
            }
        }
        guideAdapter = GuideAdapter(requireContext())
        // -1 marks that no type has been picked during this visit.
        resultBundle.putInt("makeType", -1)
        guideAdapter.setOnItemClickListener { _, _, pos ->
            guideAdapter.setPosition(pos)
            FunStorage.funMakeType = pos
            resultBundle.putInt("makeType", pos)
            setFragmentResult(RESULT_REQUEST_CODE, resultBundle)
        }

        binding?.rvDrawingType?.let {
            it.adapter = guideAdapter
            it.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        }
        binding?.stvStart?.setOnClickListener { pop() }
        binding?.ivBack?.setOnClickListener {
            // -1 is written into the bundle already handed over by any earlier tap;
            // setFragmentResult is not called again here.
            resultBundle.putInt("makeType", -1)
            pop()
        }
        // The stored type is restored as the highlighted item when the page opens.
        guideAdapter.setPosition(FunStorage.funMakeType)

        // The root consumes clicks so they do not fall through to the page beneath.
        binding?.root?.setOnClickListener {
            LogUtils.e("防止点击事件穿透")
        }
    }

    override fun openDataBind(): Boolean = true
}
