/*
 * A plain AppCompatTextView subclass with no added behavior, built from a context and optional
 * attributes.
 */
package com.ralsato.common_ui.textView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class IconTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
