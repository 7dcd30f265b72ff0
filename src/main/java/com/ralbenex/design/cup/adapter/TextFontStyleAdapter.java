/*
 * Lists eleven fixed font files from the app's assets as square items whose side is the width
 * passed in. Each item draws its text view in its font, loaded from the assets fonts folder on
 * every bind. A click plays a grow-and-shrink animation, then reports the position and the bare
 * file name to the listener.
 */
package com.ralbenex.design.cup.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.listener.TextFontStyleListener;
import com.ralbenex.design.cup.utils.AnimationUtils;

import java.util.Arrays;
import java.util.List;

public class TextFontStyleAdapter extends RecyclerView.Adapter<TextFontStyleAdapter.TextFontStyleViewHolder> {

    private static final String TAG = "TextFontStyleAdapter";

    private List<String> mList = null;
    private int mLength = 0;
    /**
     * Taken from the parent in onCreateViewHolder and used by bind to reach the assets, so it is
     * null until the first holder exists.
     */
    private Context context = null;
    private TextFontStyleListener mListener = null;

    public TextFontStyleAdapter(int width, TextFontStyleListener listener) {
        mLength = width;
        mListener = listener;
        // A fixed-size list; each name must match a file under the assets fonts folder exactly,
        // including the space in the second one.
        mList = Arrays.asList("bernardo_moda.ttf", "bernhard_fashion_b_t .ttf", "goobascript.ttf", "lock_clock.ttf", "school_writing.ttf",
                "torcing.ttf", "liquid_crystal_numeric.ttf", "mad_lines.ttf", "edosz.ttf", "headinj.ttf","graphik.ttf"
        );
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TextFontStyleAdapter.TextFontStyleViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public TextFontStyleAdapter.TextFontStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_share_text_font_style_adapter, parent, false);
        return new TextFontStyleAdapter.TextFontStyleViewHolder(view);
    }

    public class TextFontStyleViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRoot = null;
        private TextView mTextView = null;

        public TextFontStyleViewHolder(View view) {
            super(view);
            mRoot = (RelativeLayout) view.findViewById(R.id.mRoot);
            mTextView = (TextView) view.findViewById(R.id.mTextView);
        }

        public void bind(final int position) {

            ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
            layoutParams.width = mLength;
            // Width and height both take mLength, so each item is square.
            layoutParams.height = mLength;
            mRoot.setLayoutParams(layoutParams);

            // Creates a new Typeface on every bind; createFromAsset throws if the named file is
            // not in the assets.
            Typeface fontClock = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + mList.get(position));
            mTextView.setTypeface(fontClock);

            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationUtils.dilationAndContraction(mRoot);
                    // Reports the file name without the fonts folder prefix added when loading.
                    mListener.onClickItemFontStyle(position, mList.get(position));
                }
            });
        }
    }
}
