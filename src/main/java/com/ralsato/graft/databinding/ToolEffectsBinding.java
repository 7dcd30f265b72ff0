/*
 * Declares the binding type for tool_effects, whose only bound member is the included bottom
 * control's binding. The subclass passes that binding to the constructor from its slot array, and
 * the static bind methods attach a binding to an inflated tool_effects view through the data
 * binding library.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

/** The binding for tool_effects: the effects tool's panel, which holds the included bottom control. */
public abstract class ToolEffectsBinding extends ViewDataBinding {
    /** The included tool_bottom_control's binding. */
    @NonNull
    public final ToolBottomControlBinding effectsBottom;

    public ToolEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ToolBottomControlBinding effectsBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.effectsBottom = effectsBottom;
    }

    public static ToolEffectsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolEffectsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolEffectsBinding) bind(component, view, R.layout.tool_effects);
    }
}
