/*
 * Defines the fixed set of bottom bar tabs. Each tab pairs a label string, an unselected icon, a
 * selected icon and the navigation key it opens, except the middle entry, which holds zeros and a
 * null route.
 */
package app.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation3.runtime.NavKey
import com.ralsato.knockout.DraftRoute
import com.ralsato.knockout.HomeRoute
import com.ralsato.knockout.MineRoute
import com.ralsato.knockout.R
import com.ralsato.knockout.TemplateRoute

/**
 * 底部导航栏的Tab项：首页、模板、个性化功能入口、草稿、我的。
 * 个性化功能入口（FunIndividuation）没有文字、图标和路由。
 */
sealed class BottomNavItem(
    @param:StringRes val labelRes: Int,
    @param:DrawableRes val iconRes: Int,
    @param:DrawableRes val selectedIconRes: Int,
    val route: NavKey?,
) {
    data object Home : BottomNavItem(R.string.main_home_page, R.drawable.main_btn_icon_home1,R.drawable.main_btn_icon_home_sel1, route = HomeRoute.INSTANCE)

    data object Template : BottomNavItem(R.string.main_material_page, R.drawable.mian_btn_icon_template1,R.drawable.mian_btn_icon_template_sel1, route = TemplateRoute.INSTANCE)

    /**
     * Zero resource ids and a null route mean this slot has no label, icon or destination, so
     * callers that load resources or navigate must treat it separately.
     */
    data object FunIndividuation : BottomNavItem(0, 0,0, route = null)

    data object Draft : BottomNavItem(R.string.main_draft_page, R.drawable.main_btn_icon_draft1,R.drawable.main_btn_icon_draft_sel1, route = DraftRoute.INSTANCE)

    data object Mine : BottomNavItem(R.string.main_mine_page, R.drawable.main_btn_icon_user_center1,R.drawable.main_btn_icon_user_center_sel1, route = MineRoute.INSTANCE)

    companion object {
        /**
         * List order puts FunIndividuation at index 2, the centre of the five entries.
         */
        val ITEMS = listOf(Home, Template, FunIndividuation, Draft, Mine)
    }
}
