/*
 * Declares the typed view holder for the tool_image_inversion layout, holding the included
 * bottom-control binding and a RecyclerView for inversion modes. The constructor stores both in
 * final fields. The bind and inflate overloads cast ViewDataBinding's results for
 * R.layout.tool_image_inversion. The component-free overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;

public abstract class ToolImageInversionBinding extends ViewDataBinding {
    /**
     * Included bottom-control binding, which has pending state of its own.
     */
    @NonNull
    public final ToolBottomControlBinding imageInversionBottom;

    @NonNull
    public final RecyclerView rvInversionMode;

    /**
     * _localFieldCount is set to 1 by the subclass, for the included control. Both views are
     * stored exactly as they are passed in.
     */
    public ToolImageInversionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ToolBottomControlBinding imageInversionBottom,
                                        RecyclerView rvInversionMode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageInversionBottom = imageInversionBottom;
        this.rvInversionMode = rvInversionMode;
    }

    public static ToolImageInversionBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolImageInversionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller has to place the returned root
     * view.
     */
    @NonNull
    public static ToolImageInversionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the binding that ViewDataBinding.bind returns for R.layout.tool_image_inversion; the
     * view is expected to come from that layout.
     */
    @Deprecated
    public static ToolImageInversionBinding bindWithComponent(@NonNull View view,
                                                              @Nullable Object component) {
        return (ToolImageInversionBinding)bind(component, view, R.layout.tool_image_inversion);
    }

    @Deprecated
    @NonNull
    public static ToolImageInversionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot,
                                                    @Nullable Object component) {
        return (ToolImageInversionBinding)inflateInternal(inflater, R.layout.tool_image_inversion, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ToolImageInversionBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        return (ToolImageInversionBinding)inflateInternal(inflater, R.layout.tool_image_inversion, null, false, component);
    }
}
