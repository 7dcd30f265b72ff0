/*
 * Declares the typed view fields of the bottom tool bar: a close button, a confirm button, a
 * title, and three tool slots that each pair an icon with a label. The concrete subclass finds
 * these views and passes them to the constructor, which stores them after the base class is set
 * up. Every static inflate and bind method leads to ViewDataBinding for the tool_bottom_control
 * layout. The shorter forms fill in DataBindingUtil's default component, and the deprecated forms
 * take one directly.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

public abstract class ToolBottomControlBinding extends ViewDataBinding {

		@NonNull
	public final ImageView ivCenterTool;
	
		@NonNull
	public final ImageView ivClose;
	
		@NonNull
	public final ImageView ivConfirm;
	
		@NonNull
	public final ImageView ivLeftTool;
	
		@NonNull
	public final ImageView ivRightTool;
	
		/**
		 * The title is a TextView, and it is the label that receives a dark-mode text colour in
		 * the subclass's executeBindings.
		 */
		@NonNull
	public final TextView ivToolTitle;
	
		@NonNull
	public final TextView tvCenterTool;
	
		@NonNull
	public final TextView tvLeftTool;
	
		@NonNull
	public final TextView tvRightTool;
	
	
    /**
     * _localFieldCount is the number of observed fields the base class tracks; the bar has no
     * variables, so the subclass passes 0.
     */
    public ToolBottomControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCenterTool
        , ImageView ivClose
        , ImageView ivConfirm
        , ImageView ivLeftTool
        , ImageView ivRightTool
        , TextView ivToolTitle
        , TextView tvCenterTool
        , TextView tvLeftTool
        , TextView tvRightTool
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCenterTool = ivCenterTool;
        this.ivClose = ivClose;
        this.ivConfirm = ivConfirm;
        this.ivLeftTool = ivLeftTool;
        this.ivRightTool = ivRightTool;
        this.ivToolTitle = ivToolTitle;
        this.tvCenterTool = tvCenterTool;
        this.tvLeftTool = tvLeftTool;
        this.tvRightTool = tvRightTool;
    }

    @NonNull
    public static ToolBottomControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolBottomControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ToolBottomControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolBottomControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates tool_bottom_control and returns the binding for its root, which
        // the cast narrows to this type; attachToRoot decides whether the new view is added to
        // root.
        return (ToolBottomControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_bottom_control, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ToolBottomControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ToolBottomControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_bottom_control, null, false, bindingComponent);
    }
    @Deprecated
    public static ToolBottomControlBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over a view already inflated from tool_bottom_control instead of
        // inflating a new one.
        return (ToolBottomControlBinding)bind(bindingComponent, view, R.layout.tool_bottom_control);
    }
}
