/*
 * Turns VideoClipper save callbacks into VideoEditEvent posts on the shared edit-video event bus,
 * which the UI uses to show or hide loading and to show toasts. onStart and onProgress post
 * "loading" with a status text. onCancel, onError and onFinish each post "loading finish" followed
 * by a "toast" with a result message. onFinish also asks the media scanner to index the saved
 * file.
 */
package com.ralbenex.editvideo;

import android.media.MediaScannerConnection;

import com.ralbenex.editvideo.event.VideoEditEvent;
import com.ralbenex.editvideo.record.VideoClipper;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.DeviceBrandUtils;

class VideoCutListener implements VideoClipper.OnVideoCutListener {
    /**
     * onFinish is the only method that reads this field, to get the output video path.
     */
    private VideoClipper clipper;

    public VideoCutListener(VideoClipper clipper) {
        this.clipper = clipper;
    }


    @Override
    public void onCancel() {
        // "loading finish" is posted before the toast, so the loading state is closed before the
        // message appears.
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading finish"));
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("toast", BaseApp.getContext().getString(R.string.cancel_save)));
    }

    @Override
    public void onError() {
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading finish"));
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("toast", BaseApp.getContext().getString(com.ralsato.common_utils.R.string.error_save_error)));
    }

    @Override
    public void onFinish() {
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading finish"));
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("toast", BaseApp.getContext().getString(R.string.label_save_album_success)));
        try {
            // The scan is requested only when DeviceBrandUtils reports a version below Android 10.
            // Any exception is printed and swallowed, so the success toast has already been posted
            // even if the scan fails.
            if (!DeviceBrandUtils.isAndroid10PlusValue()) {
                MediaScannerConnection.scanFile(BaseApp.getContext(), new String[]{clipper.getmOutputVideoPath().getPath()}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(float progress) {
        try {
            // Example: a progress of 42.5 becomes the text "42.5", which is substituted into the
            // label_saving_progress format, and then "%" is appended. A formatting failure is
            // caught, so one bad update does not stop the save.
            EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading", String.format(BaseApp.getContext().getString(R.string.label_saving_progress), String.valueOf(progress))+"%"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {


        // This uses the same "loading" key as onProgress, so later progress posts replace this
        // initial saving text.
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading", BaseApp.getContext().getString(R.string.label_saving)));
    }
}
