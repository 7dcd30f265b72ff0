/*
 * Turns rotate and flip controls into DesignLiveDataBus events and applies no transform itself.
 * The slider posts its position with code 1007 on each change. The rotate buttons post 1008 with
 * -90 or 90, the flip tools post 1009 and 1010, and back posts 1006 before popping.
 */
package com.ralbenex.design.phone;

import android.view.View;
import android.widget.SeekBar;

import animation.ViewAnimations;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneRotateBinding;
import com.ralbenex.design.phone.events.EditPhoneEvent;

//图片旋转与翻转
public class PhoneRotateFragment extends BaseDesignFragment<ProductFragmentEditPhoneRotateBinding> implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    SeekBar sbRotate;


    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_edit_phone_rotate;
    }

    @Override
    public void initUi() {
        sbRotate =getBinding().sbRotate;
        getBinding().toolFlip1.setOnClickListener(this);
        getBinding().toolFlip2.setOnClickListener(this);
        getBinding().toolRotateLeft.setOnClickListener(this);
        getBinding().toolRotateRight.setOnClickListener(this);
        sbRotate.setOnSeekBarChangeListener(this);
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Sent for every change, including the reset to 0 made by the rotate buttons.
        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1007,progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onBackPressedSupport() {
        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1006));
        pop();
        return true;
    }

    @Override
    public void onClick(View v) {
        ViewAnimations.setClickSmallScaleAnim(v); //添加点击小缩放

        if (v.getId() == R.id.tool_rotate_left) {
            // If the slider was away from 0, this reset posts 0 with code 1007 through
            // onProgressChanged before the 90-degree step is posted.
            sbRotate.setProgress(0);
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1008, -90));
        }else if (v.getId() == R.id.tool_rotate_right) {
            sbRotate.setProgress(0);
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1008, 90));
        }else if (v.getId() == R.id.tool_flip1) {
            // Flips leave the slider where it is.
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1009));
        }
        else if (v.getId() == R.id.tool_flip2) {
            // The second flip tool differs from the first only in the code it posts.
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1010));
        }
    }
}
