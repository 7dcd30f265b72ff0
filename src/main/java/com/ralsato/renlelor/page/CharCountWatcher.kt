/*
 * Shows the typed length against a 100-character count in tvWords on each text change, then asks
 * the page to update its submit button.
 */
package com.ralsato.renlelor.page

import android.text.Editable
import android.text.TextWatcher
import com.ralsato.renlelor.databinding.PageRenleLorBinding

class CharCountWatcher(
    val binding: PageRenleLorBinding,
    val page: RenleLorPage
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or empty text shows 0/100; for example, 37 characters show 37/100.
        if (s.isNullOrEmpty()) {
            binding.tvWords.text = "0/100"
        } else {
            binding.tvWords.text = s.length.toString() + "/100"
        }
        page.invokeUpdateSubmitButton()
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
