package app.feedback.internal;

import android.util.Base64;

import java.io.File;
import java.io.IOException;

import app.media.RecordListener;

/**
 * 录音回调：出错时向处理器投递 FailureNotifier；
 * 成功时读取录音文件，Base64 编码后连同时长和文件路径投递给处理器。
 */
public class RecordCallback implements RecordListener {
    public final CallbackRegistry owner;

    public RecordCallback(CallbackRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        // The code and message are not passed on, so every error posts the same notifier.
        CallbackRegistry.getHandler(owner).post(new FailureNotifier(this));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(Object... values) {
        LogHelper.log("WXMediaRecorder", "mRecordCallback onSuccess");

        // 期望参数：[0] 录音文件路径，[1] 时长
        if (values == null || values.length != 2 || !(values[0] instanceof String)) {
            // Input that is not exactly two values with a String path is dropped without posting
            // anything, so the handler hears neither success nor failure.
            return;
        }
        String filePath = (String) values[0];
        int duration = (Integer) values[1];
        try {
            File recordedFile = new File(filePath);
            byte[] audioData = owner.readBytes(recordedFile);
            PluginResult result = new PluginResult();
            // Base64.DEFAULT wraps its output with line breaks, which are removed so the payload
            // is a single line.
            String audioDataStr = new String(Base64.encode(audioData, Base64.DEFAULT)).replaceAll("[\r|\n]", "");
            result.put("audioData", audioDataStr);
            result.put("duration", String.valueOf(duration));
            result.put("audioFile", filePath);
            CallbackRegistry.getHandler(owner).post(new MediaTimeoutTask(this, audioDataStr, duration, filePath, result));
        } catch (IOException e) {
            // A read failure is printed and reported to the handler as a failure.
            e.printStackTrace();
            CallbackRegistry.getHandler(owner).post(new FailureNotifier(this));
        }
    }
}
