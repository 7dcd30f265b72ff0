/*
 * Wraps the item_collage_result layout, a ConstraintLayout root holding a SquarePuzzleView, in
 * typed fields. inflate creates the tree and bind looks up the puzzle view by id, returning it
 * with the root. resultLayout and root refer to the same view. A missing puzzle view makes bind
 * throw NullPointerException with its resource name.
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

public final class ItemCollageResultBinding implements ViewBinding{

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout resultLayout;
    @NonNull
    public final SquarePuzzleView puzzleView;

    /**
     * bind passes rootView for both rootView and clResult, so root and resultLayout are the same
     * ConstraintLayout.
     */
    public ItemCollageResultBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clResult, @NonNull SquarePuzzleView collagePuzzle) {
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
    public static ItemCollageResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollageResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from the parent without attaching
        // it; attaching is done below only when requested.
        final View root=inflater.inflate(R.layout.item_collage_result, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollageResultBinding bind(@NonNull View rootView) {
        int id;
        missingId:{
            // The root layout itself is the result container
            final ConstraintLayout clResult=(ConstraintLayout)rootView;
            // Only collage_puzzle is searched; if it is not found, id still holds it when the
            // message is built below.
            id=R.id.collage_puzzle;
            SquarePuzzleView collagePuzzle=ViewBindings.findChildViewById(rootView, id);
            if(collagePuzzle==null) {
                break missingId;
            }
            return new ItemCollageResultBinding((ConstraintLayout)rootView, clResult, collagePuzzle);
        }
        // getResourceName gives text such as package:id/collage_puzzle for the error.
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
