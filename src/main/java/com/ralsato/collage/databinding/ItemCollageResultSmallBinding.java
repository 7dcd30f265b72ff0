/*
 * Wraps the item_collage_result_small layout in the same shape as ItemCollageResultBinding: the
 * ConstraintLayout root, exposed as both root and resultLayout, and a SquarePuzzleView found by id
 * collage_puzzle. inflate builds the tree and bind resolves the puzzle view. bind throws
 * NullPointerException naming the id if that view is missing, so a returned binding is always
 * complete.
 */
package com.ralsato.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.collage.R;
import com.ralsato.collage.puzzle.SquarePuzzleView;

public final class ItemCollageResultSmallBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout resultLayout;
    @NonNull
    public final SquarePuzzleView puzzleView;

    /**
     * root and resultLayout receive the same view from bind, so a change made through either one
     * shows in both.
     */
    public ItemCollageResultSmallBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clResult, @NonNull SquarePuzzleView collagePuzzle) {
        this.root = rootView;
        this.resultLayout = clResult;
        this.puzzleView = collagePuzzle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCollageResultSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes have no container to build params
        // from and the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollageResultSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root=inflater.inflate(R.layout.item_collage_result_small, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollageResultSmallBinding bind(@NonNull View rootView) {
        int id;
        missingId:{
            // The root layout itself is the result container
            final ConstraintLayout clResult=(ConstraintLayout)rootView;
            // The id is shared with the larger result layout, so each layout must declare a
            // collage_puzzle view for bind to succeed.
            id=R.id.collage_puzzle;
            SquarePuzzleView collagePuzzle=ViewBindings.findChildViewById(rootView, id);
            if(collagePuzzle==null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ItemCollageResultSmallBinding((ConstraintLayout)rootView, clResult, collagePuzzle);
        }
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
