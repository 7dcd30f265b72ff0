/*
 * Lists the device's videos in a three-column grid, each with a thumbnail and its length, and
 * opens the video editor through ComponentNavigator when one is tapped. onCreate queries
 * MediaStore once, on the calling thread, into a list that the inline adapter reads by position.
 * The navigation parameter "fromString" is read once and passed along with every tap. The static
 * assetProperty is separate: its setter and getter only store and return it, and nothing in this
 * page reads it.
 */
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCUtil;
import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditorkit.sdkdemo.databinding.ActivityMediaPickBinding;
import com.huawei.hms.videoeditorkit.sdkdemo.databinding.AdapterPickVideoItemBinding;
import com.ralsato.common_utils.album.entity.MediaFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config4.ComponentNavigator;

/**
 * Stand-in for the video editor kit's own media picker page, which is not rebuilt: it lists the
 * device's videos (MediaStore) in its binding's list, each with its length, and a tap opens the
 * clips page on that video through the component's "pathEnter", as a caller with a video does.
 * A caller that already has one hands it over with setAssetProperty.
 */
public class MediaPickActivity extends AppCompatActivity {

    /**
     * Static, so it outlives the activity and is shared by every instance until it is set again.
     */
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
        ActivityMediaPickBinding binding = ActivityMediaPickBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.closeLayout.setOnClickListener(v -> finish());
        List<MediaFile> videos = queryVideos();
        // Falls back to an empty string when the caller passed no "fromString".
        String from = CCUtil.getNavigateParam(this, "fromString", "");
        binding.choiceRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        binding.choiceRecyclerview.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous subclass is needed because ViewHolder is abstract; the holder keeps
                // no binding, so onBindViewHolder binds the item views again.
                return new RecyclerView.ViewHolder(AdapterPickVideoItemBinding.inflate(getLayoutInflater(), parent, false).getRoot()) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MediaFile video = videos.get(position);
                AdapterPickVideoItemBinding item = AdapterPickVideoItemBinding.bind(holder.itemView);
                // MediaStore duration is in milliseconds, truncated to whole seconds: 125400 ms
                // gives 125 s, shown as "02:05". Minutes are not capped at 59, so 3725 s shows as
                // "62:05".
                long seconds = video.getDuration() / 1000;
                item.tvDuration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                Glide.with(item.ivMedia).load(video.getUri()).into(item.ivMedia);
                // The listener is set again on every bind, so a recycled row opens the video now
                // at its position, not the one it showed before.
                holder.itemView.setOnClickListener(v -> ComponentNavigator.openHwVideoEdit(video, from));
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
    }

    /** The device's videos, newest first. */
    private List<MediaFile> queryVideos() {
        List<MediaFile> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_MODIFIED};
        // try-with-resources closes the cursor; a null result from query is allowed there and
        // stops the loop at once.
        try (Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                // Indexes follow the columns array: 0 is the row id used to build the content uri,
                // 1 the file path, 2 to 6 the bucket, mime type, size, duration and modified date.
                MediaFile video = new MediaFile(c.getString(1), ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
                video.setBucketName(c.getString(2));
                video.setMimeType(c.getString(3));
                video.setSize(c.getLong(4));
                video.setDuration(c.getLong(5));
                video.setAddDate(c.getLong(6));
                videos.add(video);
            }
        }
        // Empty when the device has no videos or the query returned null; the grid then shows no
        // items.
        return videos;
    }
}
