/*
 * Holds the list of images picked for a puzzle, framed by an album entry at index 0, a camera
 * entry at index 1 and a delete entry kept last. init builds that frame around srcPath, upDateAdd
 * inserts new images just before the delete entry, and deleteDate rebuilds the frame and refreshes
 * all rows. Bind draws the three fixed entries as a system icon with a label. Every other entry is
 * drawn as its picked image, loaded through Glide or decoded directly depending on where it came
 * from.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.common_utils.source.ImageParcelable;

import java.util.ArrayList;
import java.util.List;

import image.source.ImageSource2;

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.MyViewHolder>{

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView itemTag;
        private ImageView itemImg,itemBack;
        private RelativeLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            item=(RelativeLayout)itemView.findViewById(R.id.item);
            itemTag=(TextView)itemView.findViewById(R.id.item_type);
            itemImg=(ImageView)itemView.findViewById(R.id.item_img);
            itemBack=(ImageView)itemView.findViewById(R.id.item_back);
            // The label starts hidden; bind shows it only for the three fixed entries.
            itemTag.setVisibility(View.GONE);
        }

        public void bind(int position) {
            // Each branch sets all three visibilities because one holder may be reused for fixed
            // entries and for image entries.
            if(position==0){
                itemBack.setVisibility(View.GONE);
                itemTag.setVisibility(View.VISIBLE);
                itemImg.setVisibility(View.VISIBLE);
                itemTag.setText(R.string.design_album);

                itemImg.setBackgroundResource(android.R.drawable.ic_menu_gallery);
                item.setBackgroundColor(Color.LTGRAY);
            }
            else if(position==1){
                itemBack.setVisibility(View.GONE);
                itemTag.setVisibility(View.VISIBLE);
                itemImg.setVisibility(View.VISIBLE);
                itemTag.setText(R.string.design_camera);

                itemImg.setBackgroundResource(android.R.drawable.ic_menu_camera);
                item.setBackgroundColor(Color.LTGRAY);
            }else if(position==getItemCount()-1){
                itemBack.setVisibility(View.GONE);
                itemTag.setVisibility(View.VISIBLE);
                itemImg.setVisibility(View.VISIBLE);
                itemTag.setText(R.string.design_delete);

                itemImg.setBackgroundResource(android.R.drawable.ic_input_delete);
                item.setBackgroundColor(Color.LTGRAY);
            }
            else{
                itemTag.setVisibility(View.GONE);
                itemImg.setVisibility(View.GONE);
                itemBack.setVisibility(View.VISIBLE);
                // Images from the file system are loaded by Glide, by URI when
                // DeviceBrandUtils.isAndroid10PlusValue() is true and by path otherwise.
                if(((ImageParcelable) getUris(PuzzleAdapter.this).get(position)).fromFileSystem()){
                    if(DeviceBrandUtils.isAndroid10PlusValue()){
                        Glide
                                .with(item.getContext())
                                .load(((ImageParcelable) getUris(PuzzleAdapter.this).get(position)).getUri())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .into(itemBack);
                    }else{
                        Glide
                                .with(item.getContext())
                                .load(((ImageParcelable) getUris(PuzzleAdapter.this).get(position)).getPath())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .into(itemBack);} }

                else{
                    // Cancels any Glide request still targeting this recycled view so that a late
                    // load does not replace the directly decoded bitmap.
                    Glide.with(item.getContext()).clear(itemBack);
                    Bitmap bitmap=ImageSource2.ImageSourceFactory.create(getUris(PuzzleAdapter.this).get(position)).decodeLimited();
                    itemBack.setImageBitmap(bitmap);}
                    item.setBackgroundColor(Color.LTGRAY);}}}

    private List<ImageParcelable> uris ;

    private Context context ;

    private ImageParcelable srcPath;

    public PuzzleAdapter(Context context, ImageParcelable uri){
        this.context=context;
        this.srcPath=uri;
        init();}

    /**
     * Builds a new list holding the three fixed entries, with srcPath before the delete entry when it is set.
     * Images added earlier are dropped.
     */
    public void init(){
        uris=new ArrayList<ImageParcelable>();
        // The fixed entries carry only a title; bind tells them apart by position, not by these
        // fields.
        uris.add(new ImageParcelable(null,null,"相册",null,0,0));
        uris.add(new ImageParcelable(null,null,"相机",null,0,0));
        if(srcPath!=null){
            uris.add(srcPath);}
        uris.add(new ImageParcelable(null,null,"删除",null,0,0));}

    public void deleteDate(){
        // Any added images are dropped, and srcPath, if set, comes back as the only image.
        init();
        notifyDataSetChanged();}

    /**
     * Returns the adapter's own list as a raw List, so callers cast each entry back to
     * ImageParcelable.
     */
    public static List getUris(PuzzleAdapter puzzleAdapter) {
        return puzzleAdapter.uris;}

    public ImageParcelable getUri(int position) {
        return uris.get(position);}

    //数据集合的大小
    @Override
    public int getItemCount() {
        return uris.size();}

    //添加数据
    public void upDateAdd(final ImageParcelable uri) {
        // Removes the delete entry, appends the new image and adds delete again, so the image
        // lands at size minus 2. From [album, camera, delete], the image goes to index 2 and
        // delete moves to 3.
        uris.remove(uris.size() - 1);
        uris.add(uri);
        uris.add(new ImageParcelable(null,null,"删除",null,0,0));
        // Only the insertion at the image's index is announced, so the existing delete row simply
        // shifts down by one.
        notifyItemInserted(uris.size()-2);
    }
    //创建填充的View,继承自ViewHolder,获得每一个item的View
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_phone_puzzle_type, viewGroup, false);
        return new MyViewHolder(v);}

    //进行数据按钮赋值
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder,final int i) {
        myViewHolder.bind(i);}}
