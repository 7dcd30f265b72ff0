/*
 * Delivers the end of a recording to the web callback registered for the owner held in the
 * RecordCallback, using the recording state kept in CallbackRegistry.
 */
package app.feedback.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaTimeoutTask implements Runnable {
    public final RecordCallback callback;
    public final String audioData;
    public final int duration;
    public final String audioFile;
    public final PluginResult result;

    public MediaTimeoutTask(RecordCallback recordCallback, String audioData, int duration, String audioFile, PluginResult result) {
        this.callback = recordCallback;
        this.audioData = audioData;
        this.duration = duration;
        this.audioFile = audioFile;
        this.result = result;
    }

    @Override
    public void run() {
        // While the state is "start", recording is marked off and an onTimeout event is sent with
        // audioData, the duration as a string, and audioFile. Otherwise the prepared PluginResult
        // is sent, if a callback exists. For example, duration 12 is sent as "duration":"12".
        if (CallbackRegistry.getState(this.callback.owner).equals("start")) {
            AliLog.logDebug("WXMediaRecorder", "onTimeout");
            CallbackRegistry.setRecording(this.callback.owner, false);
            JSONObject jsonData = new JSONObject();
            // A JSON failure is only printed, so the callback still receives whatever fields were
            // put before the failure.
            try {
                jsonData.put("event", "onTimeout");
                jsonData.put("audioData", this.audioData);
                jsonData.put("duration", String.valueOf(this.duration));
                jsonData.put("audioFile", this.audioFile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CallbackRegistry.getCallback(this.callback.owner).success(jsonData.toString());
            return;
        }
        if (CallbackRegistry.getCallback(this.callback.owner) != null) {
            AliLog.logDebug("WXMediaRecorder", "mWVCallBackContext success");
            CallbackRegistry.getCallback(this.callback.owner).sendResult(this.result);
        }
    }
}
