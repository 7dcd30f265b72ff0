/*
 * Draws a Compose bottom navigation bar. MainBottomNavBar walks BottomNavItem.ITEMS, marks an item
 * selected when its route equals currentRoute, and gives each one an equal-width slot with
 * weight(1f). Each item goes to one of three tab composables: a PAG animation tab hosted through
 * AndroidView, a template tab that switches between a go-to-top state and its normal state, and a
 * plain icon-and-label tab. Taps go through small private helpers that either pass a NavKey to
 * onTabSelected or call onScrollToTop.
 */
package app.navigation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation3.runtime.NavKey
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.TemplateRoute
import com.ralsato.material.R
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * 旋转 PAG 动画视图
 */
private fun createRotatePagView(onFinished: () -> Unit, context: Context): PAGView {
    // Builds a view that fills its parent and plays the rotate.pag asset from assets. A tap starts
    // playback, and onFinished runs only when that playback ends, so the caller's callback comes
    // after the animation rather than at the moment of the tap.
    val pagView = PAGView(context)
    pagView.layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    val composition = PAGFile.Load(context.assets, "rotate.pag")
    pagView.composition = composition
    // In libpag a repeat count of 1 plays the composition once per play() call, while 0 would loop
    // forever and onAnimationEnd would never fire.
    pagView.setRepeatCount(1)
    pagView.setOnClickListener {
        playOnClick(pagView, it)
    }
    pagView.addListener(object : PAGView.PAGViewListener {
        override fun onAnimationStart(view: PAGView) {}
        // This is the only place onFinished is called. A cancelled animation does not reach it,
        // and no other listener callback does.
        override fun onAnimationEnd(view: PAGView) { onFinished() }
        override fun onAnimationCancel(view: PAGView) {}
        override fun onAnimationRepeat(view: PAGView) {}
        override fun onAnimationUpdate(view: PAGView) {}
    })
    return pagView
}

private fun playOnClick(pagView: PAGView, it: View?) {
    // Starts playback of the composition on the given view.
    pagView.play()
}

@Composable
fun FunIndividuationTabItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.padding(horizontal = 10.dp, vertical = 5.dp)
    ) {
        // The factory runs only when the view is first created, so the onClick captured here stays
        // bound. There is no update block, so a different lambda passed on a later recomposition
        // does not reach the view.
        AndroidView(
            factory = { ctx ->
                createRotatePagView(onClick, ctx)
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

private fun emptyAction() {
}

/**
 * Click rule for the template tab. When the bar reports the tab as already selected, it asks the
 * caller to scroll to top. Otherwise it always navigates to TemplateRoute.INSTANCE, whatever route
 * the item holds.
 */
private fun onTabClick(
    isAlreadySelected: Boolean,
    onScrollToTop: () -> Unit,
    onTabSelected: (NavKey) -> Unit
) {
    if (isAlreadySelected) {
        onScrollToTop()
    } else {
        onTabSelected(TemplateRoute.INSTANCE)
    }
}

private fun onTabKeyClick(item: BottomNavItem, onTabSelected: (NavKey) -> Unit) {
    // An item whose route is null does nothing when tapped.
    item.route?.let {
        onTabSelected(it)
    }
}

@Composable
fun MainBottomNavBar(
    currentRoute: NavKey?,
    isAlreadySelected: Boolean,
    modifier: Modifier = Modifier,
    onTabSelected: (NavKey) -> Unit,
    onScrollToTop: () -> Unit,
    onFunIndividuationClick: () -> Unit = { emptyAction() }
) {
    // The 54dp content height plus 7dp top and 10dp bottom padding gives a bar that is 71dp tall
    // in total.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 7.dp, bottom = 10.dp)
            .height(54.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection uses plain equality. When currentRoute is null, any item whose route is also
        // null counts as selected.
        BottomNavItem.ITEMS.forEach { item ->
            val isSelected = currentRoute == item.route
            when (item) {
                // This tab takes no part in selection. isSelected is not passed, and its click
                // comes from the end of the PAG animation.
                BottomNavItem.FunIndividuation -> {
                    FunIndividuationTabItem(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        onClick = onFunIndividuationClick
                    )
                }

                // isAlreadySelected comes from the caller, not from isSelected, so the go-to-top
                // state shows only when the caller sets it.
                BottomNavItem.Template -> {
                    TemplateTabItem(
                        isSelected = isSelected,
                        isAlreadySelected = isAlreadySelected,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        onClick = {
                            onTabClick(isAlreadySelected, onScrollToTop, onTabSelected)
                        }
                    )
                }

                else -> {
                    NormalTabItem(
                        item = item,
                        isSelected = isSelected,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        onClick = { onTabKeyClick(item, onTabSelected) }
                    )
                }
            }
        }
    }
}

@Composable
fun NormalTabItem(
    item: BottomNavItem,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Both the icon and the text colour switch on isSelected alone.
    val iconResId = if (isSelected) item.selectedIconRes else item.iconRes
    val textColor = if (isSelected) {
        colorResource(R.color.main_select)
    } else {
        colorResource(R.color.main_no_select)
    }

    // noAnimClickable comes before padding, so the tappable area includes the 10dp and 5dp padding
    // around the icon and label.
    Column(
        modifier = modifier
            .noAnimClickable(onClick) // 注意：这里的 modifier 会贯穿进去
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom
    ) {
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.height(20.dp)
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = stringResource(item.labelRes),
            color = textColor,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            lineHeight = 10.sp,
        )
    }
}

@Composable
fun TemplateTabItem(
    isSelected: Boolean,
    isAlreadySelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // isAlreadySelected controls the text and the icon, while the colour follows isSelected. For
    // example, with both flags true the tab shows go_top, the top icon and the main_select colour.
    // With only isSelected true it shows the material page text and the sel1 icon.
    val displayText = if (isAlreadySelected) {
        stringResource(com.ralsato.knockout.R.string.go_top)
    } else {
        stringResource(com.ralsato.knockout.R.string.main_material_page)
    }

    // In this chain isAlreadySelected is checked first, so it wins over isSelected when choosing
    // the icon.
    val iconResId = if (isAlreadySelected) {
        com.ralsato.knockout.R.drawable.mian_btn_icon_template_top
    } else if (isSelected) {
        com.ralsato.knockout.R.drawable.mian_btn_icon_template_sel1
    } else {
        com.ralsato.knockout.R.drawable.mian_btn_icon_template1
    }

    val textColor = if (isSelected) {
        colorResource(R.color.main_select)
    } else {
        colorResource(R.color.main_no_select)
    }

    Column(
        modifier = modifier
            .noAnimClickable(onClick) // 同样使用 noAnimClickable
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom
    ) {
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.height(20.dp)
        )
        // The gap is 3dp here against 2dp in the plain tab, and this Text sets no lineHeight, so
        // its label keeps the default line height.
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = displayText,
            color = textColor,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
    }
}
