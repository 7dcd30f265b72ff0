/*
 * Pager adapter that builds one MaterialItemFragment per category in dataList, passing the shared
 * fragmentType. It remembers each created fragment by page position so callers can reach it
 * through getFragmentAt.
 */
package com.zenrazo.material.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenrazo.material.MaterialItemFragment
import com.ralsato.material.api.bean.MaterialCategoryBean

class MaterialVPAdapter(fragment: Fragment, val fragmentType: Int) : FragmentStateAdapter(fragment) {

    var dataList: MutableList<MaterialCategoryBean> = ArrayList()

    private val fragments = SparseArray<MaterialItemFragment>()

    override fun createFragment(position: Int): Fragment {
        return MaterialItemFragment.newInstance(fragmentType, dataList[position]).also {
            fragments.put(position, it)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Returns null for a position whose fragment has not been created yet.
     */
    fun getFragmentAt(index: Int): MaterialItemFragment? = fragments[index]
}
