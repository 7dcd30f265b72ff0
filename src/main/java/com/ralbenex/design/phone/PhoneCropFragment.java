/*
 * Crops the shared bitmap with a CropImageView. It offers four fixed aspect ratios, a free crop
 * and a toggle between the upright and sideways forms of those ratios. After the first layout
 * pass, lazyLoad cuts a preview for each ratio into the four thumbnails and labels them, then
 * leaves the crop window free. The ratio buttons lock the window to a ratio. Confirm posts the
 * cropped bitmap with code 1005 and pops, while close pops without posting anything.
 */
package com.ralbenex.design.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import animation.ViewAnimations;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneCropBinding;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;
import com.edmodo.cropper.CropImageView;

//图片裁剪
public class PhoneCropFragment extends BaseDesignFragment<ProductFragmentEditPhoneCropBinding> implements View.OnClickListener {

    ImageView ivCustomize;
    ImageView ivCropStyle1;
    TextView tvCropStyle1;
    ImageView ivCropStyle2;
    TextView tvCropStyle2;
    ImageView ivCropStyle3;
    TextView tvCropStyle3;
    ImageView ivCropStyle4;
    TextView tvCropStyle4;
    CropImageView cropView;
    Bitmap srcBmp;

    /**
     * Width and height pairs; scaleX and scaleY are column indices into each pair, so swapping
     * them turns every ratio around, e.g. 2:3 becomes 3:2.
     */
    int[][] proportions={{1,1},{2,3},{3,4},{9,16}};
    int scaleX=0;
    int scaleY=1;

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_edit_phone_crop;
    }

    @Override
    public void initUi() {
        ivCustomize =getBinding().ivCustomize;
        ivCropStyle1 =getBinding().ivCropStyle1;
        tvCropStyle1 =getBinding().tvCropStyle1;
        ivCropStyle2 =getBinding().ivCropStyle2;
        tvCropStyle2 =getBinding().tvCropStyle2;
        ivCropStyle3 =getBinding().ivCropStyle3;
        tvCropStyle3 =getBinding().tvCropStyle3;
        ivCropStyle4 =getBinding().ivCropStyle4;
        tvCropStyle4 =getBinding().tvCropStyle4;
        cropView =getBinding().cropView;

        // The same bitmap is shown full size in the customize thumbnail and loaded into the crop
        // view.
        srcBmp=TransfreBitmapStore.getInstance().getBitmap();
        ivCustomize.setImageBitmap(srcBmp);
        cropView.setImageBitmap(srcBmp);
        cropView.setGuidelines(2);

        getBinding().btnCropStyle1.setOnClickListener(this);
        getBinding().btnCropStyle2.setOnClickListener(this);
        getBinding().btnCropStyle3.setOnClickListener(this);
        getBinding().btnCropStyle4.setOnClickListener(this);
        getBinding().btnCropClose.setOnClickListener(this);
        getBinding().btnCropConfirm.setOnClickListener(this);
        getBinding().btnChangeCropStyle.setOnClickListener(this);
        getBinding().btnCustomize.setOnClickListener(this);

        // Waits for the crop view's first layout so that previews are cut from a laid-out window;
        // the listener removes itself, so lazyLoad runs only once from here.
        cropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lazyLoad();
                cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void lazyLoad() {
        // The fixed ratio is turned on while the four previews are cut and turned off at the end,
        // so after lazyLoad the crop window is free again.
        cropView.setFixedAspectRatio(true);
        ViewAnimations.setFlickerAnim(ivCropStyle1);
        cropView.setAspectRatio(proportions[0][scaleX],proportions[0][scaleY]);
        // getCroppedImage cuts the image under the current window, so each thumbnail shows the
        // crop at the ratio just set.
        ivCropStyle1.setImageBitmap(cropView.getCroppedImage());
        ViewAnimations.setFlickerAnim(tvCropStyle1);
        // The label follows the current order of the pair: with scaleX 0 the labels read 1:1, 2:3,
        // 3:4 and 9:16, and after a swap they read 1:1, 3:2, 4:3 and 16:9.
        tvCropStyle1.setText(proportions[0][scaleX]+":"+proportions[0][scaleY]);

        cropView.setAspectRatio(proportions[1][scaleX],proportions[1][scaleY]);
        ViewAnimations.setFlickerAnim(ivCropStyle2);
        ivCropStyle2.setImageBitmap(cropView.getCroppedImage());
        ViewAnimations.setFlickerAnim(tvCropStyle2);
        tvCropStyle2.setText(proportions[1][scaleX]+":"+proportions[1][scaleY]);

        cropView.setAspectRatio(proportions[2][scaleX],proportions[2][scaleY]);
        ViewAnimations.setFlickerAnim(ivCropStyle3);
        ivCropStyle3.setImageBitmap(cropView.getCroppedImage());
        ViewAnimations.setFlickerAnim(tvCropStyle3);
        tvCropStyle3.setText(proportions[2][scaleX]+":"+proportions[2][scaleY]);

        cropView.setAspectRatio(proportions[3][scaleX],proportions[3][scaleY]);
        ViewAnimations.setFlickerAnim(ivCropStyle4);
        ivCropStyle4.setImageBitmap(cropView.getCroppedImage());
        ViewAnimations.setFlickerAnim(tvCropStyle4);
        tvCropStyle4.setText(proportions[3][scaleX]+":"+proportions[3][scaleY]);
        cropView.setFixedAspectRatio(false);
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void onClick(View v) {
        ViewAnimations.setClickSmallScaleAnim(v); //添加点击小缩放
        if (v.getId() == R.id.btn_crop_close) {
            pop();
        }else if (v.getId() == R.id.btn_crop_confirm) {
            // Takes the crop under the window as it stands, locked or free, and posts it before
            // closing.
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1005,cropView.getCroppedImage()));
            pop();
        }else if (v.getId() == R.id.btn_crop_style_1) {
            // The style buttons use the same row order as lazyLoad, so button N matches thumbnail
            // N in its current orientation.
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(proportions[0][scaleX],proportions[0][scaleY]);
        }else if (v.getId() == R.id.btn_crop_style_2) {
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(proportions[1][scaleX],proportions[1][scaleY]);
        }else if (v.getId() == R.id.btn_crop_style_3) {
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(proportions[2][scaleX],proportions[2][scaleY]);
        }else if (v.getId() == R.id.btn_crop_style_4) {
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(proportions[3][scaleX],proportions[3][scaleY]);
        }
        else if (v.getId() == R.id.btn_customize) {
            // Unlocks the ratio so that the window can be dragged to any shape.
            cropView.setFixedAspectRatio(false);
        }
        else if (v.getId() == R.id.btn_change_crop_style) {
            // Swaps the column indices and rebuilds all previews; lazyLoad ends unlocked, so a
            // ratio must be chosen again to lock it.
            int sx=scaleX;
            scaleX=scaleY;
            scaleY=sx;
            lazyLoad();
        }

    }

}
