/*
 * Declares the binding type for tool_filter, whose only bound member is the included bottom
 * control's binding. The subclass passes that binding to the constructor from its slot array, and
 * the static bind methods attach a binding to an inflated tool_filter view through the data
 * binding library.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/** The binding for tool_filter: the filter tool's panel, which holds the included bottom control. */
public abstract class ToolFilterBinding extends ViewDataBinding {
    /** The included tool_bottom_control's binding. */
    @NonNull
    public final ToolBottomControlBinding filterBottom;

    public ToolFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ToolBottomControlBinding filterBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterBottom = filterBottom;
    }

    public static ToolFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolFilterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolFilterBinding) bind(component, view, R.layout.tool_filter);
    }
}
