/*
 * A LinearLayout whose LinkageProvider calls go to the ChildLinkageHost it holds, and which puts
 * itself into that host's view field.
 */
package com.ralsato.selnozo.widget.linkage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.linkage.ChildLinkageHost
import app.linkage.LinkageProvider

class LinkageLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val empty: ChildLinkageHost = ChildLinkageHost(),
) : LinearLayout(context, attrs, defStyleAttr), LinkageProvider by empty {

    init {
        // A host passed in has its view field overwritten here.
        empty.view = this
    }

}
