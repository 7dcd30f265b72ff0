/*
 * A card image view that implements LinkageProvider by forwarding its calls to a ChildLinkageHost,
 * which is passed in or else created fresh for each view.
 */
package com.ralsato.selnozo.widget.linkage.view

import android.content.Context
import android.util.AttributeSet
import app.linkage.ChildLinkageHost
import app.linkage.LinkageProvider
import com.ralsato.common_ui.card.CardImageView

class LinkageCardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val emptyILinkageScroll: ChildLinkageHost = ChildLinkageHost(),
): CardImageView(context, attrs, defStyleAttr), LinkageProvider by emptyILinkageScroll {

    init {
        // The host is given this view in init, so it holds it before any caller can reach the
        // delegated calls.
        emptyILinkageScroll.view = this

    }
}
