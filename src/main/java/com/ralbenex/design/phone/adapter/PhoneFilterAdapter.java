/*
 * Shows 16 filter previews of one picture and posts a full-size filtered copy when a row is
 * tapped. The constructor keeps the source, a half-scale copy used for previews and a GPUImage
 * holding the source. Previews are rendered by getFilterBmp inside background AsyncTasks and
 * cached in bitmaps by index, with index 0 holding the unfiltered image. A tap renders the chosen
 * filter again from the full-size source and sends it over DesignLiveDataBus as an EditPhoneEvent
 * with code 1004.
 */
package com.ralbenex.design.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.phone.events.EditPhoneEvent;

import java.util.ArrayList;
import java.util.List;

import app.filter.FilterManager;
import animation.ViewAnimations;
import jp.co.cyberagent.android.gpuimage.GPUImage;

public class PhoneFilterAdapter extends RecyclerView.Adapter<PhoneFilterAdapter.MyViewHolder>{
    private Context context;

    private Bitmap bitmap,srcBit;
    private List<Bitmap> bitmaps;
    private String[] types;

    private GPUImage gpuImage;

    public PhoneFilterAdapter(final Context context, final Bitmap bitmap) {
        // With a null context no field is set, so the adapter has no source, previews or titles.
        if(context!=null) {
            gpuImage = new GPUImage(context);
            gpuImage.setImage(bitmap);
            this.context = context;
            srcBit = bitmap;
            Matrix matrix = new Matrix();
            // Previews use a copy scaled to half width and half height, so an 800x600 source gives
            // a 400x300 preview bitmap.
            matrix.postScale(0.5f, 0.5f);
            this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            types = context.getResources().getStringArray(R.array.filter_types);
            // The capacity matches the 16 rows. Entry 0 is filled here, so the first row never
            // starts a render.
            bitmaps = new ArrayList<Bitmap>(16);
            bitmaps.add(bitmap);}}

    public Bitmap getFilterBmp(int type,Bitmap bitmap){
        Bitmap bmp;
        // Indexes 0 to 3 and 8 map to named FilterManager effects, and 0 returns the input
        // unchanged. Every other index goes to applyPresetFilter with the index passed through.
        switch (type){
            case 0:
                bmp=bitmap;
                break;
            case 1:
                bmp= FilterManager.getInstance().applyWarmTone(gpuImage,bitmap);
                break;
            case 2:
                bmp= FilterManager.getInstance().applyCoolFade(gpuImage,bitmap);
                break;
            case 3:
                bmp= FilterManager.getInstance().applyMoodyTone(gpuImage,bitmap);
                break;
            case 8:
                bmp=FilterManager.getInstance().applyCoolTone(gpuImage,bitmap);
                break;
            default:
                bmp=FilterManager.getInstance().applyPresetFilter(gpuImage,type,bitmap);
                break;}
        return bmp;}

    public class LoadFilterAsyn extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Set through setFilterImg before execute; onPostExecute writes the rendered preview into
         * this view.
         */
        ImageView filterImg;

        public void setFilterImg(ImageView filterImg) {
            this.filterImg = filterImg;
        }

        @Override
        public Bitmap doInBackground(Integer... currentIndex) {
            // The result is appended only when it is the next index, so each cached preview stays
            // at its own index; a result out of order is shown but not cached.
            Bitmap result = getFilterBmp(currentIndex[0],bitmap);
            if (currentIndex[0] == bitmaps.size()) {
                bitmaps.add(result);}
            return result;}

        @Override
        public void onPostExecute(Bitmap result) {
            // AsyncTask runs this on the main thread, so the view is updated there and not from
            // the background render.
            filterImg.setImageBitmap(result);}}

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout filterLayout;
        public TextView filterTitle;
        public ImageView filterImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            filterLayout=(LinearLayout)itemView.findViewById(R.id.item);
            filterTitle= (TextView) itemView.findViewById(R.id.item_type);
            filterImg=(ImageView)itemView.findViewById(R.id.item_img);}

        public void bind(final int position) {
            filterTitle.setText(types[position]);
            // Once all 16 previews are cached, each row reads straight from the list. Until then,
            // cached positions (0 is the source) show their preview and positions past the cache
            // start a render.
            if(bitmaps.size()!=getItemCount()){
                if(position<bitmaps.size()){
                    filterImg.setImageBitmap(bitmaps.get(position));}
                // This is the same test as position >= size. With 3 entries cached, rows 0 to 2
                // show cached images and rows 3 and later start a task. A row bound again before
                // its task caches a result starts another task.
                if(position+1>bitmaps.size()){
                    LoadFilterAsyn asyn=new LoadFilterAsyn();
                    asyn.setFilterImg(filterImg);
                    asyn.execute(position);}
            }else{
                filterImg.setImageBitmap(bitmaps.get(position));}
            filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewAnimations.setClickSmallScaleAnim(view);
                    // The tap renders again from srcBit at full size instead of reusing the
                    // half-scale cached preview, so the posted bitmap keeps the source's
                    // dimensions.
                    DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1004,getFilterBmp(position,srcBit)));}});}}

    @Override
    public int getItemCount() {
        // Fixed at 16, so R.array.filter_types needs at least 16 entries for bind to find each
        // title.
        return 16;}

    @Override
    public PhoneFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_phone_filter, viewGroup, false);
        return new MyViewHolder(v);}

    @Override
    public void onBindViewHolder(PhoneFilterAdapter.MyViewHolder myViewHolder,final int i) {
        myViewHolder.bind(i);}

}
