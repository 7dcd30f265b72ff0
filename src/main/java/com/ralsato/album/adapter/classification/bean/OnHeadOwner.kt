/*
 * Finds the header's four text views by id under the root view that each implementer supplies for
 * its holder type.
 */
package com.ralsato.album.adapter.classification.bean

import android.view.View
import android.widget.TextView

import com.ralsato.album.R

interface OnHeadOwner<T> {
    fun getRootView(holder: T): View

    fun getTvClassificationName(holder: T): TextView {
        // The !! throws if the layout has no view with this id.
        return getRootView(holder).findViewById<TextView>(R.id.tv_classification_name)!!
    }

    fun getTvMore(holder: T): TextView {
        return getRootView(holder).findViewById<TextView>(R.id.tv_more)!!
    }

    fun getTvMultipleChoice(holder: T): TextView {
        return getRootView(holder).findViewById<TextView>(R.id.tv_multiple_choice)!!
    }

    fun getTvSystemAlbum(holder: T): TextView {
        return getRootView(holder).findViewById<TextView>(R.id.tv_system_album)!!
    }
}
