/*
 * Declares the typed references for the save screen layout R.layout.save_view, plus one bindable
 * variable, mViewController, of type SaveViewController. Views, helper widgets and one nested
 * binding are stored by the constructor exactly as a subclass passes them. The variable is read
 * through getViewController, while setting it is left to an implementation of setViewController.
 * The static bind and inflate overloads look up or inflate that layout, using the default
 * component when none is given, and cast the result to this type.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.MMKVCheckBox;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.save.SaveImageView;
import com.ralsato.common_ui.save.SaveViewController;

public abstract class SaveViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView adBg;

    @NonNull
    public final TextView adBtn;

    @NonNull
    public final TextView adContent;

    /**
     * Holds the views stored in the ad-prefixed fields above it.
     */
    @NonNull
    public final ConstraintLayout adLayout;

    @NonNull
    public final TextView adTitle;

    /**
     * Barrier and guideline are ConstraintLayout positioning helpers that draw nothing; they are
     * kept so their constraints can be read or changed in code.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Declared as MMKVCheckBox rather than a plain CheckBox, so it is used through that type's own
     * methods.
     */
    @NonNull
    public final MMKVCheckBox cbClipping;

    @NonNull
    public final CheckBox cbCutNo;

    @NonNull
    public final CheckBox cbCutYes;

    @NonNull
    public final CheckBox cbFileNameNo;

    @NonNull
    public final CheckBox cbFileNameYes;

    @NonNull
    public final CheckBox cbHighDefinition;

    @NonNull
    public final CheckBox cbJpg;

    @NonNull
    public final CheckBox cbNo;

    @NonNull
    public final CheckBox cbOrdinary;

    @NonNull
    public final CheckBox cbOriginalImage;

    @NonNull
    public final CheckBox cbPng;

    @NonNull
    public final CheckBox cbYes;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * AppCompatEditText, so the file name typed here is read back from this field.
     */
    @NonNull
    public final AppCompatEditText edFileName;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivAlbum;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCommunity;

    @NonNull
    public final ImageView ivHdCrown;

    @NonNull
    public final ImageView ivHelpMe;

    @NonNull
    public final ImageView ivOriginalCrown;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivSticker;

    /**
     * A nested binding rather than a view; the included layout's views are reached through its own
     * fields.
     */
    @NonNull
    public final IncludeShareUpgradeBinding llShareUpgrade;

    /**
     * A plain View with no type of its own here.
     */
    @NonNull
    public final View mask;

    /**
     * RecyclerView that still needs an adapter and layout manager set elsewhere before it shows
     * items.
     */
    @NonNull
    public final RecyclerView rvRouting;

    /**
     * SaveImageView is used through its own methods.
     */
    @NonNull
    public final SaveImageView saveImg;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvAlbum;

    @NonNull
    public final AutoFitTextView tvClarity;

    @NonNull
    public final AutoFitTextView tvClip;

    @NonNull
    public final TextView tvCommunity;

    @NonNull
    public final TextView tvContinueEditing;

    @NonNull
    public final AutoFitTextView tvCustomColor;

    @NonNull
    public final AutoFitTextView tvCutExplain;

    @NonNull
    public final AutoFitTextView tvDraftBox;

    @NonNull
    public final TextView tvDraftBoxPrompt;

    @NonNull
    public final AutoFitTextView tvFileName;

    @NonNull
    public final AutoFitTextView tvFileNameExplain;

    @NonNull
    public final AutoFitTextView tvFormat;

    @NonNull
    public final TextView tvHdSize;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvOrdinarySize;

    @NonNull
    public final TextView tvOriginalSize;

    @NonNull
    public final AutoFitTextView tvSaveName;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvSticker;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final AutoFitTextView tvTransparentBackground;

    @Bindable
    public SaveViewController mViewController;

    /**
     * _localFieldCount goes to ViewDataBinding to size its observed-field slots. The long
     * parameter list must match, position for position, the order in which a subclass passes its
     * casted views; a swap between two parameters of the same type compiles but puts the wrong
     * view in a field.
     */
    public SaveViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adBg, TextView adBtn, TextView adContent, ConstraintLayout adLayout, TextView adTitle,
        Barrier barrier, MMKVCheckBox cbClipping, CheckBox cbCutNo, CheckBox cbCutYes,
        CheckBox cbFileNameNo, CheckBox cbFileNameYes, CheckBox cbHighDefinition, CheckBox cbJpg,
        CheckBox cbNo, CheckBox cbOrdinary, CheckBox cbOriginalImage, CheckBox cbPng, CheckBox cbYes,
        ConstraintLayout clTitle, ConstraintLayout constraintLayout, AppCompatEditText edFileName,
        Guideline guideline, ImageView ivAlbum, ImageView ivBack, ImageView ivCommunity,
        ImageView ivHdCrown, ImageView ivHelpMe, ImageView ivOriginalCrown, ImageView ivShare,
        ImageView ivSticker, IncludeShareUpgradeBinding llShareUpgrade, View mask,
        RecyclerView rvRouting, SaveImageView saveImg, ScrollView scrollView, TextView tvAlbum,
        AutoFitTextView tvClarity, AutoFitTextView tvClip, TextView tvCommunity,
        TextView tvContinueEditing, AutoFitTextView tvCustomColor, AutoFitTextView tvCutExplain,
        AutoFitTextView tvDraftBox, TextView tvDraftBoxPrompt, AutoFitTextView tvFileName,
        AutoFitTextView tvFileNameExplain, AutoFitTextView tvFormat, TextView tvHdSize,
        TextView tvNext, TextView tvOrdinarySize, TextView tvOriginalSize,
        AutoFitTextView tvSaveName, TextView tvShare, TextView tvSticker, TextView tvTitle,
        AutoFitTextView tvTransparentBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adBg = adBg;
        this.adBtn = adBtn;
        this.adContent = adContent;
        this.adLayout = adLayout;
        this.adTitle = adTitle;
        this.barrier = barrier;
        this.cbClipping = cbClipping;
        this.cbCutNo = cbCutNo;
        this.cbCutYes = cbCutYes;
        this.cbFileNameNo = cbFileNameNo;
        this.cbFileNameYes = cbFileNameYes;
        this.cbHighDefinition = cbHighDefinition;
        this.cbJpg = cbJpg;
        this.cbNo = cbNo;
        this.cbOrdinary = cbOrdinary;
        this.cbOriginalImage = cbOriginalImage;
        this.cbPng = cbPng;
        this.cbYes = cbYes;
        this.clTitle = clTitle;
        this.constraintLayout = constraintLayout;
        this.edFileName = edFileName;
        this.guideline = guideline;
        this.ivAlbum = ivAlbum;
        this.ivBack = ivBack;
        this.ivCommunity = ivCommunity;
        this.ivHdCrown = ivHdCrown;
        this.ivHelpMe = ivHelpMe;
        this.ivOriginalCrown = ivOriginalCrown;
        this.ivShare = ivShare;
        this.ivSticker = ivSticker;
        this.llShareUpgrade = llShareUpgrade;
        this.mask = mask;
        this.rvRouting = rvRouting;
        this.saveImg = saveImg;
        this.scrollView = scrollView;
        this.tvAlbum = tvAlbum;
        this.tvClarity = tvClarity;
        this.tvClip = tvClip;
        this.tvCommunity = tvCommunity;
        this.tvContinueEditing = tvContinueEditing;
        this.tvCustomColor = tvCustomColor;
        this.tvCutExplain = tvCutExplain;
        this.tvDraftBox = tvDraftBox;
        this.tvDraftBoxPrompt = tvDraftBoxPrompt;
        this.tvFileName = tvFileName;
        this.tvFileNameExplain = tvFileNameExplain;
        this.tvFormat = tvFormat;
        this.tvHdSize = tvHdSize;
        this.tvNext = tvNext;
        this.tvOrdinarySize = tvOrdinarySize;
        this.tvOriginalSize = tvOriginalSize;
        this.tvSaveName = tvSaveName;
        this.tvShare = tvShare;
        this.tvSticker = tvSticker;
        this.tvTitle = tvTitle;
        this.tvTransparentBackground = tvTransparentBackground;
    }

    /**
     * getViewController reads mViewController, so an implementation has to store the argument in
     * that field for the getter to return it.
     */
    public abstract void setViewController(@Nullable SaveViewController viewController);

    @Nullable
    public SaveViewController getViewController() {
        // Returns null until a controller has been set.
        return mViewController;
    }

    public static SaveViewBinding bind(@NonNull View view) {
        // The view must be the root of a save_view layout; the default component from
        // DataBindingUtil is used.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SaveViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding built for R.layout.save_view is a SaveViewBinding.
        return (SaveViewBinding)bind(component, view, R.layout.save_view);
    }

    @NonNull
    public static SaveViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root supplies layout params and, when attachToRoot is true, becomes the new view's
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SaveViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The other inflate overloads end here, so they all use the same layout id.
        return (SaveViewBinding)inflateInternal(inflater, R.layout.save_view, root, attachToRoot, component);
    }

    @NonNull
    public static SaveViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent, so the XML root's layout params are not resolved against
        // one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SaveViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root and false, the caller must attach the returned root view itself.
        return (SaveViewBinding)inflateInternal(inflater, R.layout.save_view, null, false, component);
    }
}
