package com.ralsato.knockout.pager.search

import app.config4.ComponentNavigator
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.knockout.pager.template.TemplateAdapter
import com.ralsato.material.bean.TemplateBean

class SearchActivityOldTemplateClick4 : TemplateAdapter.OnTemplateClickListener {
    override fun onTemplateSelected(bean: TemplateBean?) {
        // The bean may be null and is passed to GsonUtils.toJson without any check.
        ComponentNavigator.openGraftTemplate(GsonUtils.toJson(bean),"搜索_图片合成")
    }
}
