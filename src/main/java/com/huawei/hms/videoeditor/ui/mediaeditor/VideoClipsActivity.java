package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.common.utils.ScreenUtil;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.adapter.ImageTrackRecyclerViewAdapter1;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.EndOfVideoTrackView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;
import com.huawei.hms.videoeditorkit.sdkdemo.databinding.ActivityVideoClipsBinding;
import com.huawei.hms.videoeditorkit.sdkdemo.databinding.VideoClipsNavBarBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the video editor kit's own clips editor page, which is not rebuilt: the clips picked
 * before ("select_result") lie end to end on one video lane, shown on the timeline (the ruler, the
 * main track with one view per clip and the end tail, in the scroll view), and the preview area
 * names each clip with its length. It edits, plays and exports nothing; back closes it.
 */
public class VideoClipsActivity extends AppCompatActivity {

    private ArrayList<MediaData> selectResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVideoClipsBinding binding = ActivityVideoClipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selectResult = getIntent().getParcelableArrayListExtra("select_result");
        VideoClipsNavBarBinding.inflate(getLayoutInflater(), binding.contentLayout, true).ivBack.setOnClickListener(v -> finish());

        EditPreviewViewModel viewModel = new ViewModelProvider(this).get(EditPreviewViewModel.class);
        HVEVideoLane lane = new HVEVideoLane();
        viewModel.getTimeLine().getAllVideoLane().add(lane);
        TextView names = new TextView(this);
        names.setTextColor(Color.WHITE);
        long start = 0;
        for (MediaData clip : selectResult) {
            lane.getAssets().add(new HVEAsset(start, start + clip.getDuration(), false));
            start += clip.getDuration();
            long seconds = clip.getDuration() / 1000;
            names.append(String.format(Locale.US, "%s  %02d:%02d\n", new File(clip.getPath()).getName(), seconds / 60, seconds % 60));
        }
        binding.idEditPlayLayout.addView(names);

        MLTimelineView ruler = new MLTimelineView(this);
        ruler.setViewModel(viewModel);
        ruler.setDuration(start);
        RecyclerView track = new RecyclerView(this);
        // The ruler's 00:00 lies half a screen in; a clip starts after its start bar.
        track.setPaddingRelative(ScreenUtil.getScreenWidth(this) / 2 - ScreenUtil.dp2px(18f), 0, 0, 0);
        track.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ImageTrackRecyclerViewAdapter1 adapter = new ImageTrackRecyclerViewAdapter1(this, viewModel);
        track.setAdapter(adapter);
        adapter.setNewData(lane.getAssets());
        // The tail after the last clip, added to the main track once the adapter has put the clips on it.
        track.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            private final EndOfVideoTrackView tail = new EndOfVideoTrackView(VideoClipsActivity.this, viewModel);

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                if (track.getChildAdapterPosition(view) != adapter.getItemCount() - 1 || tail.getParent() != null) {
                    return;
                }
                ((ViewGroup) view).addView(tail);
                tail.setVideoAsset(null);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                ((ViewGroup) view).removeView(tail);
            }
        });
        LinearLayout lanes = new LinearLayout(this);
        lanes.setOrientation(LinearLayout.VERTICAL);
        lanes.addView(ruler, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(26f)));
        lanes.addView(track, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(62f)));
        MainHorizontalScrollView scroll = new MainHorizontalScrollView(this);
        scroll.addView(lanes);
        binding.idEditLayout.addView(scroll);
    }

    public ArrayList<MediaData> getSelectResult() {
        return selectResult;
    }
}
