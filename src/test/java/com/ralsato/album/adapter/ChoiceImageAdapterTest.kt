/*
 * Checks that one row holder, bound first to one item and then to another, ends up showing only
 * the second item's pictures. Two rows are built, and each has its own data source holding one
 * special cell. The adapter gets both rows, and a single holder is bound at position 0 and then at
 * position 1. This is the way a RecyclerView reuses a row that has scrolled out of view.
 */
package com.ralsato.album.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bean.CameraItem
import bean.ImageItem
import com.chad.library.adapter.base.BaseBinderAdapter
import com.ralsato.album.R
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The album's list of titled rows, each showing the pictures of its own source. */
@RunWith(RobolectricTestRunner::class)
class ChoiceImageAdapterTest {

    /** A row scrolled away and bound again to another item shows that item's pictures. */
    @Test
    fun aRecycledRowShowsTheItemItIsBoundTo() {
        val context = RuntimeEnvironment.getApplication()
        val scope = MainScope()
        val cells = listOf(CameraItem(titleResId = R.string.camera), CameraItem(titleResId = R.string.album))
        val rows = cells.map { cell ->
            ImageItem(layoutManager = { LinearLayoutManager(context) },
                dataSource = object : ImageDataSource(scope) {}.addSpecialItem(cell))
        }
        val adapter = ChoiceImageAdapter(scope, rows.toMutableList(), 0)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // Only cells[1] may remain in the inner list. Finding cells[0], or both cells, would mean
        // the holder kept or merged the first row's pictures.
        assertEquals(listOf(cells[1]), (holder.dataBinding!!.itemImageList.adapter as BaseBinderAdapter).data)
    }
}
