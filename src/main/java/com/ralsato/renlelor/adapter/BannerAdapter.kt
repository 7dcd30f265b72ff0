/*
 * Shows banner drawables in a list that loops without end; renleLor picks one of two sets of six
 * images and whether the tv_same view is visible. At construction the chosen list is wrapped in
 * LoopList, which reports Int.MAX_VALUE as its size and wraps read and write indices back onto the
 * six real entries. Each bound row goes from convert through bindBanner.
 */
package com.ralsato.renlelor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.renlelor.R

/**
 * Resource IDs of the banner images, which also serve as the item type; renleLor picks the
 * image set and the tv_same badge.
 */
class BannerAdapter(val renleLor: Boolean = false) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_banner) {

    /**
     * Built once from renleLor; the adapter holds the LoopList made from this list in init, so
     * giving banners a new list later does not change what is shown.
     */
    var banners: ArrayList<Int> = if (renleLor) {
        arrayListOf(
            R.drawable.t2p_banner1,
            R.drawable.t2p_banner2,
            R.drawable.t2p_banner3,
            R.drawable.t2p_banner4,
            R.drawable.t2p_banner5,
            R.drawable.t2p_banner6
        )
    } else {
        arrayListOf(
            R.drawable.p2p_banner1,
            R.drawable.p2p_banner2,
            R.drawable.p2p_banner3,
            R.drawable.p2p_banner4,
            R.drawable.p2p_banner5,
            R.drawable.p2p_banner6
        )
    }

    init {
        // The adapter's item count comes from LoopList.size, so the list can be scrolled far past
        // the six real banners.
        setNewInstance(LoopList(banners))
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        bindBanner(holder, item)
    }

    fun bindBanner(holder: BaseViewHolder, item: Int) {
        holder.getView<CardImageView>(R.id.civ_item).setImageResource(item)
        // Shown only for the renleLor image set.
        holder.setVisible(R.id.tv_same, renleLor)
    }

    /**
     * Reports an endless size and wraps indices for get/set so the banner loops.
     */
    class LoopList<T>(val data: MutableList<T>) : MutableList<T> {

        /**
         * The endless size is what lets the adapter ask for any position; only get and set wrap
         * their index.
         */
        override val size: Int
            get() = Int.MAX_VALUE

        override fun contains(element: T): Boolean = data.contains(element)

        override fun containsAll(elements: Collection<T>): Boolean = data.containsAll(elements)

        /**
         * Maps any position onto the real data, e.g. index 13 with 6 banners gives 13 % 6 = 1, the
         * second image; with empty data the modulo by zero throws ArithmeticException.
         */
        override fun get(index: Int): T = data[index % data.size]

        override fun indexOf(element: T): Int = data.indexOf(element)

        override fun isEmpty(): Boolean = data.isEmpty()

        /**
         * Iterates only the real entries, not the reported endless size.
         */
        override fun iterator(): MutableIterator<T> = data.iterator()

        override fun lastIndexOf(element: T): Int = data.lastIndexOf(element)

        override fun add(element: T): Boolean = data.add(element)

        override fun add(index: Int, element: T) {
            data.add(index, element)
        }

        override fun addAll(index: Int, elements: Collection<T>): Boolean = data.addAll(index, elements)

        override fun addAll(elements: Collection<T>): Boolean = data.addAll(elements)

        override fun clear() = data.clear()

        override fun listIterator(): MutableListIterator<T> = data.listIterator()

        override fun listIterator(index: Int): MutableListIterator<T> = data.listIterator(index)

        override fun remove(element: T): Boolean = data.remove(element)

        override fun removeAll(elements: Collection<T>): Boolean = data.removeAll(elements)

        override fun removeAt(index: Int): T = data.removeAt(index)

        override fun retainAll(elements: Collection<T>): Boolean = data.retainAll(elements)

        /**
         * Wraps the index the same way as get.
         */
        override fun set(index: Int, element: T): T = data.set(index % data.size, element)

        override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = data.subList(fromIndex, toIndex)

    }
}
