/*
 * Supplies the album pages for a ViewPager2 and keeps every AlbumFragment it creates, keyed by
 * item id, so callers can reach them through forEach. Mode 2 gives two pages, and each fragment
 * gets its page index. Any other mode gives one page, and its fragment gets the mode value
 * instead.
 */
package com.ralsato.album.adapter

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralsato.album.AlbumFragment

class AlbumViewPagerAdapter(private val mode: Int, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Entries are only added here and never removed; a second createFragment for the same id
     * replaces the earlier fragment.
     */
    val albumFragmentList by lazy(LazyThreadSafetyMode.NONE) { LongSparseArray<AlbumFragment>() }

    // mode 2 shows two pages, every other mode a single one
    override fun getItemCount(): Int {
        return if (mode == 2) 2 else 1
    }

    /**
     * create fragment one
     */
    override fun createFragment(position: Int): Fragment {
        return if (mode == 2) {
            AlbumFragment.newInstance(position)
        } else {
            AlbumFragment.newInstance(mode)
        }.also {
            albumFragmentList.put(getItemId(position), it)
        }
    }

    /**
     * Visits the fragments in ascending item id order, because LongSparseArray keeps its keys
     * sorted.
     */
    inline fun forEach(action: (AlbumFragment) -> Unit) {
        for (index in 0 until albumFragmentList.size()) {
            action(albumFragmentList.valueAt(index))
        }
    }

}
