/*
 * Declares the typed handle for the tool_tone layout, whose only exposed part is an included
 * bottom control binding. It also provides static entry points that inflate the layout or attach
 * to an existing view.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class ToolToneBinding extends ViewDataBinding {
    /**
     * Binding of the included bottom control. It is set once in the constructor and never
     * reassigned.
     */
    @NonNull
    public final com.ralsato.graft.databinding.ToolBottomControlBinding BottomControl;

    public ToolToneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ralsato.graft.databinding.ToolBottomControlBinding bottomControl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.BottomControl = bottomControl;
    }

    /**
     * Inflates without a parent, so the view is not attached, and fills in DataBindingUtil's
     * default component. The deprecated overloads do the actual work.
     */
    @NonNull
    public static ToolToneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ToolToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Both inflate paths end here with R.layout.tool_tone; the type argument fixes the
        // returned binding type.
        return ViewDataBinding.<ToolToneBinding>inflateInternal(inflater, R.layout.tool_tone, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ToolToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolToneBinding>inflateInternal(inflater, R.layout.tool_tone, root, attachToRoot, component);
    }



    public static ToolToneBinding bind(@NonNull View view) {
        // Attaches to an already inflated tool_tone view instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolToneBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolToneBinding)bind(component, view, R.layout.tool_tone);
    }
}
