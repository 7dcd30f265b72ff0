/*
 * Shows a questionnaire prompt screen. On opening it stores the localized config integer under
 * "question_click_version" in the default MMKV store. The start button opens QuestionnaireActivity
 * with the localized config URL, and the give-up button only closes this screen.
 */
package com.ralsato.public_component.questionnaire

import android.content.Intent
import com.ralsato.common_base.BaseVBActivity
import com.ralsato.common_base.setTextSizeDp
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.public_component.databinding.DialogQuestionnaireBinding
import com.tencent.mmkv.MMKV

class DialogQuestionnaireActivity : BaseVBActivity<DialogQuestionnaireBinding>() {
    override fun initUi() {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("question_click_version", RemoteConfigManager.getLocalizedConfigInt())
        binding.stvContent2.setTextSizeDp(15F)
        binding.stvContent3.setTextSizeDp(15F)
        binding.stvQuestionnaireStartUp.setOnClickListener {
            // When no URL is configured, the click does nothing and this prompt stays open.
            val url = RemoteConfigManager.getLocalizedConfigString()?: return@setOnClickListener
            val intent = Intent(this, QuestionnaireActivity::class.java)
            intent.putExtra(QuestionnaireActivity.EXTRA_URL_KEY, url)
            startActivity(intent)

            // Finishing after startActivity takes the prompt off the back stack, so pressing back
            // in the questionnaire does not return here.
            finish()
        }
        binding.stvQuestionnaireGiveUp.setOnClickListener {
            finish()
        }
    }

}
