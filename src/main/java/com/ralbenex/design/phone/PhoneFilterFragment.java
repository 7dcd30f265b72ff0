/*
 * Shows a horizontal list of filters that PhoneFilterAdapter builds from the shared bitmap, and
 * posts code 1006 on back before popping.
 */
package com.ralbenex.design.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneFilterBinding;
import com.ralbenex.design.phone.adapter.PhoneFilterAdapter;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;

/*
* 图片滤镜
* */


public class PhoneFilterFragment extends BaseDesignFragment<ProductFragmentEditPhoneFilterBinding> {

    private PhoneFilterAdapter filterTypeAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_edit_phone_filter;
    }

    @Override
    public void initUi() {

        RecyclerView filterList =getBinding().filterList;
        TextView loadText =getBinding().pdLoad;

        // Builds the list 300 ms after initUi rather than at once; if the store holds no bitmap,
        // nothing is built and the loading text stays visible.
        filterList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (filterList!=null)
                {
                    Bitmap srcBmp = TransfreBitmapStore.getInstance().getBitmap();
                    if (srcBmp != null) {

                        // The adapter gets the bitmap read again from the store, the same one that
                        // was checked for null above.
                        filterTypeAdapter = new PhoneFilterAdapter(getContext() ,TransfreBitmapStore.getInstance().getBitmap());

                        filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        filterList.setAdapter(filterTypeAdapter);

                        // The loading text is hidden only once the adapter is attached.
                        loadText.setVisibility(View.GONE);

                    }
                }
            }
        }, 300);
    }//initUi()

    @Override
    public boolean onBackPressedSupport() {
        // Posts 1006 before popping; returning true stops the back press from going any further.
        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1006));
        pop();
        return true;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }
}
