/*
 * A RecyclerView that answers LinkageProvider calls by delegating them to a ChildLinkageHost,
 * given or created per view, which init points back at this view.
 */
package com.ralsato.selnozo.widget.linkage.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.linkage.ChildLinkageHost
import app.linkage.LinkageProvider

class LinkageRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null,
    defStyleAttr: Int = 0,
    val empty: ChildLinkageHost = ChildLinkageHost(),
): RecyclerView(context, attrs, defStyleAttr), LinkageProvider by empty {

    init {
        empty.view = this
    }
}
