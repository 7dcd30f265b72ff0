/*
 * Shows a list of colour ints as square swatches whose side is the width passed in. Each swatch's
 * background is its list colour, and a click plays a grow-and-shrink animation, then reports the
 * position and colour to the listener.
 */
package com.ralbenex.design.cup.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.listener.TextColorListener;
import com.ralbenex.design.cup.utils.AnimationUtils;

import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.TextColorViewHolder> {

    private static final String TAG = "TextColorAdapter";

    private List<Integer> mList = null;
    /**
     * Applied as both width and height of each item, so every swatch is square.
     */
    private int mLength = 0;
    private TextColorListener mListener = null;

    public TextColorAdapter(int width, List<Integer> colors, TextColorListener listener) {
        mLength = width;
        mList = colors;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TextColorAdapter.TextColorViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public TextColorAdapter.TextColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_share_text_color_adapter, parent, false);
        return new TextColorAdapter.TextColorViewHolder(view);
    }

    public class TextColorViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRoot = null;
        private ImageView mTextColor = null;

        public TextColorViewHolder(View view) {
            super(view);

            mRoot = (RelativeLayout) view.findViewById(R.id.mRoot);
            mTextColor = (ImageView) view.findViewById(R.id.mTextColor);
        }

        public void bind(final int position) {
            ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
            layoutParams.width = mLength;
            layoutParams.height = mLength;
            mRoot.setLayoutParams(layoutParams);

            mTextColor.setBackgroundColor(Color.TRANSPARENT);
            // The second call replaces the transparent background, so the swatch ends with the
            // list colour; a colour with zero alpha shows nothing.
            mTextColor.setBackgroundColor(mList.get(position));

            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationUtils.dilationAndContraction(mRoot);
                    // The colour is read at click time, so it is whatever the list holds at that
                    // index then.
                    mListener.onClickItemColor(position, mList.get(position));
                }
            });
        }
    }
}
