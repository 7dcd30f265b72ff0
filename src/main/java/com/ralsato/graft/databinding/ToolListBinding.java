/*
 * Declares the typed view holder for the tool_list layout, whose only stored view is the
 * RecyclerView rvToolList. The constructor keeps that view in a final field and passes the binding
 * component, root and local field count to ViewDataBinding. The static bind and inflate overloads
 * look up R.layout.tool_list. The component-free overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a component.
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

public abstract class ToolListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvToolList;

    /**
     * Stores the list view once; _localFieldCount is passed to the base class unchanged.
     */
    public ToolListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RecyclerView rvToolList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvToolList = rvToolList;
    }

    public static ToolListBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolListBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the caller must add the returned root
     * to a hierarchy.
     */
    @NonNull
    public static ToolListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the binding that ViewDataBinding.bind returns for R.layout.tool_list; the view is
     * expected to come from that layout.
     */
    @Deprecated
    public static ToolListBinding bindWithComponent(@NonNull View view,
                                                    @Nullable Object component) {
        return (ToolListBinding)bind(component, view, R.layout.tool_list);
    }

    @Deprecated
    @NonNull
    public static ToolListBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot,
                                          @Nullable Object component) {
        return (ToolListBinding)inflateInternal(inflater, R.layout.tool_list, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ToolListBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable Object component) {
        return (ToolListBinding)inflateInternal(inflater, R.layout.tool_list, null, false, component);
    }
}
