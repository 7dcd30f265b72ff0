/*
 * Supplies Compose modifiers that place a tab indicator in one of three ways: by following a
 * PagerState, by applying a custom measure function that receives the tab positions, or by
 * offsetting it to a tab index. The default helpers let callers leave out the enabled flag and the
 * offset, which fall back to false and zero dp.
 */
package com.ralsato;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;

public interface TabIndicatorHost {
    /**
     * Mask bits count the parameters after the receiver: 0x2 is enabled and 0x4 is offset. Mask 6
     * with true and 8f gives false and zero dp, while mask 4 keeps enabled. The tab index has no
     * default.
     */
    static Modifier tabIndicatorOffsetWithDefaults(TabIndicatorHost tabIndicatorHost, Modifier modifier, int tabIndex, boolean enabled, float offset, int mask, Object marker) {
       if (marker != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tabIndicatorOffset-eqLRuRQ");
       }
       return tabIndicatorHost.tabIndicatorOffset(modifier, tabIndex, (mask & 2) != 0 ? false : enabled, (mask & 4) != 0 ? Dp.constructor_impl(0) : offset);
    }

    @NotNull
       Modifier pagerTabIndicatorOffset(@NotNull Modifier modifier, @NotNull PagerState pagerState);

    /**
     * The measure function gets the tab positions as its fourth argument, after the measure scope,
     * measurable and constraints, and must return the layout result.
     */
    @NotNull
    Modifier tabIndicatorLayout(@NotNull Modifier modifier, @NotNull Function4<? super MeasureScope, ? super Measurable, ? super Constraints, ? super List<TabPosition>, ? extends MeasureResult> measure);

    /**
     * offset is a dp value carried as a raw float.
     */
    @NotNull
       Modifier tabIndicatorOffset(@NotNull Modifier modifier, int tabIndex, boolean enabled, float offset);

    /**
     * Applies the same substitution as tabIndicatorOffsetWithDefaults, written as reassignments;
     * both throw when the marker is non-null.
     */
    public static final class DefaultImpls {
       public static Modifier tabIndicatorOffsetDefault(TabIndicatorHost tabIndicatorHost, Modifier modifier, int tabIndex, boolean enabled, float offset, int mask, Object marker) {
          if (marker != null) {
             throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tabIndicatorOffset-eqLRuRQ");
          } else {
             if ((mask & 2) != 0) {
                enabled = false;
             }

             if ((mask & 4) != 0) {
                // Built through Dp's constructor, so the float matches what a zero Dp value would
                // carry.
                offset = Dp.constructor_impl(0.0F);
             }

             return tabIndicatorHost.tabIndicatorOffset(modifier, tabIndex, enabled, offset);
          }
       }
    }
}
