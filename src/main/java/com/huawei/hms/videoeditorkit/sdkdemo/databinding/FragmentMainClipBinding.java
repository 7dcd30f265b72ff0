/*
 * Holds the eleven required child views of the fragment_main_clip layout as typed, non-null public
 * fields, among them a content RecyclerView, a selection bar with its counters and buttons, and a
 * back image. The inflate overloads build the view tree from the layout and hand it to bind; bind
 * can also be called on a tree inflated elsewhere. bind resolves the children strictly in
 * declaration order and creates the binding only when none is missing. Otherwise it reports the
 * first missing one by resource name in a NullPointerException. The root of the tree must be a
 * ConstraintLayout.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentMainClipBinding implements ViewBinding {
    /**
     * The top of the view tree passed to bind, kept private and returned through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardOne;

    @NonNull
    public final LinearLayout cardUpload;

    @NonNull
    public final RecyclerView contentList;

    @NonNull
    public final EditorTextView homeDraftClip;

    @NonNull
    public final TextView homeDraftNoText;

    @NonNull
    public final EditorTextView homeNotice;

    @NonNull
    public final TextView homeSelectAll;

    @NonNull
    public final TextView homeSelectDelete;

    /**
     * Although also a ConstraintLayout, this is a child found by id and is a different view from
     * the root.
     */
    @NonNull
    public final ConstraintLayout homeSelectLayout;

    @NonNull
    public final TextView homeSelectNum;

    @NonNull
    public final ImageView ivBack;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private FragmentMainClipBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardOne,
            @NonNull LinearLayout cardUpload, @NonNull RecyclerView contentList,
            @NonNull EditorTextView homeDraftClip, @NonNull TextView homeDraftNoText,
            @NonNull EditorTextView homeNotice, @NonNull TextView homeSelectAll,
            @NonNull TextView homeSelectDelete, @NonNull ConstraintLayout homeSelectLayout,
            @NonNull TextView homeSelectNum, @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.cardOne = cardOne;
        this.cardUpload = cardUpload;
        this.contentList = contentList;
        this.homeDraftClip = homeDraftClip;
        this.homeDraftNoText = homeDraftNoText;
        this.homeNotice = homeNotice;
        this.homeSelectAll = homeSelectAll;
        this.homeSelectDelete = homeSelectDelete;
        this.homeSelectLayout = homeSelectLayout;
        this.homeSelectNum = homeSelectNum;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainClipBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and without attaching; the returned root has no parent
        // yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainClipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that it returns the inflated root itself;
        // attachment happens below and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.fragment_main_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainClipBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.card_one;
            // Lookups search the descendants of rootView; the generic result is cast to the
            // declared type, so an id bound to a different view class throws ClassCastException,
            // not the NullPointerException below.
            CardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.card_upload;
            LinearLayout cardUpload = ViewBindings.findChildViewById(rootView, id);
            if (cardUpload == null) {
                break missingId;
            }

            id = R.id.content_list;
            RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
            if (contentList == null) {
                break missingId;
            }

            id = R.id.home_draft_clip;
            EditorTextView homeDraftClip = ViewBindings.findChildViewById(rootView, id);
            if (homeDraftClip == null) {
                break missingId;
            }

            id = R.id.home_draft_no_text;
            TextView homeDraftNoText = ViewBindings.findChildViewById(rootView, id);
            if (homeDraftNoText == null) {
                break missingId;
            }

            id = R.id.home_notice;
            EditorTextView homeNotice = ViewBindings.findChildViewById(rootView, id);
            if (homeNotice == null) {
                break missingId;
            }

            id = R.id.home_select_all;
            TextView homeSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (homeSelectAll == null) {
                break missingId;
            }

            id = R.id.home_select_delete;
            TextView homeSelectDelete = ViewBindings.findChildViewById(rootView, id);
            if (homeSelectDelete == null) {
                break missingId;
            }

            id = R.id.home_select_layout;
            ConstraintLayout homeSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeSelectLayout == null) {
                break missingId;
            }

            id = R.id.home_select_num;
            TextView homeSelectNum = ViewBindings.findChildViewById(rootView, id);
            if (homeSelectNum == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // All eleven views were found; the root cast fails with ClassCastException for a
            // layout whose root is not a ConstraintLayout.
            return new FragmentMainClipBinding((ConstraintLayout) rootView, cardOne, cardUpload,
                    contentList, homeDraftClip, homeDraftNoText, homeNotice, homeSelectAll,
                    homeSelectDelete, homeSelectLayout, homeSelectNum, ivBack);
        }
        // Only a break reaches this line, so id names the earliest absent view; for example, if
        // both home_notice and iv_back are missing, home_notice is reported because it is looked
        // up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
