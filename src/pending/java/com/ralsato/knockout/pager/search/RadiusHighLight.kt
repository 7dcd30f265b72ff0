/*
 * Guide page whose two shape-only highlight overloads forward to the overloads that take a corner
 * radius, passing the stored radius and zero.
 */
package com.ralsato.knockout.pager.search

import android.view.View
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import u2bdu2d1.u2bb_2

/**
 * 高亮区域带圆角的引导页
 */
class RadiusHighLight(@JvmField var radius: Int) : GuidePage() {

    /**
     * The radius is read at call time, so changing it affects only highlights added afterwards.
     */
    override fun addHighLight(view: View?, shap: HighLight.Shape?, options: u2bb_2?): GuidePage {
        return this.addHighLight(view, shap, radius, 0, options)
    }

    override fun addHighLightWithOptions(view: View?, shap: HighLight.Shape?, options: HighlightOptions?): GuidePage {
        return this.addHighLightWithOptions(view, shap, radius, 0, options)
    }
}
