/*
 * Shows a fixed set of remote images loaded with Glide: sticker images or T-shirt images,
 * depending on the type given at construction. The row count follows the type. Each row asks
 * PuzzleImageSource for the URL at its position and shows a placeholder until the image loads.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.album.PuzzleImageSource;

import com.ralbenex.design.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ProductStickerAdapter extends RecyclerView.Adapter<ProductStickerAdapter.MyViewHolder>{
    private Context context;
    private int type;
    public static final int STICKER = 1001;
    public static final int TSHIRT = 1002;

    @Override
    public int getItemCount() {
        // Only STICKER gives 39 rows. TSHIRT or any other value gives 21, and bind also takes the
        // T-shirt branch for any value other than STICKER.
        if(type==STICKER){
            return 39;
        }else{
            return 21; }
    }

    /**
     * A static accessor; the inner holder calls it with ProductStickerAdapter.this to read the
     * adapter's type.
     */
    public static int getType(ProductStickerAdapter productStickerAdapter) {
        return productStickerAdapter.type;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item=(ImageView)itemView.findViewById(R.id.item);}

        public void bind(int position) {
            if(getType(ProductStickerAdapter.this)==STICKER){
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on
                // disk, so rows that scroll back into view can be served from the cache.
                Glide.with(item.getContext())
                        .load(PuzzleImageSource.getStickerUrl(position))
                        .apply(RequestOptions.placeholderOf(com.ralsato.common_utils.R.drawable.ic_new_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(item);
            }else{
                Glide.with(item.getContext())
                        .load(PuzzleImageSource.getTshirtUrl(position))
                        .apply(RequestOptions.placeholderOf(com.ralsato.common_utils.R.drawable.ic_new_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(item);
                        }
        }
    }

    public ProductStickerAdapter(Context context , int type){
        this.context=context;
        this.type=type;
    }

    public ProductStickerAdapter(Context context){
        this.context=context;
        // Defaults to stickers when no type is given.
        this.type=STICKER;
    }

    @Override
    public ProductStickerAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.sticker_item, viewGroup, false);
        return new ProductStickerAdapter.MyViewHolder(v);
    }

    //进行数据按钮赋值
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder,final int i) {
        myViewHolder.bind(i);}

}
