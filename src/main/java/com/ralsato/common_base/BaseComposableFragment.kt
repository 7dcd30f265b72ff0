package com.ralsato.common_base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

abstract class BaseComposableFragment: BaseFragment() {
    /**
     * 0 because the root is a ComposeView built in code, not inflated from a layout.
     */
    override val layoutResId: Int
        get() = 0

    override fun initUi() {}

    override fun bindContent(inflater: LayoutInflater, container: ViewGroup?) {

        val composeView = ComposeView(requireContext())

        composeView.setContent { composeScreen() }

        setRootLayout(composeView)
    }



    @Composable
    abstract fun composeScreen()
}
