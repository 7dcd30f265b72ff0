/*
 * Helpers for showing HTML string resources or HTML text in TextViews, and for toggling
 * motion-event splitting on a view tree. setMotionSplittingRecursive goes only one level deep. For
 * a ViewGroup it covers the group and its direct children; for any other view it covers the parent
 * and that parent's direct children. The two binding wrappers apply it to a binding's root.
 */
@file:JvmName("ViewUtilsKt")

package com.ralsato.common_ui

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding

import analytics2.Analytics

/**
 * Unlike the TextView overloads, this returns the Spanned, so callers can place it anywhere.
 */
fun getHtmlString(id: Int, context: Context): Spanned {
    return Html.fromHtml(
        context.getString(id).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY
    )!!
}

fun TextView.setHtmlText(@StringRes id: Int) {
    text = Html.fromHtml(context.getString(id).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** The text as HTML; with [clickable] its links open on tap. */
fun TextView.setHtmlText(html: String, clickable: Boolean) {
    text = Html.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    if (clickable) movementMethod = LinkMovementMethod.getInstance()
}
fun View?.setMotionSplittingRecursive(enable: Boolean): View? =
    this?.apply {
        // Failures are printed and reported through Analytics rather than thrown, and the receiver
        // is returned either way so calls can be chained.
        try {
            if (this is ViewGroup) {
                setMotionEventSplittingEnabled(enable)
                // Only direct child ViewGroups are changed; grandchildren keep their current
                // setting.
                children.forEach {
                    if (it is ViewGroup) {
                        it.setMotionEventSplittingEnabled(enable)
                    }
                }
            } else {
                // A view whose parent is not a ViewGroup, such as a detached view with a null
                // parent, is left unchanged.
                if (this.parent is ViewGroup) {
                    (this.parent as ViewGroup).apply {
                        setMotionEventSplittingEnabled(enable)
                        children.forEach {
                            if (it is ViewGroup) {
                                it.setMotionEventSplittingEnabled(enable)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.reportThrowable(e)
        }
    }

/**
 * apply returns the receiver, so a null binding comes back as null and nothing is changed.
 */
fun ViewDataBinding?.setMotionSplittingForBinding(enable: Boolean): ViewDataBinding? {
    return apply {
        this?.root.setMotionSplittingRecursive(enable)
    }
}

/**
 * This mirrors the data-binding variant for plain ViewBinding, with the same null handling.
 */
fun ViewBinding?.setMotionSplittingForViewBinding(enable: Boolean): ViewBinding? {
    return apply {
        this?.root.setMotionSplittingRecursive(enable)
    }
}
