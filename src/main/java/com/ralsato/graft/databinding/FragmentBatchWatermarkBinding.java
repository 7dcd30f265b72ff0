/*
 * Abstract binding for the fragment_batch_watermark layout, holding a RecyclerView and the binding
 * of an included tool layout. The inflate and bind overloads that take no component fall through
 * to the deprecated overloads with DataBindingUtil's default component. Those work on
 * R.layout.fragment_batch_watermark through ViewDataBinding, and the subclass supplies both
 * fields.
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

public abstract class FragmentBatchWatermarkBinding extends ViewDataBinding {

    /**
     * This is a nested binding object for the included layout, not a view, so the included
     * layout's views are reached through it.
     */
    @NonNull
    public final ToolWatermarkBinding layoutToolWatermark;

    @NonNull
    public final RecyclerView recyclerImages;

    /**
     * Both fields arrive already resolved from the subclass, and the local field count goes
     * straight to ViewDataBinding.
     */
    public FragmentBatchWatermarkBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ToolWatermarkBinding layoutToolWatermark,
            RecyclerView recyclerImages) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutToolWatermark = layoutToolWatermark;
        this.recyclerImages = recyclerImages;
    }

    @NonNull
    public static FragmentBatchWatermarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBatchWatermarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation is delegated to ViewDataBinding with this layout id, so root and attachToRoot
        // keep the usual LayoutInflater meaning.
        return ViewDataBinding.<FragmentBatchWatermarkBinding>inflateInternal(inflater, R.layout.fragment_batch_watermark, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBatchWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBatchWatermarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null parent and false, so the returned root is not in any hierarchy until the
        // caller adds it.
        return ViewDataBinding.<FragmentBatchWatermarkBinding>inflateInternal(inflater, R.layout.fragment_batch_watermark, null, false, component);
    }

    public static FragmentBatchWatermarkBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view using the given DataBindingComponent, passed as type Object.
     */
    @Deprecated
    public static FragmentBatchWatermarkBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for views inflated from fragment_batch_watermark, since that layout
        // id is passed to bind.
        return (FragmentBatchWatermarkBinding)bind(component, view, R.layout.fragment_batch_watermark);
    }
}
