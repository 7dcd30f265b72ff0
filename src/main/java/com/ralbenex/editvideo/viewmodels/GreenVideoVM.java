/*
 * Holds editing state for a screen as LiveData: sensitivity, smoothness, a colour index and a
 * background bitmap, plus a GreenVideoBean whose three values start at zero. The constructor
 * creates each LiveData with no value, so observers receive nothing until a setter or an outside
 * setValue runs. Only sensitivity and smoothness have setters here, and they update the LiveData
 * alone, not the bean.
 */
package com.ralbenex.editvideo.viewmodels;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbenex.editvideo.beans.GreenVideoBean;

public class GreenVideoVM extends ViewModel {


    private GreenVideoBean greenVideoBean = new GreenVideoBean();


    private MutableLiveData<GreenVideoBean> beanMutableLiveData;

    /**
     * Creates the bean LiveData on first call, seeded with greenVideoBean. It returns nothing and
     * is private, so its only effect is that the field exists afterwards.
     */
    private void getBeanMutableLiveData(){
        if (beanMutableLiveData == null){
            beanMutableLiveData = new MutableLiveData<>(greenVideoBean);
        }
    }

    public MutableLiveData<Bitmap> getBackgroundLiveData() {
        return backgroundLiveData;
    }

    public MutableLiveData<Integer> getColorIndexLiveData() {
        return colorIndexLiveData;
    }

    public MutableLiveData<Integer> getSensitivityLiveData() {
        return sensitivityLiveData;
    }

    public MutableLiveData<Integer> getSmoothnessLiveData() {
        return smoothnessLiveData;
    }

    private MutableLiveData<Integer> sensitivityLiveData;

    private MutableLiveData<Integer> smoothnessLiveData;

    private MutableLiveData<Integer> colorIndexLiveData;

    private MutableLiveData<Bitmap> backgroundLiveData;

    public GreenVideoVM() {
        greenVideoBean.setSensitivity(0);
        greenVideoBean.setSmoothness(0);
        greenVideoBean.setReplace_color(0);
        sensitivityLiveData = new MutableLiveData<>();
        smoothnessLiveData = new MutableLiveData<>();
        colorIndexLiveData = new MutableLiveData<>();
        backgroundLiveData = new MutableLiveData<>();
    }


    public void setSensitivity(int value) {
        // setValue must run on the main thread and notifies active observers at once; from a
        // background thread postValue would be needed instead.
        sensitivityLiveData.setValue(value);
    }

    public void setSmoothness(int value) {
        smoothnessLiveData.setValue(value);
    }
}
