/*
 * Lists phone brands by title, each with a 64x64 icon, and highlights the selected row in yellow
 * while the others stay white. The selected index lives in the adapter. setSelection repaints the
 * old row and the new row, and each bind compares its position with that index. Icons come from
 * PhoneModelUtil.brandTags at the same index as the title, so that array must be at least as long
 * as types.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.ralbenex.design.widgets.utils.UIUtils;

public class PhoneBrandAdapter extends RecyclerView.Adapter<PhoneBrandAdapter.MyViewHolder>{

    private Context context;
    /**
     * Stays at the first row when the two-argument constructor is used, because that constructor
     * never sets it.
     */
    private int selection=0;
    private String[] types;

    public PhoneBrandAdapter(final Context context, int selection, String[] types){
        this.context=context;
        this.types=types;
        this.selection=selection;}

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout filterLayout;
        public TextView filterTitle;
        public ImageView filterImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            filterLayout=(LinearLayout)itemView.findViewById(R.id.item);
            filterTitle= (TextView) itemView.findViewById(R.id.item_type);
            filterImg=(ImageView)itemView.findViewById(R.id.item_img);}

        public void bind(int position,int selection,String type,Bitmap bitmap) {
            filterTitle.setText(type);
            filterImg.setImageBitmap(bitmap);
            // The background is set on both branches because a recycled holder may still carry the
            // highlight from an earlier row.
            if(position==selection){
                filterLayout.setBackgroundResource(com.ralsato.common_ui.R.color.yellow_600);}
            else{
                filterLayout.setBackgroundResource(com.ralsato.common_ui.R.color.white);}}}

    public PhoneBrandAdapter(final Context context, String[] types){
        this.context=context;
        this.types=types;}

    public int getSelection(){return selection;}

    public void setSelection(int selection){
        if(selection!=this.selection){
            // Rebinds the previously selected row before the index changes so its highlight is
            // cleared. The final call then repaints the new row. When the index is unchanged, only
            // that one row is refreshed.
            notifyItemChanged(this.selection);
            this.selection=selection;}
        notifyItemChanged(this.selection);}

    @Override
    public int getItemCount() {
        return types.length;}

    @Override
    public PhoneBrandAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_phone, viewGroup, false);
        return new PhoneBrandAdapter.MyViewHolder(v);}

    @Override
    public void onBindViewHolder(PhoneBrandAdapter.MyViewHolder myViewHolder,final int i) {
        // Decodes the brand icon again at 64 by 64 on each bind, taking the title and icon from
        // the same index i.
        myViewHolder.bind(i,selection,types[i],UIUtils.decodeResource(context.getResources(),PhoneModelUtil.brandTags[i],64,64));}
}
