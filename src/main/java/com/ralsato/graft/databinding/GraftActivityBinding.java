/*
 * Declares the typed handle to the main blend-screen layout: one final field per view that the
 * layout exposes, three bindable variables (activity, blend stack, bottom controller) and static
 * factories that inflate the layout or attach to an existing view. The view fields are assigned
 * once by the constructor from the array the subclass resolves, and they never change after that.
 * The variable fields are written through the abstract setters, where the implementing subclass
 * decides which dirty flags to raise and whether to request a rebind. Callers obtain an instance
 * through inflate or bind, set the variables, and then let the binding framework run
 * executeBindings.
 */
package com.ralsato.graft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.common_ui.card.CardConstraintLayout;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.BlendActivity;
import com.ralsato.graft.BlendStack;
import com.ralsato.graft.BlendView;
import com.ralsato.graft.R;
import com.ralsato.graft.RectView;
import com.ralsato.graft.controller.base.BaseBlendController;

public abstract class GraftActivityBinding extends ViewDataBinding {

    @NonNull
    public final AdBannerView adBanner;

    @NonNull
    public final RecyclerView blendBtnBgRecyclerView;

    @NonNull
    public final ImageView blendBtnClose;

    @NonNull
    public final RecyclerView blendBtnFgRecyclerView;

    @NonNull
    public final RecyclerView blendBtnGlobalRecyclerView;

    @NonNull
    public final ImageView blendBtnMore;

    @NonNull
    public final BlendView blendView;

    @NonNull
    public final RectView blendView1;

    @NonNull
    public final Group bottoms;

    @NonNull
    public final CardConstraintLayout cclShortcut;

    @NonNull
    public final ConstraintLayout clCutoff;

    @NonNull
    public final ConstraintLayout clFunctionBottom;

    @NonNull
    public final ConstraintLayout clHead;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final FrameLayout contentId;

    @NonNull
    public final CardView cvToastClickTip;

    @NonNull
    public final FrameLayout flPagContainer;

    @NonNull
    public final FrameLayout glContainer;

    @NonNull
    public final MagicIndicator globalSwitchIndicator;

    /**
     * Binding of the included controller layout. It keeps its own variables and pending state, so
     * the subclass forwards invalidation, lifecycle owner and execution to it.
     */
    @NonNull
    public final IncludeGraftControllerBinding graftControllerIncludeLayout;

    @NonNull
    public final ImageView ivBtnBack;

    @NonNull
    public final SelImageView ivCutoffShow;

    @NonNull
    public final SelImageView ivCutoffTemp;

    @NonNull
    public final ImageView ivShortcutExpand;

    /**
     * The cut-off panel is a view stub. The proxy stands in for it until it is inflated, and
     * getBinding stays null until then, so code that reaches into it must check first.
     */
    @NonNull
    public final ViewStubProxy layoutCutOff;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvBlendShortcut;

    @NonNull
    public final SelTextView sivAdd;

    @NonNull
    public final SelImageView sivCutoff;

    @NonNull
    public final SelImageView sivRedo;

    @NonNull
    public final SelImageView sivShowAuxiliaryLine;

    @NonNull
    public final SelImageView sivShowLayer;

    @NonNull
    public final SelImageView sivUndo;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final View vGraftBottomCtlBg;

    @NonNull
    public final View vHd;

    @NonNull
    public final View vTopView;

    @NonNull
    public final View vRoot;

    /**
     * The subclass reads this during executeBindings to build the click listener for the save text
     * view.
     */
    @Bindable
    public BlendActivity mActivity;

    /**
     * The subclass reads this stack's undo and redo lists to decide the selected state of the undo
     * and redo buttons.
     */
    @Bindable
    public BlendStack mBlendStack;

    /**
     * Returned as set by getBottomController; the subclass's setter stores it and nothing else.
     */
    @Bindable
    public BaseBlendController mBottomController;

