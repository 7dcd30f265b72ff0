// Stand-in for com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
// of the Huawei video editor kit UI, which no registry serves: the timeline state that the track
// views share (zoom, playhead, selected and dragged clip) over one editor.
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

public class EditPreviewViewModel extends ViewModel {
    private final HuaweiVideoEditor editor = new HuaweiVideoEditor();
    private final MutableLiveData<Integer> intervalLevel = new MutableLiveData<>();
    private final MutableLiveData<Double> intervalWidth = new MutableLiveData<>();
    private final MutableLiveData<Long> currentTime = new MutableLiveData<>();
    private final MutableLiveData<String> selectedUUID = new MutableLiveData<>();
    private final MutableLiveData<String> dragUUID = new MutableLiveData<>();
    private final MutableLiveData<Boolean> moveAsset = new MutableLiveData<>();
    /** Whether the end-of-video track holds a clip. */
    public final MutableLiveData<Boolean> isEndOfVideoTrackView = new MutableLiveData<>();

    public HuaweiVideoEditor getEditor() {
        return editor;
    }

    public HVETimeLine getTimeLine() {
        return editor.getTimeLine();
    }

    public MutableLiveData<Integer> getIntervalLevel() {
        return intervalLevel;
    }

    public void setIntervalLevel(int level) {
        intervalLevel.setValue(level);
    }

    public MutableLiveData<Double> getIntervalWidth() {
        return intervalWidth;
    }

    public void setIntervalWidth(double width) {
        intervalWidth.setValue(width);
    }

    public MutableLiveData<Long> getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTimeLine(long time) {
        currentTime.setValue(time);
    }

    public MutableLiveData<String> getSelectedUUID() {
        return selectedUUID;
    }

    public void setSelectedUUID(String uuid) {
        selectedUUID.setValue(uuid);
    }

    public MutableLiveData<String> getDragUUID() {
        return dragUUID;
    }

    public void setDragUUID(String uuid) {
        dragUUID.setValue(uuid);
    }

    public void setMoveAsset(boolean move) {
        moveAsset.setValue(move);
    }
}
