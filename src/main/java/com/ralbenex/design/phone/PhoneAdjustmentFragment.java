/*
 * Lets the user tune the brightness, saturation and contrast of the shared bitmap with one
 * SeekBar. initUi loads the bitmap from TransfreBitmapStore into a PhotoEnhance and starts in
 * brightness mode. The tool buttons switch the mode and put that mode's saved value back on the
 * slider. Each slider change stores the value, passes it to PhotoEnhance and starts an
 * EnhanceTask, which processes the image off the main thread and posts the result through
 * DesignLiveDataBus with code 1001. Clicks post code 1002, and back posts 1006 before popping.
 */
package com.ralbenex.design.phone;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import animation.ViewAnimations;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneAdjustmentBinding;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.phone.utils.PhotoEnhance;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;

/*
* 图片调节:亮度,饱和度,对比度
* */
public class PhoneAdjustmentFragment extends BaseDesignFragment<ProductFragmentEditPhoneAdjustmentBinding> implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Values for mMode; they choose which PhotoEnhance setter in onProgressChanged receives the
     * slider value.
     */
    private static final int LIGHT =1;       // 亮度
    private static final int SATURATION =2;  // 饱和度
    private static final int CONTRAST_RATIO =3;// 对比度

    /**
     * Values for filterIndex, the tool last chosen by click; they equal the mode constants in
     * number but are tracked apart from mMode.
     */
    public static final int brightness = 1; //亮度
    public static final int saturation = 2; //SATURATION 饱和度
    public static final int contrast = 3; //CONTRAST_RATIO 对比度

    SeekBar sb;
    ImageView toolBrightness;
    ImageView toolSaturation;
    ImageView toolContrast;

    /**
     * 0 matches no case in onProgressChanged; initUi sets LIGHT through light() before the slider
     * is used.
     */
    private int mMode = 0;
    /**
     * Slider position saved for each mode so that switching tools restores it; all start at 128,
     * which light() writes to the slider on start.
     */
    private int mLight = 128;
    private int mSaturation = 128;
    private int mContrastRatio = 128;

    private Bitmap mEnhanceBmp = null;
    private PhotoEnhance mEnhance = null;

    /**
     * Starts at brightness to match the brightness tool selected in initUi, so a first tap on
     * brightness changes nothing.
     */
    int filterIndex = 1;


    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_edit_phone_adjustment;
    }

    @Override
    public void initUi() {

        sb = getBinding().sb;
        toolBrightness =getBinding().toolBrightness;
        toolSaturation =getBinding().toolSaturation;
        toolContrast =getBinding().toolContrast;

        sb.setOnSeekBarChangeListener(this);

        toolBrightness.setSelected(true);
        mEnhance=new PhotoEnhance();
        // PhotoEnhance must hold the bitmap before light() moves the slider, because a progress
        // change starts an enhance task.
        mEnhanceBmp=TransfreBitmapStore.getInstance().getBitmap();
        mEnhance.setmBitmap(mEnhanceBmp);
        light();

        toolBrightness.setOnClickListener(this);
        toolSaturation.setOnClickListener(this);
        toolContrast.setOnClickListener(this);
    }

    /*
        调整亮度
    */
    public void light(){
        mMode=LIGHT;
        // setProgress reports to onProgressChanged when the value changes, so restoring a saved
        // value can start a new enhance pass.
        sb.setProgress(mLight);
    }
    /*
        调整饱和度
     */
    public void saturation(){
        mMode=SATURATION;
        sb.setProgress(mSaturation);
    }
    /*
        调整对比度
     */
    public void contrastRatio(){
        mMode=CONTRAST_RATIO;
        sb.setProgress(mContrastRatio);
    }

    /*
    滑动进度条进行对图片的调整
    */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (mMode){
            case LIGHT:
                mLight=progress;
                mEnhance.setBrightness(progress);
                break;
            case SATURATION:
                mSaturation=progress;
                mEnhance.setSaturation(progress);
                break;
            case CONTRAST_RATIO:
                mContrastRatio=progress;
                mEnhance.setContrast(progress);
                break;
        }
        // Runs for every progress change, including those made by setProgress; the current mode
        // tells handleImage which adjustment to apply.
        new EnhanceTask().execute(mMode);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

    @Override
    public boolean openDataBind() {
        return true;
    }

    /*
    选择效果
     */
    @Override
    public void onClick(View v) {

        ViewAnimations.setClickSmallScaleAnim(v); //添加点击小缩放


        if (v.getId() == R.id.tool_brightness) {
            // Example: from brightness, tapping contrast sets filterIndex to 3, clears the other
            // two tools, selects contrast and moves the slider to mContrastRatio.
            if (filterIndex != brightness) {//如果选择的滤镜跟当前选择的不同，就重置参数
                filterIndex = brightness;
                toolSaturation.setSelected(false);
                toolContrast.setSelected(false);
                if (!toolBrightness.isSelected()) {
                    toolBrightness.setSelected(true);
                    light();
                }
            }

        }else if (v.getId() == R.id.tool_contrast) {
            if (filterIndex != contrast) {//如果选择的滤镜跟当前选择的不同，就重置参数
                filterIndex = contrast;
                toolBrightness.setSelected(false);
                toolSaturation.setSelected(false);
                if (!toolContrast.isSelected()) {
                    toolContrast.setSelected(true);
                    contrastRatio();
                }
            }

        }else if (v.getId() == R.id.tool_saturation) {
            if (filterIndex != saturation) {//如果选择的滤镜跟当前选择的不同，就重置参数
                filterIndex = saturation;
                toolBrightness.setSelected(false);
                toolContrast.setSelected(false);
                if (!toolSaturation.isSelected()) {
                    toolSaturation.setSelected(true);
                    saturation();
                }
            }
        }

        // Posted after every click, even a tap on the tool that is already active.
        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1002));
    }

    public class EnhanceTask extends AsyncTask<Integer,Void,Bitmap> {
        @Override
        public Bitmap doInBackground(Integer... params) {
            // Runs on a worker thread; the processed bitmap replaces mEnhanceBmp and is returned
            // for onPostExecute.
            mEnhanceBmp = mEnhance.handleImage(params[0]);
            return mEnhanceBmp;
        }

        @Override
        public void onPostExecute(Bitmap s) {
            super.onPostExecute(s);

            // onPostExecute runs on the main thread, where the result is posted with code 1001.
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1001,  s));


        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Posts 1006 before leaving; returning true marks the back press as handled here.
        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1006));
        pop();
        return true;
    }
}
