/*
 * Sets up header and footer, then leaves the screen if entry checks fail; otherwise binds this
 * fragment to the layout.
 */
package com.ralsato.selnozo.ui.save

import com.ralsato.selnozo.databinding.FragmentIdPhotoSaveNewBinding

private suspend fun SelnoZoSaveFragment.setupUi(binding: FragmentIdPhotoSaveNewBinding) {
    setupHeader()
    setupFooter()
    binding.payBg.setOnClickListener { /* 拦截点击 */ }
    if (!checkCanEnter(true)) {
        pop()
        return
    }
    binding.fragment = this
}
