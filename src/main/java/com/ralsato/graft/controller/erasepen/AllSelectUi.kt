/*
 * Switches the text-selection status button between two looks. When isAllSelect is true it shows
 * the selected background and icon, the unselect-all string and white text. Otherwise it shows the
 * unselected background and icon with the select-all string.
 */
package com.ralsato.graft.controller.erasepen

import android.graphics.Color

/**
 * 说明：根据是否全选更新 UI
 *
 */
internal fun GraftEraseEffectController.applyAllSelectUi(isAllSelect: Boolean) {
    if (isAllSelect) {
        binding.textSelectedStatusLayout.setBackgroundResource(com.ralsato.common_ui.R.drawable.btn_select_bg)
        binding.textSelectedStatusIcon.setImageResource(com.ralsato.material.R.drawable.ic_erase_text_select)
        binding.textSelectedStatusText.setText(com.ralsato.material.R.string.material_mine_edit_unselect_all)
        binding.textSelectedStatusText.setTextColor(Color.WHITE)
    } else {
        binding.textSelectedStatusLayout.setBackgroundResource(com.ralsato.common_ui.R.drawable.btn_no_select_bg)
        binding.textSelectedStatusIcon.setImageResource(com.ralsato.material.R.drawable.ic_erase_text_no_select)
        binding.textSelectedStatusText.setText(com.ralsato.material.R.string.material_mine_edit_one_select_all)
        // The unselected text color comes from a color resource read through activity, unlike the
        // fixed white in the selected branch.
        binding.textSelectedStatusText.setTextColor(activity.getColor(com.ralsato.material.R.color.base_icon_text_select_color))
    }
}
