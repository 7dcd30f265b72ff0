package com.ralsato.photoedit.watermark

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The batch watermark screen's root (`activity_batch_watermark.xml`, `@id/main`), where
 * `BatchWatermarkActivity` loads the save page. The page's view comes inflated with no parent, so
 * it has no layout params; a plain ConstraintLayout gives such a child wrap_content with no
 * constraints, and the page collapsed at the top left under the Compose view. Here a child added
 * without params fills the screen, over the views before it.
 */
class SavePageHostLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
}
