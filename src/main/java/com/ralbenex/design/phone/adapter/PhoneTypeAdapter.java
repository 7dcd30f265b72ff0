/*
 * Lists the phone models of one brand, each with an image, and highlights the selected model. The
 * constructors load seven string arrays, one for each brand index, from PhoneModelUtil.strs for a
 * given showType; the one-argument form uses 0. brand picks which array supplies the row count and
 * titles, and PhoneModelUtil.types[brand][i] supplies each image. setBrand redraws the whole list,
 * while setSelection repaints only the old and new rows.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneTypeAdapter extends RecyclerView.Adapter<PhoneTypeAdapter.MyViewHolder>{

    private Context context;
    /**
     * Both default to 0, so the one-argument constructor shows brand 0 with its first model
     * selected.
     */
    private int brand,selection=0;
    private List<String[]> types;

    public PhoneTypeAdapter(final Context context, int brand,int type,int showType) {
        this.context = context;
        types = new ArrayList<>();
        // Exactly seven arrays are loaded, at indexes 0 to 6, so brand must stay in that range and
        // strs[showType] must hold at least seven ids.
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[showType][0]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[showType][1]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[showType][2]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[showType][3]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[showType][4]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[showType][5]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[showType][6]));
        this.brand=brand;
        // The type argument becomes the row highlighted at the start.
        selection=type;}
    public PhoneTypeAdapter(final Context context){
        this.context=context;
        types = new ArrayList<>();
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][0]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][1]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][2]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][3]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][4]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][5]));
        types.add(context.getResources().getStringArray(PhoneModelUtil.strs[0][6]));}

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
            // The background is set on both branches because recycled holders may carry an earlier
            // highlight.
            if(position==selection){
                filterLayout.setBackgroundResource(com.ralsato.common_ui.R.color.yellow_600);}
            else{
                filterLayout.setBackgroundResource(com.ralsato.common_ui.R.color.white);}}}

    public int getBrand(){return brand;}

    public int getSelection(){return selection;}

    public void setBrand(int brand){
        this.brand=brand;
        // Refreshes every row because the count and titles change with the brand. selection is not
        // reset, so the same index stays highlighted in the new list.
        notifyDataSetChanged();}

    public void setSelection(int selection){
        if(selection!=this.selection){
            // The old row is notified before selection changes so it rebinds without the
            // highlight. The last call repaints the new row.
            notifyItemChanged(this.selection);
            this.selection=selection;}
        notifyItemChanged(this.selection);}

    @Override
    public int getItemCount() {
        // If the chosen brand's array holds 12 names, 12 rows are shown.
        return types.get(brand).length;}

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_phone, viewGroup, false);
        return new MyViewHolder(v);}

    @Override
    public void onBindViewHolder(PhoneTypeAdapter.MyViewHolder myViewHolder,final int i) {
        // Decodes the full image resource with BitmapFactory on each bind, with no size limit.
        // PhoneModelUtil.types[brand] must be at least as long as that brand's title array.
        myViewHolder.bind(i,selection,types.get(brand)[i],BitmapFactory.decodeResource(context.getResources(),PhoneModelUtil.types[brand][i]));}}
