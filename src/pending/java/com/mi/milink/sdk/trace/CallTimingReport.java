/*
 * Extends the report listener to build a timeline for each call and hand final outcomes to
 * OnCallReportListener instances. Each lifecycle callback appends a tag and the milliseconds since
 * the previous event, counted from the corrected call start, giving strings like "cnn0 t:12-cnn1
 * t:30-end t:5". When onCallEndReport or onCallFailedReport runs, the timeline, endpoint and
 * timing values go to every listener. Exceptions thrown by listeners are caught and logged.
 */
package com.mi.milink.sdk.trace;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mi.milink.core.LinkCall;
import com.mi.milink.core.Response;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.callback.OnCallReportListener;
import com.mi.milink.sdk.data.MiLinkOptions;
import com.mi.milink.sdk.data.MiLinkResponse;
import com.mi.milink.sdk.exception.ResponseException;
import com.mi.milink.sdk.report.ReportMonitoringEventListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 内置上报 监听
 */
public class CallTimingReport extends ReportMonitoringEventListener {

    /**
     * Stays 0 until callStart sets it, so an event recorded before callStart would measure its gap
     * from 0.
     */
    public long lastEventTime = 0L;
    /**
     * Copied from the given set when built, so later changes to the caller's set do not affect
     * this report.
     */
    public final HashSet<OnCallReportListener> listeners;
    public final StringBuilder timeline;

    public CallTimingReport(int id, @NonNull final LinkCall call, final Set<OnCallReportListener> listeners) {
        super(id, call);
        setTrackable(isPathValid());

        this.listeners = new HashSet<>(listeners);
        this.timeline = new StringBuilder();
    }

    /**
     * Example: with lastEventTime 1000 and elapsedRealtime 1015, this appends pre, then 15, then
     * suf, and moves lastEventTime to 1015 so the next gap starts there.
     */
    public final void appendTiming(String pre, String suf) {
        long currentTime = SystemClock.elapsedRealtime();
        long diff = currentTime - lastEventTime;
        timeline.append(pre).append(diff);
        if (!TextUtils.isEmpty(suf)) {
            timeline.append(suf);
        }
        lastEventTime = currentTime;
    }

    @Override
    public void callStart(@NonNull LinkCall call) {
        super.callStart(call);
        // The first gap is measured from the corrected start time, not from the clock reading at
        // this callback.
        lastEventTime = getCorrectCallStart();
    }

    @Override
    public void connectStart(@NonNull LinkCall call) {
        super.connectStart(call);
        appendTiming("cnn0 t:", "-");
    }

    @Override
    public void connectSuccess(@NonNull LinkCall call) {
        super.connectSuccess(call);
        appendTiming("cnn1 t:", "-");
    }

    @Override
    public void requestDataStart(@NonNull LinkCall call) {
        super.requestDataStart(call);
        appendTiming("w0 t:", "-");
    }

    @Override
    public void requestDataEnd(@NonNull LinkCall call) {
        super.requestDataEnd(call);
        appendTiming("w1 t:", "-");
    }

    @Override
    public void responseDataStart(@NonNull LinkCall call, int timeout) {
        super.responseDataStart(call, timeout);
        appendTiming("r0 t:", "-");
    }

    @Override
    public void responseDataEnd(@NonNull LinkCall call, long responseDataStartTime, long responseDataEndTime) {
        super.responseDataEnd(call, responseDataStartTime, responseDataEndTime);
        appendTiming("r1 t:", "-");
    }

    @Override
    public void callEnd(@NonNull LinkCall call, @NonNull Response response) {
        // The end entry is added before super runs and only when tracking is on; its null suffix
        // leaves no trailing dash.
        if (!isIgnoreTrack()) {
            appendTiming("end t:", null);
        }
        super.callEnd(call, response);
    }

    @Override
    public void callFailed(@NonNull LinkCall call, @NonNull CoreException error) {
        if (!isIgnoreTrack()) {
            appendTiming("fail t:", null);
        }
        super.callFailed(call, error);
    }

