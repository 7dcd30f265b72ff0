package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * Picks the media to edit; a caller that already has one hands it over with setAssetProperty.
 */
public class MediaPickActivity extends AppCompatActivity {

    private static MediaData assetProperty;

    public static void setAssetProperty(MediaData mediaData) {
        assetProperty = mediaData;
    }

    public static MediaData getAssetProperty() {
        return assetProperty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_pick);
    }
}
