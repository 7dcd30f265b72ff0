@file:JvmName("HomeContentBindings")

package app.darkmode

import android.view.View
import android.widget.FrameLayout

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ralsato.common_ui.home.BindHomeContentDelegate
import com.ralsato.common_ui.home.HomeContentLayout

import kotlin.math.abs

/**
 * Binding adapter for bindHomeContentLayout.
 * Keeps the fold scroll of the HomeContentLayout in step with the layout of the bound view.
 */
@BindingAdapter("bindHomeContentLayout")
fun bindFrameLayoutToContent(
  bindDelegate: FrameLayout,
  homeContentLayout: HomeContentLayout
) {
  // Runs on every layout pass of the bound view, so the fold scroll follows its bottom edge
  // whenever it moves or resizes.
  bindDelegate.addOnLayoutChangeListener(View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
    updateFoldScrollFromFrame(homeContentLayout, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
  })

  // Initial binding
  bindDelegate.post({
    // Posted so the first run happens after layout, when bottom and top hold real values instead
    // of zeros.
    revealFrameContent(bindDelegate, homeContentLayout)
  })
}

@BindingAdapter("bindHomeContentLayout")
fun bindRecyclerViewToContent(
  bindDelegate: RecyclerView,
  homeContentLayout: HomeContentLayout
) {
  bindDelegate.addOnLayoutChangeListener(View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
    updateFoldScrollFromRecycler(homeContentLayout, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
  })

  // Initial binding
  bindDelegate.post({
    revealRecyclerContent(bindDelegate, homeContentLayout)
  })
}

/**
 * Fold scroll is never positive: bottom 600 with layout top 200 gives -400, and bottom 150 with
 * top 200 gives -50.
 */
private fun updateFoldScrollFromRecycler(
  bindDelegate: HomeContentLayout,
  view: View,
  left: Int,
  top: Int,
  right: Int,
  bottom: Int,
  oldLeft: Int,
  oldTop: Int,
  oldRight: Int,
  oldBottom: Int
) {
  // Distance between the bound view's bottom and the layout's top
  val newFoldScrollY = -abs(bottom - bindDelegate.top)

  // Only update if the value actually changed
  if (newFoldScrollY != bindDelegate.foldScrollY) {
    // Read before overwriting. The second argument is false only when the previous value was 0.
    val oldValue = bindDelegate.foldScrollY
    bindDelegate.foldScrollY = newFoldScrollY

    bindDelegate.animateScrollState(true, oldValue != 0)
  }
}


private fun revealRecyclerContent(
  recyclerView: RecyclerView,
  bindDelegate: HomeContentLayout
) {
  // Unlike the layout listener, this always assigns and always passes true, true, even when the
  // value is unchanged.
  bindDelegate.foldScrollY = -abs(recyclerView.bottom - bindDelegate.top)
  bindDelegate.animateScrollState(true, true)

  // An already visible layout skips the fade. Only an INVISIBLE or GONE layout fades in, 250 ms
  // later.
  if (bindDelegate.visibility == View.VISIBLE) {
    return
  }

  // Fade the hidden layout in after a short delay
  bindDelegate.postDelayed({
    fadeInLayout(bindDelegate)
  }, 250L)
}


private fun fadeInLayout(bindDelegate: HomeContentLayout) {
  // Alpha is zeroed before the layout becomes visible, so no frame shows it fully opaque.
  bindDelegate.alpha = 0f
  bindDelegate.visibility = View.VISIBLE
  bindDelegate.animate()
    .alpha(1f)
    .start()
}

private fun updateFoldScrollFromFrame(
  bindDelegate: HomeContentLayout,
  view: View,
  left: Int,
  top: Int,
  right: Int,
  bottom: Int,
  oldLeft: Int,
  oldTop: Int,
  oldRight: Int,
  oldBottom: Int
) {
  // Distance between the bound view's bottom and the layout's top
  val newFoldScrollY = -abs(bottom - bindDelegate.top)

  // Only update if the value actually changed
  if (newFoldScrollY != bindDelegate.foldScrollY) {
    val oldValue = bindDelegate.foldScrollY
    bindDelegate.foldScrollY = newFoldScrollY

    bindDelegate.animateScrollState(true, oldValue != 0)
  }
}

private fun revealFrameContent(
  bindDelegate: FrameLayout,
  bindContent: HomeContentLayout
) {
  // Same rule as the RecyclerView path: bottom 600, top 200 gives -400.
  bindContent.foldScrollY = -abs(bindDelegate.bottom - bindContent.top)
  bindContent.animateScrollState(true, true)
  if (bindContent.visibility == View.VISIBLE) {
    return
  }

  // Fade the hidden layout in after a short delay
  bindContent.postDelayed({
    fadeInLayoutFrame(bindContent)
  }, 250L)
}


private fun fadeInLayoutFrame(bindDelegate: HomeContentLayout) {
  bindDelegate.alpha = 0f
  bindDelegate.visibility = View.VISIBLE
  bindDelegate.animate()
    .alpha(1f)
    .start()
}

/**
 * Same attribute name as the FrameLayout and RecyclerView adapters. Data binding picks the adapter
 * by view type.
 */
@BindingAdapter("bindHomeContentLayout")
fun bindHomeContentDelegate(
  bindDelegate: BindHomeContentDelegate,
  homeContentLayout: HomeContentLayout
) {
  bindDelegate.homeContentLayout = homeContentLayout
}

/**
 * Binds the HomeContentLayout to the delegate and tells the delegate not to set the fold scroll.
 */
@BindingAdapter(value = ["bindHomeContentLayoutNoSetFoldScrollY"])
fun bindHomeContentLayoutNoFold(
  bindDelegate: BindHomeContentDelegate,
  homeContentLayout: HomeContentLayout
) {
  // Set before the layout is assigned, so the flag is already true when homeContentLayout changes.
  bindDelegate.noSetFoldScrollY = true
  bindDelegate.homeContentLayout = homeContentLayout
}
