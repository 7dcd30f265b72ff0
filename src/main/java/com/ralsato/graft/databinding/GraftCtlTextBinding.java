/*
 * Declares the typed handle for the graft_ctl_text layout. It has one final field for each view
 * with an id, plus two bindable variables, a TextController and a DelegateObserver, that the
 * concrete subclass turns into view state. Callers get an instance from inflate or bind, then set
 * the variables through the abstract setters. The getters only return whatever the last setter
 * stored. Every inflate path ends in inflateInternal with R.layout.graft_ctl_text, so the layout
 * and this class must stay in step.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextController;

/**
 * GraftCtlTextBindingImpl implements the setters so that a new value marks the binding dirty and
 * schedules a rebind; assigning the m fields directly skips that.
 */
public abstract class GraftCtlTextBinding extends ViewDataBinding {
    @NonNull
    public final EditText etInput;

    @NonNull
    public final View etLayout;

    @NonNull
    public final FrameLayout flFontController;

    /**
     * ViewStubProxy wraps a ViewStub whose layout is inflated only on demand; until then its
     * getBinding() is null, which the subclass checks before forwarding variables.
     */
    @NonNull
    public final ViewStubProxy newTextFontLayoutStub;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final ViewStubProxy textFontLayoutStub;

    @NonNull
    public final ViewStubProxy textStyleLayoutStub;

    @NonNull
    public final ViewStubProxy textTemplateLayoutStub;

    @NonNull
    public final ImageView tvEditAdd;

    @NonNull
    public final ImageView tvEditCancel;

    @NonNull
    public final ImageView tvEditOk;

    @NonNull
    public final SelTextView tvFont;

    @NonNull
    public final SelTextView tvKeyboard;

    @NonNull
    public final SelTextView tvStyle;

    @NonNull
    public final SelTextView tvTemplate;

    @NonNull
    public final View vSeparate;

    /**
     * Holds the last value given to setDelegateObserver; executeBindings reads it to fill the text
     * field and the inflated sub-layouts.
     */
    @Bindable
    public DelegateObserver mDelegateObserver;

    /**
     * Holds the last controller given to setTextController; the cancel and ok handlers read it at
     * click time, so while it is null those clicks do nothing.
     */
    @Bindable
    public TextController mTextController;

    /**
     * _localFieldCount is the number of observable slots the subclass may register; the views
     * arrive already cast, in this fixed parameter order, which must match the order the subclass
     * passes them.
     */
    public GraftCtlTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etInput, View etLayout, FrameLayout flFontController, ViewStubProxy newTextFontLayoutStub,
        RecyclerView rvColor, ViewStubProxy textFontLayoutStub, ViewStubProxy textStyleLayoutStub,
        ViewStubProxy textTemplateLayoutStub, ImageView tvEditAdd, ImageView tvEditCancel,
        ImageView tvEditOk, SelTextView tvFont, SelTextView tvKeyboard, SelTextView tvStyle,
        SelTextView tvTemplate, View vSeparate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.etLayout = etLayout;
        this.flFontController = flFontController;
        this.newTextFontLayoutStub = newTextFontLayoutStub;
        this.rvColor = rvColor;
        this.textFontLayoutStub = textFontLayoutStub;
        this.textStyleLayoutStub = textStyleLayoutStub;
        this.textTemplateLayoutStub = textTemplateLayoutStub;
        this.tvEditAdd = tvEditAdd;
        this.tvEditCancel = tvEditCancel;
        this.tvEditOk = tvEditOk;
        this.tvFont = tvFont;
        this.tvKeyboard = tvKeyboard;
        this.tvStyle = tvStyle;
        this.tvTemplate = tvTemplate;
        this.vSeparate = vSeparate;
    }

    public abstract void setTextController(@Nullable TextController textController);

    @Nullable
    public TextController getTextController() {
        return mTextController;
    }

    public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

    @Nullable
    public DelegateObserver getDelegateObserver() {
        return mDelegateObserver;
    }

    /**
     * Inflates with the process-wide default DataBindingComponent; with a null root, attachToRoot
     * has no effect and no parent layout params are applied.
     */
    @NonNull
    public static GraftCtlTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GraftCtlTextBinding>inflateInternal(inflater, R.layout.graft_ctl_text, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned root view is detached and the caller must add it
     * to a hierarchy.
     */
    @NonNull
    public static GraftCtlTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GraftCtlTextBinding>inflateInternal(inflater, R.layout.graft_ctl_text, null, false, component);
    }

    /**
     * Binds to a view already inflated from graft_ctl_text instead of inflating a new one.
     */
    public static GraftCtlTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlTextBinding bind(@NonNull View view, @Nullable Object component) {
        return (GraftCtlTextBinding)bind(component, view, R.layout.graft_ctl_text);
    }
}
