package com.ralsato.knockout.pager.template

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.test.core.app.ApplicationProvider
import com.ralsato.material.bean.TemplateBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search list's wide cells: each is the cover width, with the item spacing around it as margins. */
@RunWith(RobolectricTestRunner::class)
class TemplateAdapterTest {
    @Test
    fun wideCellIsTheCoverWidthWithSpacingAsMargins() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TemplateAdapter.itemSpacing = 10
        TemplateAdapter.coverWidth = 200
        val adapter = TemplateAdapter(context, object : TemplateAdapter.OnTemplateClickListener {
            override fun onTemplateSelected(bean: TemplateBean?) {}
        })
        adapter.wideLayout = true
        val parent = RecyclerView(context).apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // A 200x200 placeholder bean: 200 wide and high, 10 px on each side and 5 above and below.
        assertEquals(listOf(200, 200, 10, 5, 10, 5), listOf(params.width, params.height,
            params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
    }
}