    @Override
    public void onCallEndReport(@NonNull final LinkCall call, @NonNull final Response response) {
        final MiLinkOptions options = this.options;
        final String ipAddress = getIpOrHost();
        final int port = getPort();
        // The timeline is read at report time, so it holds every entry appended up to this point.
        final String callTrackingInfo = timeline.toString();

        // A call that expects a response must carry a packet: no packet is reported as failure
        // -1021, a nonzero mnsCode is a failure with the server's message, and zero is success. A
        // call that expects no response counts as success without inspecting the response.
        final boolean needResponse = call.request().isNeedResponse();
        if (needResponse) {
            PacketData packetData = ((MiLinkResponse) response).getPacketData();
            if (packetData == null) {  // 包的内容为空
                final String errorMsg = "packetData == null";
                final ResponseException reason = new ResponseException(-1021, errorMsg);
                notifyCallFail(options, ipAddress, port, path, -1021, reason, getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), callTrackingInfo);
            } else {
                int mnsCode = packetData.getMnsCode();
                if (mnsCode == 0) {
                    notifyCallSuccess(options, ipAddress, port, path, getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), callTrackingInfo);
                } else {
                    String statusMessage = packetData.getMnsErrorMsg();
                    final ResponseException reason = new ResponseException(mnsCode, statusMessage);
                    notifyCallFail(options, ipAddress, port, path, mnsCode, reason, getCorrectCallStart(), CallTimingReport.this.getCorrectCallEnd(), getCallDuration(), callTrackingInfo);
                }
            }
        } else {
            notifyCallSuccess(options, ipAddress, port, path, getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), callTrackingInfo);
        }
    }

    @Override
    public void onCallFailedReport(@NonNull final LinkCall call, @NonNull final CoreException error) {
        final MiLinkOptions options = this.options;
        final String ipAddress = getIpOrHost();
        final int port = getPort();
        final String callTrackingInfo = timeline.toString();
        // The exception's own error code is reported alongside it.
        notifyCallFail(options, ipAddress, port, path, error.getErrorCode(), error, getCorrectCallStart(), getCorrectCallEnd(), getCallDuration(), callTrackingInfo);
    }

    public final void notifyCallSuccess(@NonNull MiLinkOptions options,
                                        String host,
                                        int port,
                                        String cmdKey,
                                        long longConnStamp,
                                        long responseTimestamp,
                                        long rtt,
                                        @NonNull String callTrackingInfo) {
        // The try wraps the whole loop, so a listener that throws stops delivery to the rest, and
        // the error is logged once.
        try {
            for (OnCallReportListener callReportListener : listeners) {
                if (null == callReportListener) {
                    continue;
                }

                // Success is always reported with error code 0.
                callReportListener.onCallSuccess(options, host, port, cmdKey, 0, longConnStamp, responseTimestamp, rtt, callTrackingInfo);
            }

        } catch (Throwable error) {
            MiLinkLog.get(options.getId()).e("CallReportListener2", "callSuccess: but callback error:" + error);
        }
    }

    public final void notifyCallFail(@NonNull MiLinkOptions options,
                                     String host,
                                     int port,
                                     String cmdKey,
                                     int errorCode,
                                     CoreException error,
                                     long longConnStamp,
                                     long responseTimestamp,
                                     long rtt,
                                     @NonNull String callTrackingInfo) {
        try {
            for (OnCallReportListener callReportListener : listeners) {
                if (null == callReportListener) {
                    continue;
                }

                callReportListener.onCallFail(options, host, port, cmdKey, errorCode, error, longConnStamp, responseTimestamp, rtt, callTrackingInfo);
            }

        } catch (Throwable throwable) {
            MiLinkLog.get(options.getId()).e("CallReportListener2", "callFailed: but callback error:" + throwable);
        }
    }
}
