/*
 * Shows a vertical list of tutorial guide entries for one category and scrolls to the entry whose
 * title matches. The category and title come from the setters that the factory methods call. When
 * those fields are null, for example after the fragment is recreated from its arguments, they are
 * read from the arguments bundle. Guide data is fetched from TutorialGuideManager by category,
 * copied into items and handed to FgTutorialAdapter. The close button pops the fragment.
 */
package com.ralsato.public_component.tutorial_guide.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.material.bean.TutorialGuideBean
import com.ralsato.material.utils.TutorialGuideManager
import com.ralsato.public_component.R
import com.ralsato.public_component.databinding.FragmentTutorialGuideBinding
import com.ralsato.public_component.tutorial_guide.adapter.FgTutorialAdapter

class TutorialGuideFragment : BaseDBFragment<FragmentTutorialGuideBinding>() {
    private var category: String? = null
    private var title: String? = null
    /**
     * Stays 0 when no title matches, so the list opens at the top. With duplicate titles, the last
     * match wins.
     */
    private var selectedPosition: Int = 0

    /**
     * Filled in initUi and passed to the adapter as this same list instance.
     */
    val items: MutableList<TutorialGuideBean.TutorialGuideDataBean.DataBean> = mutableListOf()

    override fun getLayoutResId() = R.layout.fragment_tutorial_guide

    override fun initUi() {
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        binding?.rvTutorial?.setLayoutManager(layoutManager)

        // Puts an 8dp gap, converted to pixels for the current density, between items.
        binding?.rvTutorial?.addItemDecoration(
            SpaceItemDecoration(DensityUtils.dpToPx(context, 8f))
        )
        if (category == null) {
            category = arguments?.getString(ARG_CATEGORY)
        }
        if (title == null) {
            title = arguments?.getString(ARG_TITLE)
        }
        val list = TutorialGuideManager.getInstance().getGuideData(category)

        // The close listener is set before the empty-data check, so the close button still works
        // when there is nothing to show.
        binding?.ivCloseTutorial?.setOnClickListener {
            pop()
        }

        // Null or empty guide data returns here, before the adapter is set.
        if (list.isNullOrEmpty()) {
            return
        }
        // For entries titled [A, B, C] and a title of B, every entry is copied and
        // selectedPosition becomes 1.
        for (i in list.indices) {
            items.add(list[i])
            if (title == list[i].title) {
                selectedPosition = i
            }
        }

        val adapter = FgTutorialAdapter(items)
        binding?.rvTutorial?.setAdapter(adapter)

        binding?.rvTutorial?.scrollToPosition(selectedPosition)
    }

    override fun openDataBind() = true

    fun getCategory() = category
    fun getTitle2() = title

    fun setCategory(category: String?) {
        this.category = category
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    companion object {
        private const val ARG_CATEGORY = "category"
        private const val ARG_TITLE = "title"

        /**
         * The category is held in the field set here and also kept in the arguments bundle.
         */
        fun newInstance(category: String?): TutorialGuideFragment {
            val args = Bundle()
            args.putString(ARG_CATEGORY, category)
            val fragment = TutorialGuideFragment()
            fragment.setCategory(category)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as newInstance, and also sets the title that initUi scrolls to.
         */
        fun newInstanceWithTitle(category: String?, title: String?): TutorialGuideFragment {
            val args = Bundle()
            args.putString(ARG_CATEGORY, category)
            args.putString(ARG_TITLE, title)
            val fragment = TutorialGuideFragment()
            fragment.setCategory(category)
            fragment.setTitle(title)
            fragment.arguments = args
            return fragment
        }
    }

}
