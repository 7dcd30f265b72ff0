package layout

import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * 为 RecyclerView 应用 OverScroll 效果
 * @param mode 模式
 * @return Analytics 实例
 */
fun RecyclerView.applyOverScrollWithMode(mode: Int): Analytics<RecyclerView> {
    // `mode` is passed through unchanged; applyOverScroll and applyOverScrollAxis fix it at 0 and
    // 1.
    return BasePhotoController.setUpOverScroll(this, mode)
}

/**
 * 为 RecyclerView 应用 OverScroll 效果（模式 0）
 * @return Analytics 实例
 */
fun RecyclerView.applyOverScroll(): Analytics<RecyclerView> {
    return BasePhotoController.setUpOverScroll(this, 0)
}

/**
 * 为 ScrollView 应用 OverScroll 效果
 * @return AnalyticsUtils 实例
 */
fun ScrollView.applyScrollViewOverScroll(): AnalyticsUtils<ScrollView> {
    // The ScrollView overload takes no mode and returns AnalyticsUtils rather than Analytics.
    return BasePhotoController.setUpOverScroll(this)
}

/**
 * 为 RecyclerView 应用 OverScroll 效果（模式 1）
 * @return Analytics 实例
 */
fun RecyclerView.applyOverScrollAxis(): Analytics<RecyclerView> {
    return BasePhotoController.setUpOverScroll(this, 1)
}
