package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditorkit.sdkdemo.databinding.ActivityVideoClipsBinding;

import java.util.ArrayList;

/**
 * The editor screen for the clips picked before ("select_result").
 */
public class VideoClipsActivity extends AppCompatActivity {

    private ArrayList<MediaData> selectResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVideoClipsBinding binding = ActivityVideoClipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selectResult = getIntent().getParcelableArrayListExtra("select_result");
    }

    public ArrayList<MediaData> getSelectResult() {
        return selectResult;
    }
}
