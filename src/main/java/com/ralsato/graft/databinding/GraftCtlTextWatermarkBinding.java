/*
 * Declares the typed view holder for the graft_ctl_text_watermark layout: a text input and its
 * container, a font controller frame, a colour RecyclerView, action ImageViews, SelTextView tabs,
 * a separator view, and ViewStubProxy wrappers for deferred sub-layouts. The static bind and
 * inflate overloads all end in ViewDataBinding calls keyed by R.layout.graft_ctl_text_watermark,
 * with the default component filled in when none is passed. The DelegateObserver and
 * TextControllerWatermark variables live in public bindable fields read by the getters and
 * assigned by abstract setters. The constructor stores several views under two field names each.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextControllerWatermark;

public abstract class GraftCtlTextWatermarkBinding extends ViewDataBinding {
    /**
     * Supplies the default DataBindingComponent, so bind always ends in ViewDataBinding.bind for
     * this layout.
     */
    public static GraftCtlTextWatermarkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GraftCtlTextWatermarkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Ends in the overload that inflates with a null parent and attachToRoot false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftCtlTextWatermarkBinding bind(@NonNull View view, @Nullable Object component) {
        return (GraftCtlTextWatermarkBinding)ViewDataBinding.bind(component, view, R.layout.graft_ctl_text_watermark);
    }

    @NonNull
    public static GraftCtlTextWatermarkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextWatermarkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal returning the binding registered for this layout.
        return (GraftCtlTextWatermarkBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.graft_ctl_text_watermark, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GraftCtlTextWatermarkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (GraftCtlTextWatermarkBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.graft_ctl_text_watermark, null, false, component);
    }

    @Nullable
    public DelegateObserver getDelegateObserver() {
        return mDelegateObserver;
    }

    @Nullable
    public TextControllerWatermark getTextControllerWatermark() {
        return mTextControllerWatermark;
    }

    /**
     * The subclass decides what these setters register and whether they schedule a rebind.
     */
    public abstract void setDelegateObserver(@Nullable DelegateObserver delegateObserver);

    public abstract void setTextControllerWatermark(@Nullable TextControllerWatermark textControllerWatermark);
    @NonNull
    public final EditText etTextInput;

    /**
     * Held as a plain View, so callers that need a specific container type must cast it.
     */
    @NonNull
    public final View etTextInputLayout;

    @NonNull
    public final FrameLayout flGraftFontControllerContainer;

    /**
     * A ViewStubProxy wraps a ViewStub whose layout is inflated on demand; the views inside exist
     * only after the stub is inflated.
     */
    @NonNull
    public final ViewStubProxy newTextFontLayoutStub;

    @NonNull
    public final RecyclerView gridColorRecycler;

    @NonNull
    public final ViewStubProxy textFontLayoutStub;

    /**
     * Receives the constructor's clWatermark parameter.
     */
    @NonNull
    public final ConstraintLayout supernatant_background;

    @NonNull
    public final ViewStubProxy textStyleLayoutStub;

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
    public final View vSeparateLine;

    /**
     * A null value means no observer is bound.
     */
    @Bindable
    public DelegateObserver mDelegateObserver;

    @Bindable
    public TextControllerWatermark mTextControllerWatermark;

  /** Also under their layout ids, the names the code reads. */
  public final EditText etInput;
  public final FrameLayout flFontController;
  public final RecyclerView rvColor;

    /**
     * Parameter names differ from the fields. etInput, flFontController and rvColor are each
     * stored twice: in etTextInput, flGraftFontControllerContainer and gridColorRecycler as well
     * as under their own names. clWatermark goes to supernatant_background, etLayout to
     * etTextInputLayout and vSeparate to vSeparateLine.
     */
    public GraftCtlTextWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clWatermark, EditText etInput, View etLayout, FrameLayout flFontController, ViewStubProxy newTextFontLayoutStub, RecyclerView rvColor, ViewStubProxy textFontLayoutStub, ViewStubProxy textStyleLayoutStub, ViewStubProxy textWatermarkTemplateLayoutStub, ImageView tvEditAdd, ImageView tvEditCancel, ImageView tvEditOk, SelTextView tvFont, SelTextView tvKeyboard, SelTextView tvStyle, SelTextView tvTemplate, View vSeparate) {
        super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.flFontController = flFontController;
    this.rvColor = rvColor;
        this.supernatant_background = clWatermark;
        this.etTextInput = etInput;
        this.etTextInputLayout = etLayout;
        this.flGraftFontControllerContainer = flFontController;
        this.newTextFontLayoutStub = newTextFontLayoutStub;
        this.gridColorRecycler = rvColor;
        this.textFontLayoutStub = textFontLayoutStub;
        this.textStyleLayoutStub = textStyleLayoutStub;
        // The target field is declared after the constructor; as a final field it must still be
        // assigned here, and its declaration position has no effect on that.
        this.watermarkTemplateLayoutStub = textWatermarkTemplateLayoutStub;
        this.tvEditAdd = tvEditAdd;
        this.tvEditCancel = tvEditCancel;
        this.tvEditOk = tvEditOk;
        this.tvFont = tvFont;
        this.tvKeyboard = tvKeyboard;
        this.tvStyle = tvStyle;
        this.tvTemplate = tvTemplate;
        this.vSeparateLine = vSeparate;
    }

    /**
     * Receives the constructor's textWatermarkTemplateLayoutStub and, like the other stubs, gives
     * access to its views only after inflation.
     */
    @NonNull
    public final ViewStubProxy watermarkTemplateLayoutStub;
}
