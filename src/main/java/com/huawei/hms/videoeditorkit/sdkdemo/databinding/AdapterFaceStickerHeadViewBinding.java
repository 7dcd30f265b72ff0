/*
 * Binds the adapter_face_sticker_head_view layout, a ConstraintLayout root, to three ImageView
 * children: iv_cancel, iv_choose_sticker and iv_mosaic. The inflate methods create the view tree
 * and pass it to bind, which also wraps an existing tree. bind finds the children in that order
 * and builds the object only if all three exist. At the first missing id it throws a
 * NullPointerException naming it.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class AdapterFaceStickerHeadViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivChooseSticker;

    @NonNull
    public final ImageView ivMosaic;

    /**
     * Only bind calls this, after every lookup returns a view, so all arguments are non-null.
     */
    private AdapterFaceStickerHeadViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCancel, @NonNull ImageView ivChooseSticker,
            @NonNull ImageView ivMosaic) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.ivChooseSticker = ivChooseSticker;
        this.ivMosaic = ivMosaic;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFaceStickerHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and no attachment, so the root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFaceStickerHeadViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters. Attachment is done by hand below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_face_sticker_head_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterFaceStickerHeadViewBinding bind(@NonNull View rootView) {
        // The id is updated before each lookup. If iv_cancel and iv_mosaic were both absent, only
        // iv_cancel would be reported, since it is checked first.
        int id;
        missingId: {
            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_choose_sticker;
            ImageView ivChooseSticker = ViewBindings.findChildViewById(rootView, id);
            if (ivChooseSticker == null) {
                break missingId;
            }

            id = R.id.iv_mosaic;
            ImageView ivMosaic = ViewBindings.findChildViewById(rootView, id);
            if (ivMosaic == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if the layout's root is of
            // another type.
            return new AdapterFaceStickerHeadViewBinding((ConstraintLayout) rootView, ivCancel,
                    ivChooseSticker, ivMosaic);
        }
        // getResourceName converts the id into its full resource name for a readable exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
