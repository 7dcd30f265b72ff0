/*
 * Activity base that builds a DB binding through ViewBindings.inflate, stores it in binding, sets
 * its root as the content view and reports a layout id of 0.
 */
package com.ralsato.common_base

import androidx.viewbinding.ViewBinding

abstract class BaseVBActivity<DB : ViewBinding> : BaseActivity(), ActivityContracts.LoadDialogHost {
    lateinit var binding: DB
        private set

    override fun bindContent() {
        ViewBindings.inflate<DB>(
            this,
            this.layoutInflater
        ).also { binding = it }.also {
            setContentView(it.root)
        }
    }

    override fun getLayoutResId() = 0
}
