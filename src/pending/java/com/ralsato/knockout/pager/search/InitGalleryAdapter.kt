/*
 * Wires the search screen's gallery row. The more button opens a MaterialFragment in the main
 * content container. The image list goes to SearchHelper with the row's current adapter and a
 * block that builds a horizontal ImageAdapter, which forwards result clicks to onClick. The
 * function touches views directly, so it must run on the main thread.
 */
package com.ralsato.knockout.pager.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrazo.material.MaterialFragment
import com.ralsato.album.adapter.OnItemResultClick
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.R
import com.ralsato.material.bean.ImageBean
import layout.applyOverScroll
import ralreno.RecyclerDecorations

fun initGalleryAdapter(
    searchActivityOld: SearchActivityOld,
    imageBeans: MutableList<ImageBean>,
    onClick: (ImageBean) -> Unit
) {
    val binding = searchActivityOld.binding
    val galleryRecyclerView = binding.galleryList

    // Each call replaces the previous listener, so repeated calls do not stack handlers.
    binding.moreGallery.setOnClickListener {
        searchActivityOld.loadRootFragment(
            R.id.main_id_content,
            MaterialFragment.newInstance(
                1005,
                backEnable = true,
                isUseToolbarBack = false
            )
        )
    }

    // The cast gives null when no ImageAdapter is attached yet.
    SearchHelper.setImageAdapterData(
        adapter = galleryRecyclerView.adapter as? ImageAdapter,
        dataList = imageBeans
    ) {
        val imageAdapter = ImageAdapter(
            searchActivityOld,
            object : OnItemResultClick {
                override fun onResult(view: View?, data: ImageBean, position: Int) {
                    onClick(data)
                }
            }
        )

        // Item clicks are delivered through OnItemResultClick
        imageAdapter.setOnItemClickListener { _, _, _ ->

        }

        imageAdapter.setNewInstance(imageBeans)

        RecyclerDecorations.setItemDecoration(
            galleryRecyclerView,
            SpaceItemDecoration(DensityUtils.dp(searchActivityOld, 3f))
        )
        // The row is horizontal and not reversed, with 3 dp spacing between items.
        galleryRecyclerView.layoutManager = LinearLayoutManager(
            searchActivityOld,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        galleryRecyclerView.adapter = imageAdapter
        galleryRecyclerView.applyOverScroll()
    }

}
