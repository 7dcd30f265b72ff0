/*
 * Shows one bitmap under a list of GPUImage filters as thumbnails. The constructor loads the
 * bitmap into a single GPUImage instance that every preview shares. bind sizes each item to 0.75
 * of the height, then either starts a FilterLoad that renders the bean's filter in the background
 * or shows the raw bitmap when the bean has no filter. Clicks go to the listener only when one is
 * set.
 */
package com.ralbenex.design.cup.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.FilterBean;
import com.ralbenex.design.cup.listener.FilterListener;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import animation.ViewAnimations;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private static final String TAG = "FilterAdapter";

    private List<FilterBean> mList = null;
    private Bitmap mBmp = null;
    /**
     * Each FilterLoad sets its filter on this shared instance and then renders; AsyncTask.execute
     * runs tasks one after another by default, so those two steps do not interleave between tasks.
     */
    private GPUImage mGpuImage = null;
    private int mHeight = 0;
    private FilterListener mFilterListener = null;

    public FilterAdapter(Context context, List<FilterBean> listFilter, Bitmap bmp, int height, FilterListener filterListener) {
        mList = listFilter;
        mHeight = height;
        mBmp = bmp;
        mFilterListener = filterListener;
        mGpuImage = new GPUImage(context);
        mGpuImage.setImage(mBmp);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmBmp(Bitmap mBmp) {
        this.mBmp = mBmp;
        // The shared GPUImage gets the new image too, so later renders filter it rather than the
        // old one.
        mGpuImage.setImage(mBmp);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAdapter.FilterViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cup_design_filter_adapter, parent, false);
        return new FilterAdapter.FilterViewHolder(view);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImage = null;
        private RelativeLayout mFilterRoot = null;
        private TextView mName = null;

        public FilterViewHolder(View view) {
            super(view);
            mFilterRoot = (RelativeLayout) view.findViewById(R.id.mFilterRoot);
            mImage = (ImageView) view.findViewById(R.id.mImage);
            mName = (TextView) view.findViewById(R.id.mName);
        }


        public void bind(final int position) {

            ViewGroup.LayoutParams layoutParams = mFilterRoot.getLayoutParams();
            // A height of 200 gives items 150 wide.
            layoutParams.width = (int) ((float) mHeight * 0.75F);
            layoutParams.height = mHeight;
            mFilterRoot.setLayoutParams(layoutParams);

            final FilterBean filterBean = mList.get(position);
            // A null filter means the item previews the unfiltered bitmap without starting a task.
            if (filterBean.getmGpuImageFilter() != null) {
                FilterLoad filterLoad = new FilterLoad();
                filterLoad.setmImageView(mImage);
                filterLoad.execute(filterBean);
            } else {
                mImage.setImageBitmap(mBmp);
            }

            mName.setText(filterBean.getmTitle());


            mFilterRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a click does nothing, not even the scale animation.
                    if (mFilterListener != null) {
                        ViewAnimations.setClickSmallScaleAnim(v);
                        mFilterListener.onClickItemFilter(position, filterBean);
                    }
                }
            });
        }

        public class FilterLoad extends AsyncTask<FilterBean, Void, Bitmap> {
            private ImageView mImageView = null;

            public void setmImageView(ImageView view) {
                mImageView = view;
            }

            @Override
            public Bitmap doInBackground(FilterBean... filterBeans) {
                try {
                    mGpuImage.setFilter(filterBeans[0].getmGpuImageFilter());
                    return mGpuImage.getBitmapWithFilterApplied();
                } catch (OutOfMemoryError error)
                {
                    // Running out of memory while rendering falls back to the unfiltered bitmap,
                    // so the item still shows a preview.
                    return mBmp;
                }
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (mImageView != null) {
                    mImageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
