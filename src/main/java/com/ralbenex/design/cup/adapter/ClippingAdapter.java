/*
 * Lists crop presets for one bitmap as thumbnails. Each item is sized to 0.75 of the given height.
 * A bean with a positive aspect width and height gets a centre crop made by getBmp, written to a
 * cache file by BitmapUtils and loaded as a rounded image; any other bean shows the whole bitmap
 * with its own title. Clicks report the position and bean to the listener. setExachange flips
 * every preset between landscape and portrait.
 */
package com.ralbenex.design.cup.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.ClippingBean;
import com.ralbenex.design.cup.listener.ClippingListener;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.utils.ImageUtils;

import java.util.List;

import animation.ViewAnimations;

public class ClippingAdapter extends RecyclerView.Adapter<ClippingAdapter.ClippingViewHolder> {

    private static final String TAG = "ClippingAdapter";
    private Context mContext;
    private Bitmap mBmp = null;
    private List<ClippingBean> mList = null;
    private int mHeight = 0;
    private int mWidth = 0;
    private ClippingListener mClippingListener = null;
    /**
     * Only stored; setExachange swaps the aspects on every call whatever value it is given, so two
     * calls restore the original ratios.
     */
    private boolean exachange = false;


    public ClippingAdapter(Bitmap bmp, List<ClippingBean> list, int height, ClippingListener listener) {
        mBmp = bmp;
        mList = list;
        mHeight = height;
        mClippingListener = listener;
        // For example a height of 200 gives items 150 wide.
        mWidth = (int) ((float)mHeight * 0.75F);
    }

    // Crops the centre of the bitmap to the bean's aspect ratio
    private  Bitmap getBmp(ClippingBean clippingBean) {
        // Width over height as a float, e.g. 4:3 gives 1.333; bind calls this only when both sides
        // are positive, so the divisor is never zero.
        float h_w = (float) clippingBean.getmAspectWidth() / clippingBean.getmAspectHeight();

        int width = mBmp.getWidth();
        int height = mBmp.getHeight();
        // If the full height at this ratio fits, crop the sides: a 1000x600 bitmap at 1.333 needs
        // 800 wide, so x = (1000 - 800) / 2 = 100.
        if ((h_w * height) <= width) {
            float w = (float) width;
            float h = height;
            int x = (int) ((w-(h_w * h))/2);
            return Bitmap.createBitmap(mBmp, x, 0, (int)(h_w * h), height);
        } else {
            float w = (float) width;
            float h = height;

            int y = (int) ((h - (w / h_w))/2);
           return Bitmap.createBitmap(mBmp, 0, y, width, (int)(w / h_w));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public boolean isExachange() {
        return exachange;
    }

    public void setExachange(boolean exachange) {
        this.exachange = exachange;
        // The size is read before the loop so the beans appended below are not visited again.
        int size = mList.size();
        for (int i = 0; i < size; i++)
        {
            ClippingBean clippingBean = mList.get(i);
            int mAspectWidth = clippingBean.getmAspectWidth();
            clippingBean.setmAspectWidth(clippingBean.getmAspectHeight());
            clippingBean.setmAspectHeight(mAspectWidth);
            // The bean is changed in place and the same object appended, so after the first size
            // entries are removed the list holds the same beans in the same order; the list must
            // support add and remove.
            mList.add(clippingBean);
        }

        for (int i = 0; i < size; i++)
        {
            mList.remove(0);
        }
        // A full refresh makes every thumbnail recrop with the swapped ratios.
        notifyDataSetChanged();
    }

    public void setmBmp(Bitmap bmp) {
        mBmp = bmp;
        // Thumbnails are rebuilt from the new bitmap on rebind.
        notifyDataSetChanged();
    }

    public void setmList(List<ClippingBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ClippingAdapter.ClippingViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ClippingAdapter.ClippingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ClippingLoad reads this context, so it is null until the first holder is created.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_clipping_adapter, parent, false);
        return new ClippingAdapter.ClippingViewHolder(view);
    }


    public class ClippingViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mClippingRoot = null;
        private ImageView mImageView = null;
        private TextView mClippingTitle = null;

        public ClippingViewHolder(View view) {
            super(view);
            mClippingRoot = (RelativeLayout) view.findViewById(R.id.mClippingRoot);
            mImageView = (ImageView) view.findViewById(R.id.mImage);
            mClippingTitle = (TextView) view.findViewById(R.id.mName);

        }


        public void bind(final int position) {
            Log.e("test_", "---bind:  " + position);
            final ClippingBean clippingBean = mList.get(position);

            ViewGroup.LayoutParams layoutParams = mClippingRoot.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            mClippingRoot.setLayoutParams(layoutParams);

            // Both aspect sides must be positive to crop; otherwise the item shows the uncropped
            // bitmap with the bean's title.
            if (clippingBean.getmAspectWidth() > 0 && clippingBean.getmAspectHeight() > 0) {
                ClippingLoad clippingLoad = new ClippingLoad();
                clippingLoad.setmImageView(mImageView);
                clippingLoad.execute(clippingBean);
                mClippingTitle.setText(clippingBean.getmAspectWidth() + ":" + clippingBean.getmAspectHeight());
            } else {
                mImageView.setImageBitmap(mBmp);
                mClippingTitle.setText(clippingBean.getmTitle());
            }

            mClippingRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewAnimations.setClickSmallScaleAnim(v);
                    // The listener is called without a null check, so the adapter needs a non-null
                    // listener.
                    mClippingListener.onClickItemClipping(position, clippingBean);
                }
            });
        }


        public class ClippingLoad extends AsyncTask<ClippingBean, Void, ClippingBean[]> {
            private ImageView mImageView = null;

            public void setmImageView(ImageView view) {
                mImageView = view;
            }

            @Override
            public ClippingBean[] doInBackground(ClippingBean... clippingBeans) {
                // The beans pass through unchanged, so cropping and writing the cache file happen
                // in onPostExecute on the main thread.
                return clippingBeans;
            }

            @Override
            public void onPostExecute(ClippingBean[] clippingBeans) {
                super.onPostExecute(clippingBeans);
                // Only the first bean is used, and the crop reads mBmp as it stands when the task
                // finishes.
                String cachePath = BitmapUtils.viewForCache(mContext,getBmp(clippingBeans[0]));
                if (mImageView != null && mContext != null) {
                    ImageUtils.loadRoundImage(mContext, cachePath, mImageView);
                }
            }
        }
    }
}