    /**
     * All arguments are positional and several share a type. The last three (more button, close
     * button, loading bar) come after vRoot, out of the order of the field list, so a subclass
     * that passes views in the wrong order still compiles but swaps views.
     */
    public GraftActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdBannerView adBanner, RecyclerView blendBtnBgRecyclerView, RecyclerView blendBtnFgRecyclerView,
        RecyclerView blendBtnGlobalRecyclerView, BlendView blendView, RectView blendView1,
        Group bottoms, CardConstraintLayout cclShortcut, ConstraintLayout clCutoff,
        ConstraintLayout clFunctionBottom, ConstraintLayout clHead, ConstraintLayout clRoot,
        FrameLayout contentId, CardView cvToastClickTip, FrameLayout flPagContainer,
        FrameLayout glContainer, MagicIndicator globalSwitchIndicator,
        IncludeGraftControllerBinding graftControllerIncludeLayout, ImageView ivBtnBack,
        SelImageView ivCutoffShow, SelImageView ivCutoffTemp, ImageView ivShortcutExpand,
        ViewStubProxy layoutCutOff, RecyclerView rvBlendShortcut, SelTextView sivAdd,
        SelImageView sivCutoff, SelImageView sivRedo, SelImageView sivShowAuxiliaryLine,
        SelImageView sivShowLayer, SelImageView sivUndo, TextView tvSave, View vGraftBottomCtlBg,
        View vHd, View vTopView, View vRoot, ImageView blendBtnMore, ImageView blendBtnClose,
        ProgressBar pbLoading) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks
        // through onFieldChange.
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.blendBtnBgRecyclerView = blendBtnBgRecyclerView;
        this.blendBtnFgRecyclerView = blendBtnFgRecyclerView;
        this.blendBtnGlobalRecyclerView = blendBtnGlobalRecyclerView;
        this.blendView = blendView;
        this.blendView1 = blendView1;
        this.bottoms = bottoms;
        this.cclShortcut = cclShortcut;
        this.clCutoff = clCutoff;
        this.clFunctionBottom = clFunctionBottom;
        this.clHead = clHead;
        this.clRoot = clRoot;
        this.contentId = contentId;
        this.cvToastClickTip = cvToastClickTip;
        this.flPagContainer = flPagContainer;
        this.glContainer = glContainer;
        this.globalSwitchIndicator = globalSwitchIndicator;
        this.graftControllerIncludeLayout = graftControllerIncludeLayout;
        this.ivBtnBack = ivBtnBack;
        this.ivCutoffShow = ivCutoffShow;
        this.ivCutoffTemp = ivCutoffTemp;
        this.ivShortcutExpand = ivShortcutExpand;
        this.layoutCutOff = layoutCutOff;
        this.rvBlendShortcut = rvBlendShortcut;
        this.sivAdd = sivAdd;
        this.sivCutoff = sivCutoff;
        this.sivRedo = sivRedo;
        this.sivShowAuxiliaryLine = sivShowAuxiliaryLine;
        this.sivShowLayer = sivShowLayer;
        this.sivUndo = sivUndo;
        this.tvSave = tvSave;
        this.vGraftBottomCtlBg = vGraftBottomCtlBg;
        this.vHd = vHd;
        this.vTopView = vTopView;
        this.vRoot = vRoot;
        this.blendBtnMore = blendBtnMore;
        this.blendBtnClose = blendBtnClose;
        this.pbLoading = pbLoading;
    }

    /**
     * Implementations store the activity; the subclass also raises a dirty flag so the save
     * listener is rebuilt on the next pass.
     */
    public abstract void setActivity(@Nullable BlendActivity activity);

    @Nullable
    public BlendActivity getActivity() {
        return mActivity;
    }

    /**
     * Implementations store the stack; the subclass also marks both undo and redo as needing to be
     * reread.
     */
    public abstract void setBlendStack(@Nullable BlendStack blendStack);

    @Nullable
    public BlendStack getBlendStack() {
        return mBlendStack;
    }

    public abstract void setBottomController(@Nullable BaseBlendController bottomController);

    @Nullable
    public BaseBlendController getBottomController() {
        return mBottomController;
    }

    @NonNull
    public static GraftActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the root and attachToRoot arguments behave as they
        // do for LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the graft_activity layout and returns its binding instance, wiring views
        // through the subclass constructor.
        return ViewDataBinding.<GraftActivityBinding>inflateInternal(inflater, R.layout.graft_activity, root, attachToRoot, component);
    }

    @NonNull
    public static GraftActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GraftActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<GraftActivityBinding>inflateInternal(inflater, R.layout.graft_activity, null, false, component);
    }

    /**
     * The view must be the root of an already inflated graft_activity layout for the cast below to
     * succeed.
     */
    public static GraftActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraftActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (GraftActivityBinding)bind(component, view, R.layout.graft_activity);
    }
}
