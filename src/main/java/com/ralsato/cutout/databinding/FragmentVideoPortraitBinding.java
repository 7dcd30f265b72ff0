/*
 * View binding for fragment_video_portrait: inflate creates the layout, and bind looks up each
 * required child by id and builds a holder of final, typed references. No tags, variables or
 * rebind cycle are involved, so every lookup happens once, in bind. The included head layout is
 * wrapped in its own IncludeVideoPortraitHeadBinding. If a required child is missing, bind throws
 * a NullPointerException naming the resource of the first missing id. rootView and rootLayout
 * refer to the same ConstraintLayout.
 */
package com.ralsato.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ads.AdBannerView;
import com.ralsato.cutout.R;
import com.ralsato.videoportrait.GPUVideoView;

public final class FragmentVideoPortraitBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final GPUVideoView GPUVideoView;

    @NonNull
    public final AdBannerView adBanner;

    /**
     * Holds the binding of the included head layout, not the include's view itself.
     */
    @NonNull
    public final IncludeVideoPortraitHeadBinding head;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivRecord;

    @NonNull
    public final ImageView ivShare;

    /**
     * Same object as rootView; bind casts the root view to fill both fields.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvRecordTime;

    @NonNull
    public final View vBgRecordTime;

    @NonNull
    public final RecyclerView videoList;

    public FragmentVideoPortraitBinding(@NonNull ConstraintLayout rootView,
            @NonNull GPUVideoView GPUVideoView, @NonNull AdBannerView adBanner,
            @NonNull IncludeVideoPortraitHeadBinding head, @NonNull ImageView ivDelete,
            @NonNull ImageView ivRecord, @NonNull ImageView ivShare,
            @NonNull ConstraintLayout rootLayout, @NonNull TextView tvRecordTime,
            @NonNull View vBgRecordTime, @NonNull RecyclerView videoList) {
        this.rootView = rootView;
        this.GPUVideoView = GPUVideoView;
        this.adBanner = adBanner;
        this.head = head;
        this.ivDelete = ivDelete;
        this.ivRecord = ivRecord;
        this.ivShare = ivShare;
        this.rootLayout = rootLayout;
        this.tvRecordTime = tvRecordTime;
        this.vBgRecordTime = vBgRecordTime;
        this.videoList = videoList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so parent layout parameters are not applied and the caller
        // attaches the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoPortraitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the return value this layout's root. Passing
        // true would return the parent instead, and bind would search the wrong view. parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_video_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoPortraitBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // Each failed lookup breaks out of this labeled block, leaving id set to the view that was
        // not found. A successful run returns from inside the block.
        missingId: {
            id = R.id.GPUVideoView;
            GPUVideoView GPUVideoView = ViewBindings.findChildViewById(rootView, id);
            if (GPUVideoView == null) {
                break missingId;
            }

            id = R.id.ad_banner;
            AdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.head;
            // The include is found as a plain View and then bound by
            // IncludeVideoPortraitHeadBinding.bind, which performs its own lookups.
            View head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            IncludeVideoPortraitHeadBinding headBinding = IncludeVideoPortraitHeadBinding.bind(head);

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_record;
            ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            // The root itself serves as rootLayout and is not looked up, so rootView must be a
            // ConstraintLayout or the cast throws ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_record_time;
            TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTime == null) {
                break missingId;
            }

            id = R.id.v_bg_record_time;
            View vBgRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (vBgRecordTime == null) {
                break missingId;
            }

            id = R.id.video_list;
            RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
            if (videoList == null) {
                break missingId;
            }

            return new FragmentVideoPortraitBinding((ConstraintLayout) rootView, GPUVideoView,
                    adBanner, headBinding, ivDelete, ivRecord, ivShare, rootLayout, tvRecordTime,
                    vBgRecordTime, videoList);
        }
        // getResourceName yields a package:type/entry string; for example, a missing
        // tv_record_time is reported as a name ending in id/tv_record_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
