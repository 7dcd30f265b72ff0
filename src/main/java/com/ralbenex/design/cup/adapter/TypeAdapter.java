/*
 * Binds CupBean items to RecyclerView rows, with one row, tracked by index, shown as selected.
 * Each row is sized from a height given at construction. A row shows the plain icon, or, when
 * selected, the check icon on a red background with a scale animation. A click selects another row
 * and rebinds all rows, and binding the selected row reports it to the CupListener.
 */
package com.ralbenex.design.cup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.listener.CupListener;
import com.ralbenex.design.cup.utils.ImageUtils;

import java.util.List;

import animation.ViewAnimations;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

    /**
     * Index of the selected row; starting at 0 makes the first item selected, and reported to the
     * listener, on the first bind.
     */
    private int currentPosition = 0;

    private static final String TAG = "TypeAdapter";

    private List<CupBean> mList = null;
    private CupListener mTypeListener = null;
    private int mHeight;

    /**
     * Set in onCreateViewHolder and used by bind for image loading, so bind relies on a holder
     * having been created first.
     */
    private Context context = null;

    public TypeAdapter(List<CupBean> list, int mHeight, CupListener typeListener) {
        mList = list;
        this.mHeight = mHeight;
        mTypeListener = typeListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cup_design_type_adapter, parent, false);
        TypeViewHolder holder = new TypeViewHolder(view);
        return holder;
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mCupTypeRoot = null;
        private ImageView mImage = null;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            mCupTypeRoot = itemView.findViewById(R.id.mCupTypeRoot);
            mImage = itemView.findViewById(R.id.mImage);
        }

        public void bind(final int index) {

            CupBean bean = mList.get(index);

            ViewGroup.LayoutParams layoutParams = mCupTypeRoot.getLayoutParams();
            // Width is three quarters of the height: an mHeight of 200 gives a row 150 wide and
            // 200 high.
            layoutParams.width = (int) (mHeight * 0.75f);
            layoutParams.height = (int) (mHeight);
            mCupTypeRoot.setLayoutParams(layoutParams);

            if (index == currentPosition) {
                ImageUtils.loadImage(context, bean.getmCupCheckIc(), mImage);
                mImage.setBackgroundResource(R.color.colorRed);
                // Runs on each bind of the selected row, not only after a click, so any rebind
                // reports the same item again.
                mTypeListener.onClickItemTypp(index, bean);
                ViewAnimations.setClickSmallScaleAnim(mImage);
            } else {
                ImageUtils.loadImage(context, bean.getmCupIc(), mImage);
                mImage.setBackgroundResource(0x00);
            }

            mCupTypeRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the selected row changes nothing. Clicking another row selects
                    // it, and notifyDataSetChanged rebinds all rows so the old row is cleared and
                    // the new one is reported.
                    if (currentPosition == index) return;
                    currentPosition = index;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
