package layout

import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * 为 RecyclerView 应用 OverScroll 效果
 * @param mode 模式
 * @return BounceOverScrollDecor 实例
 */
fun RecyclerView.applyOverScrollWithMode(mode: Int): BounceOverScrollDecor<RecyclerView> {
    // `mode` is passed through unchanged; applyOverScroll and applyOverScrollAxis fix it at 0 and
    // 1.
    return OverScrollDecorHelper.setUpOverScroll(this, mode)
}

/**
 * 为 RecyclerView 应用 OverScroll 效果（模式 0）
 * @return BounceOverScrollDecor 实例
 */
fun RecyclerView.applyOverScroll(): BounceOverScrollDecor<RecyclerView> {
    return OverScrollDecorHelper.setUpOverScroll(this, 0)
}

/**
 * 为 ScrollView 应用 OverScroll 效果
 * @return IOverScrollDecor 实例
 */
fun ScrollView.applyScrollViewOverScroll(): IOverScrollDecor<ScrollView> {
    // The ScrollView overload takes no mode and returns IOverScrollDecor rather than BounceOverScrollDecor.
    return OverScrollDecorHelper.setUpOverScroll(this)
}

/**
 * 为 RecyclerView 应用 OverScroll 效果（模式 1）
 * @return BounceOverScrollDecor 实例
 */
fun RecyclerView.applyOverScrollAxis(): BounceOverScrollDecor<RecyclerView> {
    return OverScrollDecorHelper.setUpOverScroll(this, 1)
}
