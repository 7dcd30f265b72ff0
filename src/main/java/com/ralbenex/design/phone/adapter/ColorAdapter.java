/*
 * Shows one row for each color resource id in an inclusive range, painting each row with the color
 * whose id is the first id plus the row position, and runs the shared animation helper on every
 * holder as it attaches to the window.
 */
package com.ralbenex.design.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.phone.utils.BaseAnimRecycleUtil;
import com.ralbenex.design.widgets.utils.UIUtils;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder>  {
    private int layoutId ;
    private int firstColorId ;
    private int lastColorId ;

    private BaseAnimRecycleUtil animRecycleUtil;

    public ColorAdapter(int firstColorId,int lastColorId,int layoutId){
        this.firstColorId=firstColorId;
        this.lastColorId=lastColorId;
        this.layoutId=layoutId;
        // Created once per adapter, so every attached holder goes through the same helper
        // instance.
        animRecycleUtil=new BaseAnimRecycleUtil(true,200);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);}

        public void bind(int position,int firstColorId) {
            // Treats the color ids as consecutive integers: with firstColorId 100, row 3 shows the
            // color with id 103.
            itemView.findViewById(R.id.colorItem).setBackgroundColor(UIUtils.getColor(position+firstColorId));}}

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new MyViewHolder(v);}

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder,final int i) {
        myViewHolder.bind(i,firstColorId);}

    @Override
    public int getItemCount() {
        // The range is inclusive: first 100 and last 104 give 5 rows, and equal ids give one row.
        return lastColorId-firstColorId+1;}

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder)
    {
        super.onViewAttachedToWindow( holder );

        // Runs on every attach, so recycled rows that scroll back into view are animated again.
        animRecycleUtil.addAnimation(holder);
    }
}
