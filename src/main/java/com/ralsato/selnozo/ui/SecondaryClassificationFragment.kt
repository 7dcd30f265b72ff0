/*
 * Lets the user pick an ID photo type from a vertical list and hands the choice to the hosting
 * IdPhotoMainActivity. On setup the fragment registers itself as the activity's root-fragment
 * listener, so the activity can later ask it to start another fragment, and pop clears that
 * registration before leaving. Tapping a row writes the selected IDType into the activity, then
 * asks the activity to show its initial content.
 */
package com.ralsato.selnozo.ui

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.selnozo.IdPhotoMainActivity
import com.ralsato.selnozo.R
import com.ralsato.selnozo.adapter.IdPhotoBottomAdapter
import com.ralsato.selnozo.databinding.FragmentSecondaryClassificationBinding
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.IdPhotoSpecs

import layout.applyOverScrollWithMode

import me.yokeyword.fragmentation.ISupportFragment

/**
 * 二级分类页面
 */
@StabilityInferred(parameters = 0)
class SecondaryClassificationFragment : BaseDBFragment<FragmentSecondaryClassificationBinding>(), OnItemClickListener,
    IdPhotoMainActivity.MainActivityCallback {

    private var idType: IDType? = null         //  ID类型

    override fun getLayoutResId(): Int {
        return R.layout.fragment_secondary_classification
    }

    override fun openDataBind(): Boolean {
        return true
    }


    /**
     * Registers the listener before building the list; a host that is not IdPhotoMainActivity
     * leaves both the listener and idType unset.
     */
    override fun initUi() {

        (_mActivity as? IdPhotoMainActivity)?.rootFragmentListener = this

        idType = resolveIdType()

        binding?.apply {
            //            添加动画滚动
            idPhotoType.apply {
//                添加间距
                addItemDecoration(
                    SpaceItemPositionDecoration(
                        1002,
                        DensityUtils.dpToPx(_mActivity, 3f)
                    )
                )
                layoutManager = LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)
                // Rows come from IdPhotoSpecs.getVisaTypes(), and onItemClick relies on this
                // adapter type when it casts.
                val idPhotoBac = IdPhotoBottomAdapter(IdPhotoSpecs.getVisaTypes())
                adapter = idPhotoBac
                idPhotoBac.setOnItemClickListener(this@SecondaryClassificationFragment)
                applyOverScrollWithMode(1)
            }

            ivBack.setOnClickListener {
                pop()
            }

        }
    }

    private fun resolveIdType(): IDType? {
        return getMainActivity()?.idType
    }

    /**
     * Returns early when the host is not IdPhotoMainActivity, so no type is written and
     * showInitialContent is not called.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val mainActivity = getMainActivity() ?: return
        applyIdType((adapter as IdPhotoBottomAdapter).getItem(position))
        mainActivity.showInitialContent()
    }

    /**
     * A non-null type is stored on the activity, and a null one closes this page instead.
     */
    private fun applyIdType(idType: IDType?) {
        if (idType != null) {
            getMainActivity()?.idType = idType
        } else {
            pop()
        }
    }

    /**
     * Clears the listener before popping so the activity stops routing onRootFragmentLoad to a
     * fragment that is leaving the stack.
     */
    override fun pop() {
        (_mActivity as? IdPhotoMainActivity)?.rootFragmentListener = null
        super.pop()
    }

    fun getMainActivity(): IdPhotoMainActivity? {
        return _mActivity as? IdPhotoMainActivity
    }

    /**
     * The activity calls this through MainActivityCallback, and the given fragment is pushed on
     * top of this one.
     */
    override fun onRootFragmentLoad(toFragment: ISupportFragment) {
        start(toFragment)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SecondaryClassificationFragment =
            SecondaryClassificationFragment()
    }
}
