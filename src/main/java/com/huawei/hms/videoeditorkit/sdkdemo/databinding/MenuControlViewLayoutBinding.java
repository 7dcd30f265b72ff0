/*
 * Binds fourteen distinct views of the menu_control_view_layout layout: the ConstraintLayout root
 * and thirteen children found by id. Both inflate overloads create the view detached, optionally
 * add it to a parent and hand it to bind. bind treats the root itself as baseLayout, then looks up
 * the thirteen children in a fixed order and throws with the resource name of the first missing
 * one. Every field is filled only when all lookups succeed, so all public fields are non-null on
 * any binding that is constructed.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.view.GraffitiView;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MaskEffectContainerView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * MenuControlViewLayoutBinding
 */
public final class MenuControlViewLayoutBinding implements ViewBinding {
    /**
     * Same object as baseLayout; both come from the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a child lookup: bind sets it to the root cast to ConstraintLayout, so it and getRoot
     * refer to one view.
     */
    @NonNull
    public final ConstraintLayout baseLayout;

    @NonNull
    public final EditMenuContentLayout editMenuContentLayout;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView giffitiEraser;

    @NonNull
    public final ImageView giffitiFresh;

    @NonNull
    public final ImageView giffitiRedo;

    @NonNull
    public final ImageView giffitiUndo;

    @NonNull
    public final LinearLayout graffitiLayout;

    @NonNull
    public final GraffitiView graffitiView;

    @NonNull
    public final ConstraintLayout graffitiViewparent;

    @NonNull
    public final Guideline guideline;

    /**
     * Typed as a plain View, so a view of any class may carry the item_select_view id.
     */
    @NonNull
    public final View itemSelectView;

    @NonNull
    public final MaskEffectContainerView maskContainerView;

    @NonNull
    public final FrameLayout panelContainer;

    /**
     * Parameters follow the field order; rootView and baseLayout receive the same instance from
     * bind.
     */
    private MenuControlViewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout baseLayout, @NonNull EditMenuContentLayout editMenuContentLayout,
            @NonNull FrameLayout fragmentContainer, @NonNull ImageView giffitiEraser, @NonNull ImageView giffitiFresh,
            @NonNull ImageView giffitiRedo, @NonNull ImageView giffitiUndo, @NonNull LinearLayout graffitiLayout,
            @NonNull GraffitiView graffitiView, @NonNull ConstraintLayout graffitiViewparent,
            @NonNull Guideline guideline, @NonNull View itemSelectView,
            @NonNull MaskEffectContainerView maskContainerView, @NonNull FrameLayout panelContainer) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.editMenuContentLayout = editMenuContentLayout;
        this.fragmentContainer = fragmentContainer;
        this.giffitiEraser = giffitiEraser;
        this.giffitiFresh = giffitiFresh;
        this.giffitiRedo = giffitiRedo;
        this.giffitiUndo = giffitiUndo;
        this.graffitiLayout = graffitiLayout;
        this.graffitiView = graffitiView;
        this.graffitiViewparent = graffitiViewparent;
        this.guideline = guideline;
        this.itemSelectView = itemSelectView;
        this.maskContainerView = maskContainerView;
        this.panelContainer = panelContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @return MenuControlViewLayoutBinding
     */
    @NonNull
    public static MenuControlViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root's layout_* attributes are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return MenuControlViewLayoutBinding
     */
    @NonNull
    public static MenuControlViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so the result is the layout root; attaching with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.menu_control_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView View
     * @return MenuControlViewLayoutBinding
     */
    @NonNull
    public static MenuControlViewLayoutBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the failure message names the first missing view; each
        // lookup runs only after every earlier one succeeded.
        int id;
        missingId:
        {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException rather than the missing-view error.
            ConstraintLayout baseLayout = (ConstraintLayout) rootView;
            id = R.id.edit_menu_content_layout;
            EditMenuContentLayout editMenuContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (editMenuContentLayout != null) {
              id = R.id.fragment_container;
              FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
              if (fragmentContainer != null) {
                id = R.id.giffiti_eraser;
                ImageView giffitiEraser = ViewBindings.findChildViewById(rootView, id);
                if (giffitiEraser != null) {
                  id = R.id.giffiti_fresh;
                  ImageView giffitiFresh = ViewBindings.findChildViewById(rootView, id);
                  if (giffitiFresh != null) {
                    id = R.id.giffiti_redo;
                    ImageView giffitiRedo = ViewBindings.findChildViewById(rootView, id);
                    if (giffitiRedo != null) {
                      id = R.id.giffiti_undo;
                      ImageView giffitiUndo = ViewBindings.findChildViewById(rootView, id);
                      if (giffitiUndo != null) {
                        id = R.id.graffiti_layout;
                        LinearLayout graffitiLayout = ViewBindings.findChildViewById(rootView, id);
                        if (graffitiLayout != null) {
                          id = R.id.graffiti_view;
                          GraffitiView graffitiView = ViewBindings.findChildViewById(rootView, id);
                          if (graffitiView != null) {
                            id = R.id.graffiti_viewparent;
                            ConstraintLayout graffitiViewparent = ViewBindings.findChildViewById(rootView, id);
                            if (graffitiViewparent != null) {
                              // The Guideline is looked up like any other child and must be
                              // present in the layout for bind to succeed.
                              id = R.id.guideline;
                              Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                              if (guideline != null) {
                                id = R.id.item_select_view;
                                View itemSelectView = ViewBindings.findChildViewById(rootView, id);
                                if (itemSelectView != null) {
                                  id = R.id.mask_container_view;
                                  MaskEffectContainerView maskContainerView =
                                      ViewBindings.findChildViewById(rootView, id);
                                  if (maskContainerView != null) {
                                    id = R.id.panelContainer;
                                    FrameLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (panelContainer != null) {
                                      // Reached only after all thirteen lookups found a view; the
                                      // root is passed twice, as rootView and as baseLayout.
                                      return new MenuControlViewLayoutBinding((ConstraintLayout) rootView,
                                          baseLayout, editMenuContentLayout, fragmentContainer, giffitiEraser,
                                          giffitiFresh, giffitiRedo, giffitiUndo, graffitiLayout, graffitiView,
                                          graffitiViewparent, guideline, itemSelectView, maskContainerView,
                                          panelContainer);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        // Reached when any lookup returns null; the error is a NullPointerException carrying the
        // resource name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
