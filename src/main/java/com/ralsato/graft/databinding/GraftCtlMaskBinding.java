/*
 * Holds the four views of the mask panel layout, graft_ctl_mask, as non-null fields. There are two
 * ways to get an instance: inflate builds the layout and its binding together, and bind attaches
 * to a view already inflated from that layout. Both use the app-wide default binding component.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class GraftCtlMaskBinding extends ViewDataBinding {
    @NonNull
    public final com.ralsato.common_ui.seekbar.IndicatorSeekBar graftFuseEdge;
    @NonNull
    public final android.widget.ImageView resetImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMaskTitle;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpMask;

    /**
     * The fields are assigned once here and never change; _localFieldCount tells the base class
     * how many observables a subclass may register.
     */
    public GraftCtlMaskBinding(Object _bindingComponent, View _root, int _localFieldCount, com.ralsato.common_ui.seekbar.IndicatorSeekBar graftFuseEdge, android.widget.ImageView resetImage,
            androidx.recyclerview.widget.RecyclerView rvMaskTitle, androidx.viewpager2.widget.ViewPager2 vpMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.graftFuseEdge = graftFuseEdge;
        this.resetImage = resetImage;
        this.rvMaskTitle = rvMaskTitle;
        this.vpMask = vpMask;
    }

    @NonNull
    public static GraftCtlMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return ViewDataBinding.<GraftCtlMaskBinding>inflateInternal(inflater, R.layout.graft_ctl_mask, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static GraftCtlMaskBinding bind(@NonNull View view) {
        // The layout id is passed so the base class returns the binding created for
        // graft_ctl_mask.
        return (GraftCtlMaskBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.graft_ctl_mask);
    }
}
