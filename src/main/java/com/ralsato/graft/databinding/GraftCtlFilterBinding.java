/*
 * Holds the views of the graft filter control layout: a range container, an indicator, a pager and
 * four value controls, three IndicatorSeekBars and one TextRangeSeekbar. The constructor stores
 * the views a subclass passes in. The static inflate and bind methods build an instance from the
 * graft_ctl_filter layout through ViewDataBinding, using the default binding component when none
 * is given.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/**
 * グラフト用のコントロールパネル。
 *
 */
public abstract class GraftCtlFilterBinding extends ViewDataBinding {
    
    /**
     * Unlike sbVal1 to sbVal3, the fourth value control is a range seek bar.
     */
    @NonNull
    public final com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar sbVal4;
    @NonNull
    public final LinearLayout llFilterRange;
    /**
     * フィルター効果インジケータ。
     */
    @NonNull
    public final com.ralsato.common_ui.magicindicator.MagicIndicator filterIndicator;
    /**
     * フィルタパネル
     */
    @NonNull
    public final androidx.viewpager.widget.MyViewPager filterPager;
    
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar sbVal1;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar valueSeekBar2;
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar valueSeekBar3;
    
    /**
     * Arguments arrive in binding order; some are stored under other names (vpFilter becomes
     * filterPager, magicIndicator filterIndicator).
     */
    public GraftCtlFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llFilterRange
            , com.ralsato.common_ui.magicindicator.MagicIndicator magicIndicator
            , com.ralsato.common_ui.seekbar.IndicatorSeekBar sbVal1
            , com.ralsato.common_ui.seekbar.IndicatorSeekBar sbVal2
            , com.ralsato.common_ui.seekbar.IndicatorSeekBar sbVal3
            , com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar sbVal4
            , androidx.viewpager.widget.MyViewPager vpFilter
    ) {
        // _localFieldCount tells the base class how many observed fields the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.llFilterRange = llFilterRange;
        this.filterIndicator = magicIndicator;
        this.sbVal1 = sbVal1;
        // sbVal2 and sbVal3 are kept as valueSeekBar2 and valueSeekBar3, while sbVal1 and sbVal4
        // keep their argument names.
        this.valueSeekBar2 = sbVal2;
        this.valueSeekBar3 = sbVal3;
        this.sbVal4 = sbVal4;
        this.filterPager = vpFilter;
    }
    
    @NonNull
    public static GraftCtlFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static GraftCtlFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GraftCtlFilterBinding>inflateInternal(inflater, R.layout.graft_ctl_filter, null, false, component);
    }
    
    @NonNull
    public static GraftCtlFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static GraftCtlFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with a null root it stands
        // alone.
        return ViewDataBinding.<GraftCtlFilterBinding>inflateInternal(inflater, R.layout.graft_ctl_filter, root, attachToRoot, component);
    }
    
    public static GraftCtlFilterBinding bind(@NonNull View view) {
        return bindInternal(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static GraftCtlFilterBinding bindInternal(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from graft_ctl_filter.
        return (GraftCtlFilterBinding) ViewDataBinding.bind(component, view, R.layout.graft_ctl_filter);
    }
}
