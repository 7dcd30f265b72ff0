/*
 * Wraps the item_collage_folders layout, a folder entry with a preview image, a count text and a
 * title text, in typed fields. Either inflate method builds the tree and hands the root to bind,
 * which looks up all three children by id and returns them with the root in one object. A missing
 * child makes bind throw NullPointerException with that child's resource name, so every field of a
 * returned binding is set.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.collage.R;

public final class ItemCollageFoldersBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView folderImage;
    @NonNull
    public final TextView folderNum;
    @NonNull
    public final TextView folderTitle;

    /**
     * folderImage, folderNum and folderTitle come from ids iv_collage_folder_show,
     * tv_collage_folder_num and tv_collage_folder_title, in that order.
     */
    public ItemCollageFoldersBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCollageFolderShow, @NonNull TextView tvCollageFolderNum, @NonNull TextView tvCollageFolderTitle) {
        this.root = rootView;
        this.folderImage = ivCollageFolderShow;
        this.folderNum = tvCollageFolderNum;
        this.folderTitle = tvCollageFolderTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCollageFoldersBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no params from a container, and the
        // view stays unattached until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollageFoldersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root=inflater.inflate(R.layout.item_collage_folders, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollageFoldersBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first null; if both text views are missing,
        // id ends as tv_collage_folder_num and the title is never searched.
        missingId:{
            id=R.id.iv_collage_folder_show;
            ImageView ivCollageFolderShow=ViewBindings.findChildViewById(rootView, id);
            if(ivCollageFolderShow==null) {
                break missingId;
            }
            id=R.id.tv_collage_folder_num;
            TextView tvCollageFolderNum=ViewBindings.findChildViewById(rootView, id);
            if(tvCollageFolderNum==null) {
                break missingId;
            }
            id=R.id.tv_collage_folder_title;
            TextView tvCollageFolderTitle=ViewBindings.findChildViewById(rootView, id);
            if(tvCollageFolderTitle==null) {
                break missingId;
            }
            return new ItemCollageFoldersBinding((ConstraintLayout)rootView, ivCollageFolderShow, tvCollageFolderNum, tvCollageFolderTitle);
        }
        // getResourceName turns the numeric id into text of the form package:id/name for the
        // exception message.
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
