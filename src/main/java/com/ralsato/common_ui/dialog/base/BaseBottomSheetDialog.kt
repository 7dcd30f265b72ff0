/*
 * Base for data-bound bottom sheet fragments: a subclass supplies a layout id and a loadData step.
 * The base inflates the binding in onCreateView and calls loadData on the first onResume after
 * each view creation. The loaded flag is set by onResume and cleared by onDestroyView, so a
 * recreated view loads again while a plain resume does not. show removes the instance, resets
 * DialogFragment's internal shown flags by reflection and adds it again, so the same instance can
 * be shown more than once.
 */
package com.ralsato.common_ui.dialog.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog<T : ViewDataBinding>(context : Context) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; calling getBinding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : T

    /**
     *  防止重复加载数据
     */
    private var loaded = false

    
    /**
     *  获取布局
     */
    abstract fun getLayoutId() : Int

    /**
     *  加载数据
     */
    abstract fun loadData()

    override fun onCreateView(
        inflater : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState : Bundle?,
    ) : View {
        // 使用 DataBindingUtil 创建 binding
        setBinding(DataBindingUtil.inflate(inflater, getLayoutId(), container, false))
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }

    override fun onResume() {
        super.onResume()
        if(!loaded){
            loadData()
            loaded = true
        }
    }

    override fun show(manager : FragmentManager, tag : String?) {
        try {
            // 先移除已添加的当前实例
            manager.beginTransaction().remove(this).commitAllowingStateLoss()

            // 重置 mDismissed 和 mShownByMe 标志位
            val mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")

            mDismissedField.isAccessible = true
            mShownByMeField.isAccessible = true

            // These match the values DialogFragment.show sets before it adds the fragment, so the
            // fragment is treated as shown and not dismissed.
            mDismissedField.setBoolean(this, false)
            mShownByMeField.setBoolean(this, true)

            // 再次添加到管理器中
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e : Exception) {
            // Any failure, such as a missing field, is printed and nothing is added, so the sheet
            // does not appear.
            e.printStackTrace()
        }
    }

    open fun getBinding() : T {
        return binding
    }

    fun isLoaded() : Boolean {
        return loaded
    }

    open fun setBinding(binding : T) {
        this.binding = binding
    }

    /**
     * Setting false makes loadData run again on the next onResume.
     */
    fun setLoaded(loaded : Boolean) {
        this.loaded = loaded
    }
}
