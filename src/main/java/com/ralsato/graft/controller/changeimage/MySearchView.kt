/*
 * A SearchView that can be built from code or XML through the overloaded constructor, and whose
 * onCloseClicked only shows a short toast.
 */
package com.ralsato.graft.controller.changeimage

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.appcompat.widget.SearchView

class MySearchView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : SearchView(context, attributeSet) {
    fun onCloseClicked() {
        Toast.makeText(context, "lasld", Toast.LENGTH_SHORT).show()
    }
}
