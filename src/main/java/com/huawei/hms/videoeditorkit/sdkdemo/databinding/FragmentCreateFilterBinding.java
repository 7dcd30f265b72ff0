/*
 * Wraps the views of the fragment_create_filter layout so callers reach each one through a typed
 * final field instead of repeated findViewById calls. An instance comes only from inflate or bind.
 * Both inflate overloads end in bind, which looks up every field's view id under the given root,
 * in order, and passes them all to the private constructor. If any lookup returns null, bind
 * throws rather than returning a partly filled binding, so every field of a returned instance is
 * non-null. getRoot hands back the same root view that was bound.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentCreateFilterBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy; bind casts the view it receives to ConstraintLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * One of two RecyclerViews here, the other being directoryRecyclerview; they are told apart
     * only by their ids, so swapping those ids in the layout silently swaps which list each field
     * points at.
     */
    @NonNull
    public final RecyclerView choiceRecyclerview;

    @NonNull
    public final FrameLayout closeLayout;

    @NonNull
    public final RecyclerView directoryRecyclerview;

    /**
     * imgOriginalItem, imgRenderingItem and imitationRenderingItem are ImageFilterViews, each with
     * a matching ImageView whose name ends in Delete and a TextView whose name ends in Num, so the
     * three groups share the same view types.
     */
    @NonNull
    public final ImageFilterView imgOriginalItem;

    @NonNull
    public final ImageFilterView imgRenderingItem;

    @NonNull
    public final TextView imitationRendering;

    @NonNull
    public final ImageView imitationRenderingDelete;

    @NonNull
    public final ImageFilterView imitationRenderingItem;

    @NonNull
    public final TextView imitationRenderingNum;

    @NonNull
    public final ImageView ivDraw;

    @NonNull
    public final ImageView ivOriginalDelete;

    /**
     * Despite the iv prefix this field is typed TextView, as the view at iv_original_num must be;
     * the same holds for ivRenderingNum.
     */
    @NonNull
    public final TextView ivOriginalNum;

    @NonNull
    public final ImageView ivRenderingDelete;

    @NonNull
    public final TextView ivRenderingNum;

    @NonNull
    public final RelativeLayout layoutChoiceCreate;

    @NonNull
    public final ConstraintLayout layoutChoiceRoot;

    @NonNull
    public final ConstraintLayout layoutRename;

    @NonNull
    public final RelativeLayout rlDirectory;

    /**
     * textRename is the only EditText in this binding, so it is the one field here that accepts
     * typed input.
     */
    @NonNull
    public final EditText textRename;

    @NonNull
    public final TextView textRenameLoad;

    @NonNull
    public final TextView titleGallery;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final TextView titleMaterial;

    @NonNull
    public final TextView tvCreate;

    /**
     * tvOriginal and tvRendering use EditorTextView from the editor UI library rather than a plain
     * TextView, so the layout must declare that class at these ids or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final EditorTextView tvOriginal;

    @NonNull
    public final EditorTextView tvRendering;

    /**
     * A ConstraintLayout Guideline, which takes part in positioning other views but draws nothing
     * itself.
     */
    @NonNull
    public final Guideline verticalGuideline;

    @NonNull
    public final View viewPlaceholder;

    /**
     * Private so an instance can only come from bind, which has already checked that every
     * argument is non-null.
     */
    private FragmentCreateFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView choiceRecyclerview, @NonNull FrameLayout closeLayout,
            @NonNull RecyclerView directoryRecyclerview, @NonNull ImageFilterView imgOriginalItem,
            @NonNull ImageFilterView imgRenderingItem, @NonNull TextView imitationRendering,
            @NonNull ImageView imitationRenderingDelete,
            @NonNull ImageFilterView imitationRenderingItem,
            @NonNull TextView imitationRenderingNum, @NonNull ImageView ivDraw,
            @NonNull ImageView ivOriginalDelete, @NonNull TextView ivOriginalNum,
            @NonNull ImageView ivRenderingDelete, @NonNull TextView ivRenderingNum,
            @NonNull RelativeLayout layoutChoiceCreate,
            @NonNull ConstraintLayout layoutChoiceRoot, @NonNull ConstraintLayout layoutRename,
            @NonNull RelativeLayout rlDirectory, @NonNull EditText textRename,
            @NonNull TextView textRenameLoad, @NonNull TextView titleGallery,
            @NonNull ConstraintLayout titleLayout, @NonNull TextView titleMaterial,
            @NonNull TextView tvCreate, @NonNull EditorTextView tvOriginal,
            @NonNull EditorTextView tvRendering, @NonNull Guideline verticalGuideline,
            @NonNull View viewPlaceholder) {
        // Assignments only; the constructor performs no lookups and no checks of its own.
        this.rootView = rootView;
        this.choiceRecyclerview = choiceRecyclerview;
        this.closeLayout = closeLayout;
        this.directoryRecyclerview = directoryRecyclerview;
        this.imgOriginalItem = imgOriginalItem;
        this.imgRenderingItem = imgRenderingItem;
        this.imitationRendering = imitationRendering;
        this.imitationRenderingDelete = imitationRenderingDelete;
        this.imitationRenderingItem = imitationRenderingItem;
        this.imitationRenderingNum = imitationRenderingNum;
        this.ivDraw = ivDraw;
        this.ivOriginalDelete = ivOriginalDelete;
        this.ivOriginalNum = ivOriginalNum;
        this.ivRenderingDelete = ivRenderingDelete;
        this.ivRenderingNum = ivRenderingNum;
        this.layoutChoiceCreate = layoutChoiceCreate;
        this.layoutChoiceRoot = layoutChoiceRoot;
        this.layoutRename = layoutRename;
        this.rlDirectory = rlDirectory;
        this.textRename = textRename;
        this.textRenameLoad = textRenameLoad;
        this.titleGallery = titleGallery;
        this.titleLayout = titleLayout;
        this.titleMaterial = titleMaterial;
        this.tvCreate = tvCreate;
        this.tvOriginal = tvOriginal;
        this.tvRendering = tvRendering;
        this.verticalGuideline = verticalGuideline;
        this.viewPlaceholder = viewPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to bind itself; after inflate(inflater) it has no parent until
        // the caller attaches it.
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container and the caller must attach it.
     */
    @NonNull
    public static FragmentCreateFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent while attachToParent is false still lets LayoutInflater build layout params
     * suited to that parent. attachToParent true requires a non-null parent, since addView is
     * called on it directly.
     */
    @NonNull
    public static FragmentCreateFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by addView below. That
        // way bind always receives the inflated layout root, not the parent that LayoutInflater
        // would return when attaching.
        View root = inflater.inflate(R.layout.fragment_create_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateFilterBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after any break, it still holds the id whose
        // lookup failed and the error can name it.
        int id;
        // Each step stores the next id first, looks it up under rootView and leaves the block on
        // null. The lookups run in field order, so with several views missing only the first in
        // this order is reported.
        missingId: {
            id = R.id.choice_recyclerview;
            // findChildViewById returns a generic type, so a view found at this id but of another
            // class fails with ClassCastException here rather than returning null.
            RecyclerView choiceRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (choiceRecyclerview == null) {
                break missingId;
            }

            id = R.id.close_layout;
            FrameLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.directory_recyclerview;
            RecyclerView directoryRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (directoryRecyclerview == null) {
                break missingId;
            }

            id = R.id.img_original_item;
            ImageFilterView imgOriginalItem = ViewBindings.findChildViewById(rootView, id);
            if (imgOriginalItem == null) {
                break missingId;
            }

            id = R.id.img_rendering_item;
            ImageFilterView imgRenderingItem = ViewBindings.findChildViewById(rootView, id);
            if (imgRenderingItem == null) {
                break missingId;
            }

            id = R.id.imitation_rendering;
            TextView imitationRendering = ViewBindings.findChildViewById(rootView, id);
            if (imitationRendering == null) {
                break missingId;
            }

            id = R.id.imitation_rendering_delete;
            ImageView imitationRenderingDelete = ViewBindings.findChildViewById(rootView, id);
            if (imitationRenderingDelete == null) {
                break missingId;
            }

            id = R.id.imitation_rendering_item;
            ImageFilterView imitationRenderingItem = ViewBindings.findChildViewById(rootView, id);
            if (imitationRenderingItem == null) {
                break missingId;
            }

            id = R.id.imitation_rendering_num;
            TextView imitationRenderingNum = ViewBindings.findChildViewById(rootView, id);
            if (imitationRenderingNum == null) {
                break missingId;
            }

            id = R.id.iv_draw;
            ImageView ivDraw = ViewBindings.findChildViewById(rootView, id);
            if (ivDraw == null) {
                break missingId;
            }

            id = R.id.iv_original_delete;
            ImageView ivOriginalDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginalDelete == null) {
                break missingId;
            }

            id = R.id.iv_original_num;
            TextView ivOriginalNum = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginalNum == null) {
                break missingId;
            }

            id = R.id.iv_rendering_delete;
            ImageView ivRenderingDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivRenderingDelete == null) {
                break missingId;
            }

            id = R.id.iv_rendering_num;
            TextView ivRenderingNum = ViewBindings.findChildViewById(rootView, id);
            if (ivRenderingNum == null) {
                break missingId;
            }

            id = R.id.layout_choice_create;
            RelativeLayout layoutChoiceCreate = ViewBindings.findChildViewById(rootView, id);
            if (layoutChoiceCreate == null) {
                break missingId;
            }

            id = R.id.layout_choice_root;
            ConstraintLayout layoutChoiceRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutChoiceRoot == null) {
                break missingId;
            }

            id = R.id.layout_rename;
            ConstraintLayout layoutRename = ViewBindings.findChildViewById(rootView, id);
            if (layoutRename == null) {
                break missingId;
            }

            id = R.id.rl_directory;
            RelativeLayout rlDirectory = ViewBindings.findChildViewById(rootView, id);
            if (rlDirectory == null) {
                break missingId;
            }

            id = R.id.text_rename;
            EditText textRename = ViewBindings.findChildViewById(rootView, id);
            if (textRename == null) {
                break missingId;
            }

            id = R.id.text_rename_load;
            TextView textRenameLoad = ViewBindings.findChildViewById(rootView, id);
            if (textRenameLoad == null) {
                break missingId;
            }

            id = R.id.title_gallery;
            TextView titleGallery = ViewBindings.findChildViewById(rootView, id);
            if (titleGallery == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_material;
            TextView titleMaterial = ViewBindings.findChildViewById(rootView, id);
            if (titleMaterial == null) {
                break missingId;
            }

            id = R.id.tv_create;
            TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
            if (tvCreate == null) {
                break missingId;
            }

            id = R.id.tv_original;
            EditorTextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginal == null) {
                break missingId;
            }

            id = R.id.tv_rendering;
            EditorTextView tvRendering = ViewBindings.findChildViewById(rootView, id);
            if (tvRendering == null) {
                break missingId;
            }

            id = R.id.vertical_guideline;
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuideline == null) {
                break missingId;
            }

            id = R.id.view_placeholder;
            View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (viewPlaceholder == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded; the cast requires rootView to be a
            // ConstraintLayout and otherwise throws ClassCastException.
            return new FragmentCreateFilterBinding((ConstraintLayout) rootView, choiceRecyclerview,
                    closeLayout, directoryRecyclerview, imgOriginalItem, imgRenderingItem,
                    imitationRendering, imitationRenderingDelete, imitationRenderingItem,
                    imitationRenderingNum, ivDraw, ivOriginalDelete, ivOriginalNum,
                    ivRenderingDelete, ivRenderingNum, layoutChoiceCreate, layoutChoiceRoot,
                    layoutRename, rlDirectory, textRename, textRenameLoad, titleGallery, titleLayout,
                    titleMaterial, tvCreate, tvOriginal, tvRendering, verticalGuideline,
                    viewPlaceholder);
        }
        // getResourceName yields the full package:type/entry form, for example a name ending in
        // id/close_layout when closeLayout was the missing view, so the message points at the
        // layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a missing view shows up as a failure at bind time
        // instead of a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
