/*
 * Each public adapter gives a view a value taken from a colour or drawable resource as soon as it
 * is bound. It also registers a DarkModeAttachListener whose action reads the same resource id
 * again from the view's resources and applies it again. That listener joins the nearest
 * DarkModeState above the view while the view is attached, and it leaves when the view is
 * detached. Each adapter has a private update helper that repeats its first assignment, so the
 * bound value and the reapplied value come from the same code path.
 */
package app.darkmode

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.home.HomeTouchScrollLayout
import com.ralsato.common_ui.selection.SelTextView

import kotlin.jvm.JvmStatic

/**
 * Data binding adapters for dark mode-aware UI components.
 * Each adapter binds a view property to a resource and applies it again when dark mode changes.
 */
object DarkModeBindings {
    @JvmStatic
    @BindingAdapter("maskColorDark")
    fun bindMaskColorDark(view: View, @ColorRes colorRes: Int) {
        // Any other view type returns here before a listener is attached, which is what lets
        // updateMaskColor cast without checking.
        if(view !is HomeTouchScrollLayout) {
            return
        }
      // If the view is already attached and a state is found, attachTo runs this action at once,
      // so the colour is set twice with the same result.
      DarkModeAttachListener({
        updateMaskColor(view, colorRes)
      }).attachTo(view)
      view.maskColor = ResourcesCompat.getColor(view.resources, colorRes, null)
    }

    private fun updateMaskColor(it: View, colorRes: Int) {
      (it as HomeTouchScrollLayout).maskColor = ResourcesCompat.getColor(it.resources, colorRes, null)
    }

    /**
     * Adapter for setting a dark mode-aware background color.
     * Works with any View or CardView.
     */
    @JvmStatic
    @BindingAdapter("setDarkBgColor")
    fun bindDarkBgColor(view: View, @ColorRes colorRes: Int) {
      // Register for dark mode changes
      DarkModeAttachListener({ updateDarkBgColor(view, colorRes) }).attachTo(view)

      // Set initial color
      val color = ResourcesCompat.getColor(view.resources, colorRes, null)
      // CardView takes its colour through setCardBackgroundColor, and updateDarkBgColor repeats
      // this branch so bound and reapplied colours land in the same place.
      if (view is CardView) {
        view.setCardBackgroundColor(color)
      } else {
        view.setBackgroundColor(color)
      }
    }

    private fun updateDarkBgColor(v: View, colorRes: Int) {
      val color = ResourcesCompat.getColor(v.resources, colorRes, null)
      if (v is CardView) {
        v.setCardBackgroundColor(color)
      } else {
        v.setBackgroundColor(color)
      }
    }

    /**
     * Adapter for setting a dark mode-aware background drawable.
     */
    @JvmStatic
    @BindingAdapter("setDarkBgDrawable")
    fun bindDarkBgDrawable(view: View, @DrawableRes drawableRes: Int) {
      DarkModeAttachListener(
        { updateDarkBgDrawable(view, drawableRes) }
      ).attachTo(view)
      view.setBackgroundResource(drawableRes)
    }

    private fun updateDarkBgDrawable(v: View, drawableRes: Int) {
      LogUtils.e("test__","=====setDarkBgDrawable")
      // Loading the drawable explicitly gives the view a new drawable object even though the
      // resource id has not changed.
      v.background = ResourcesCompat.getDrawable(v.resources, drawableRes, null)
    }

    /**
     * Adapter for setting a dark mode-aware image source.
     */
    @JvmStatic
    @BindingAdapter("setDarkSrc")
    fun bindDarkSrc(view: ImageView, @DrawableRes drawableRes: Int) {
      DarkModeAttachListener(
        { updateDarkSrc(view, drawableRes) }
      ).attachTo(view)
      view.setImageResource(drawableRes)
    }

    private fun updateDarkSrc(v: ImageView, drawableRes: Int) {
      // As with backgrounds, the drawable is fetched again rather than set by id, so a fresh
      // instance replaces the old one.
      v.setImageDrawable(ResourcesCompat.getDrawable(v.resources, drawableRes, null))
    }

    /**
     * Adapter for setting a dark mode-aware text color.
     * Works with EditText and other TextViews.
     */
    @JvmStatic
    @BindingAdapter("setDarkTextColor")
    fun bindDarkTextColor(view: TextView, @ColorRes colorRes: Int) {
      DarkModeAttachListener(
        { updateDarkTextColor(view, colorRes) }
      ).attachTo(view)
      view.setTextColor(ResourcesCompat.getColor(view.resources, colorRes, null))
    }

    /**
     * This adapter shares the attribute name with bindDarkTextColor, and the parameter type routes
     * SearchView here, since SearchView is not a TextView.
     */
    @JvmStatic
    @BindingAdapter("setDarkTextColor")
    fun bindSearchDarkTextColor(view: SearchView, @ColorRes colorRes: Int) {
      // The colour goes to the inner query field found by the appcompat id, and the !! throws if
      // the SearchView lacks that child.
      val v = view.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!

      // Registration follows the outer SearchView's attachment, while updates are written to the
      // inner field captured above.
      DarkModeAttachListener(
        { updateSearchDarkTextColor(v, view, colorRes) }
      ).attachTo(view)
      v.setTextColor(ResourcesCompat.getColor(view.resources, colorRes, null))
      // The hint colour is always text_no_select_color1, not the bound resource, both here and in
      // updateSearchDarkTextColor.
      v.setHintTextColor(ResourcesCompat.getColor(view.resources, com.ralsato.material.R.color.text_no_select_color1, null))
    }

    private fun updateDarkTextColor(v: TextView, colorRes: Int) {
      LogUtils.e("test__", "=====setDarkTextColor")
      v.setTextColor(ResourcesCompat.getColor(v.resources, colorRes, null))
    }

    private fun updateSearchDarkTextColor(v: EditText, sv: SearchView, colorRes: Int) {
      v.setTextColor(ResourcesCompat.getColor(sv.resources, colorRes, null))
      v.setHintTextColor(ResourcesCompat.getColor(sv.resources, com.ralsato.material.R.color.text_no_select_color1, null))
    }

    /**
     * Adapter for setting a dark mode-aware drawable at the right of a SelTextView.
     */
    @JvmStatic
    @BindingAdapter("stv_srcDrawRight_dark")
    fun bindDarkSrcDrawRight(view: SelTextView, @DrawableRes drawableRes: Int) {
      DarkModeAttachListener(
        { updateDarkSrcDrawRight(view, drawableRes) }
      ).attachTo(view)
      // Only the third position receives drawableRes, and the other three get -1, exactly as in
      // updateDarkSrcDrawRight.
      view.setSrcDrawables(-1, -1, drawableRes, -1)
    }

    private fun updateDarkSrcDrawRight(v: SelTextView, drawableRes: Int) {
      v.setSrcDrawables(-1, -1, drawableRes, -1)
    }

    /**
     * Adapter for setting a dark mode-aware image tint color.
     */
    @JvmStatic
    @BindingAdapter("tintDark")
    fun bindTintDark(view: ImageView, @ColorRes colorRes: Int) {
      DarkModeAttachListener(
        { updateTintDark(view, colorRes) }
      ).attachTo(view)
      // The tint is read as a ColorStateList, so a selector resource keeps its per-state colours,
      // and updateTintDark reads it the same way.
      view.imageTintList = ResourcesCompat.getColorStateList(view.resources, colorRes, null)
    }

    private fun updateTintDark(v: ImageView, colorRes: Int) {
      v.imageTintList = ResourcesCompat.getColorStateList(v.resources, colorRes, null)
    }
}
