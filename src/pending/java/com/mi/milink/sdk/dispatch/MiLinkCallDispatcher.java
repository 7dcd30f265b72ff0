/*
 * Routes outgoing calls to per-connection sender/receiver pipelines and matches incoming responses
 * back to waiting calls by sequence ID. Each connection gets a ConnectionPipeline with its own
 * call maps. The dispatcher also keeps global maps of every outstanding call, so calls survive a
 * passively closed connection and can be resent once onClientConnected reports the new current
 * connection. When QoS is enabled, each normally sent call that may retry is wrapped in a
 * PacketCall on a delay queue. A single consumer thread, started with the first pipeline and
 * stopped with the last, resends it until a response, failure or removal cancels it, and sequence
 * IDs of removed calls are remembered so late duplicate responses are not reported.
 */
package com.mi.milink.sdk.dispatch;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.CoreLinkClient;
import com.mi.milink.core.ICoreLinkClient;
import com.mi.milink.core.Response;
import com.mi.milink.core.connection.BaseCoreCallDispatcher;
import com.mi.milink.core.connection.BaseCoreConnection;
import com.mi.milink.core.connection.CoreConnectionOptions;
import com.mi.milink.core.connection.ICoreConnection;
import com.mi.milink.core.connection.ICoreReaderDispatcher;
import com.mi.milink.core.connection.ICoreWriterDispatcher;
import com.mi.milink.core.connection.OnCallEventListener;
import com.mi.milink.core.connection.RealLinkCall;
import com.mi.milink.core.connection.io.BaseLoopThread;
import com.mi.milink.core.connection.io.CoreReceiver;
import com.mi.milink.core.connection.io.CoreSender;
import com.mi.milink.core.exception.ConnectionClosedByManualException;
import com.mi.milink.core.exception.ConnectionClosedException;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.core.utils.CoreUtils;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.sdk.custom.MiLinkRequestData;
import com.mi.milink.sdk.data.MiLinkOptions;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MiLinkCallDispatcher dispatches calls over core connections, tracking pending calls per connection
 * and retrying them when QoS is enabled.
 */
public class MiLinkCallDispatcher extends BaseCoreCallDispatcher {

    /**
     * Caches calls by sequence ID until their results are returned.
     */
    public final ConcurrentHashMap<String, RealLinkCall> seqCalls = new ConcurrentHashMap<>();

    /**
     * Caches calls without a sequence ID (otherCall).
     */
    public final Set<RealLinkCall> otherCalls = Collections.newSetFromMap(new ConcurrentHashMap<RealLinkCall, Boolean>());
    //pipeline means everything about every channel,include sender,receiver,callSeqIDMaps and callMaps
    public final ConcurrentHashMap<ICoreConnection, ConnectionPipeline> pipelines = new ConcurrentHashMap<>();
    /**
     * Source of the QoS switch used throughout; the connection options built from it in the
     * constructor are a separate object.
     */
    public final MiLinkOptions options;
    /**
     * Connection that QoS resends and post-reconnect resends go to; written by onClientConnected
     * under the dispatcher lock and read without it, hence volatile.
     */
    public volatile ICoreConnection currentConnection = null;

    // qos error retry queue
    public final DelayQueue<PacketCall> retryQueue = new DelayQueue<>();
    // key: call uuid, value: retry packet call
    public final ConcurrentHashMap<String, PacketCall> retryMap = new ConcurrentHashMap<>();
    // cache seq ids of removed calls, their late responses are not reported
    public final Set<String> droppedSeqIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Start of the current window for droppedSeqIds, in elapsedRealtime milliseconds; zero means
     * not yet started, and sendCall sets it on its first QoS-enabled call.
     */
    public volatile long lastResetTime = 0;
    /**
     * Non-null only while at least one pipeline exists and QoS is enabled; created and cleared
     * under the dispatcher lock in startListen and stopListen.
     */
    public volatile QosConsumerThread qosThread;
    /**
     * Set when a connection closes passively so the next onClientConnected resends the globally
     * tracked calls; that method clears it whether or not it resent anything.
     */
    public final AtomicBoolean resendPending = new AtomicBoolean(false);

    // key: connection, value: OnCallEventListener
    public final ConcurrentHashMap<ICoreConnection, OnCallEventListener> listeners = new ConcurrentHashMap<>();

    /**
     * Only the ID, reader protocol, data limits, connect timeout and resend flag come from the
     * MiLink options; package sizes for reads and writes are fixed at 2048 here.
     */
    public MiLinkCallDispatcher(@NonNull MiLinkOptions options) {
        super(new CoreConnectionOptions.Builder(options.getId())
                .setReaderProtocol(options.getReaderProtocol())
                .setWritePackageBytes(2048)
                .setReadPackageBytes(2048)
                .setMaxReadDataMB(options.getMaxReadDataMB())
                .setMaxWriteDataMB(options.getMaxWriteDataMB())
                .setConnectTimeout(options.getConnectTimeout())
                .setResendWhenNetChangedEnable(options.isResendWhenNetChangedEnable())
                .build());
        this.options = options;
    }

    /**
     * Entry point for normal sends; passing fromNormal true is what lets the call be scheduled for
     * QoS retry.
     */
    @Override
    public void send(@Nullable ICoreConnection conn, @Nullable RealLinkCall call) {
        sendCall(conn, call, true);
    }

    /**
     * Called when a call ends; removes it from its connection's pipeline, then from the global
     * maps and the retry queue. Null arguments or an unknown connection make it a no-op.
     */
    @Override
    public void finish(@Nullable ICoreConnection conn, @Nullable RealLinkCall call) {
        if (conn == null || call == null) {
            return;
        }
        ConnectionPipeline pipeline = pipelines.get(conn);
        if (pipeline != null) {
            removeCall(pipeline.takeSeqId(call), call);
        }
    }

    /**
     * Replaces any existing pipeline for this connection, stopping its sender and receiver and
     * forgetting its per-connection calls; the global maps are untouched, so those calls remain
     * eligible for resend.
     */
    @Override
    public void startListen(@NonNull BaseCoreConnection conn, InputStream inputStream, OutputStream outputStream) {
        // remove old pipeline
        ConnectionPipeline oldPipeline = pipelines.remove(conn);
        if (oldPipeline != null) {
            oldPipeline.seqCalls.clear();
            oldPipeline.otherCalls.clear();
            oldPipeline.sender.stop();
            oldPipeline.receiver.stop();
        }
        // For connection states 3 and 4 no new pipeline is created, so sends on this connection
        // return early in sendCall until startListen runs again.
        if (conn.getCurrentState() == 3 || conn.getCurrentState() == 4) {
            // ignore
            return;
        }
        // add new pipeline
        int num = getSendAndReceiverCounter().getAndIncrement();
        ConnectionPipeline pipeline = new ConnectionPipeline(num, conn,
                inputStream, outputStream, getConnectionOptions(),
                this, this);
        pipeline.sender.start();
        pipeline.receiver.start();
        pipelines.put(conn, pipeline);
        MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "startListen...current num:" + num + ",connection:" + conn + ", pipeline:" + pipeline);
        MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "startListen...current pipeline size:" + pipelines.size() + ",data:" + pipelines);

        // Lazily starts the single QoS consumer; the lock pairs with the one in stopListen so the
        // check-and-create here and the stop-and-clear there do not interleave.
        synchronized (this) {
            if (qosThread == null && options.isQoSEnable()) {
                qosThread = new QosConsumerThread(MiLinkCallDispatcher.this);
                qosThread.start();
                MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "startListen...qos consumer started.");
            }
        }
    }

    /**
     * Tears down a connection's pipeline. A manual close fails its calls and erases them
     * everywhere; a passive close only forgets the per-connection copies and flags a resend,
     * leaving the global maps as the record of work to replay on the next connection.
     */
    @Override
    public void stopListen(@NonNull BaseCoreConnection conn, boolean causeByManual, @NonNull CoreException
            cause) {
        ConnectionPipeline pipeline = pipelines.remove(conn);
        if (pipeline != null) {
            if (causeByManual) {
                // connection active closed, set all call to failed
                Set<RealLinkCall> closedCalls = new HashSet<>();
                for (RealLinkCall tmp : pipeline.seqCalls.values()) {
                    // Because causeByManual is true, failCall ignores cause and fails each call
                    // with a ConnectionClosedByManualException carrying code -1011.
                    pipeline.failCall(tmp, true, cause);
                    closedCalls.add(tmp);
                }
                for (RealLinkCall tmp : pipeline.otherCalls) {
                    pipeline.failCall(tmp, true, cause);
                    closedCalls.add(tmp);
                }
                pipeline.seqCalls.clear();
                pipeline.otherCalls.clear();
                // remove from map
                for (Map.Entry<String, RealLinkCall> entry : seqCalls.entrySet()) {
                    String key = entry.getKey();
                    RealLinkCall value = entry.getValue();
                    // Walks the global maps to drop the failed calls and their retry entries, and
                    // with QoS on records their sequence IDs so any response that still arrives is
                    // not reported. Removing while iterating is allowed on these concurrent
                    // collections.
                    if (closedCalls.contains(value)) {
                        seqCalls.remove(key);
                        removeRetry(value);
                        if (options.isQoSEnable()) {
                            droppedSeqIds.add(key);
                        }
                    }
                }
                for (RealLinkCall otherCall : otherCalls) {
                    if (closedCalls.contains(otherCall)) {
                        otherCalls.remove(otherCall);
                        removeRetry(otherCall);
                    }
                }
            } else {
                // connection passive closed, mark calls for resend
                // not clear seqCalls/otherCalls, wait re-trigger and remove it from another connection
                pipeline.seqCalls.clear();
                pipeline.otherCalls.clear();
                // onClientConnected will see this flag and replay every retryable call still in
                // seqCalls and otherCalls.
                resendPending.getAndSet(true);
            }
            pipeline.sender.stop();
            pipeline.receiver.stop();
        }
        MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "stopListen...current num:" + ((pipeline == null) ? -1 : pipeline.index) + ",connState:" + conn.getCurrentState() + ",connection:" + conn + ", pipeline:" + pipeline);
        MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "stopListen...current pipeline size:" + pipelines.size() + ",data:" + pipelines);

        // Once the last pipeline is gone the consumer stops and all pending retries are discarded,
        // so retries never carry over a period with no connections.
        synchronized (this) {
            if (pipelines.size() == 0 && qosThread != null && options.isQoSEnable()) {
                qosThread.stop();
                qosThread = null;
                MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "stopListen...qos consumer stopped.queue size:" + retryQueue.size() + ",map size:" + retryMap.size());
                retryQueue.clear();
                retryMap.clear();
            }
        }
    }

    @Override
    public void readChannelDead(@NonNull BaseCoreConnection conn, @NonNull CoreException cause) {
        // The connection is told first, then the pipeline is torn down as a passive close, so its
        // calls are kept for resend rather than failed.
        conn.notifyChannelDead(cause);
        stopListen(conn, false, cause);
    }

    @Override
    public void writeChannelDead(@NonNull BaseCoreConnection conn, CoreException cause) {
        conn.notifyChannelDead(cause);
        stopListen(conn, false, cause);
    }

    @Override
    public void writeComplete(@NonNull BaseCoreConnection conn, @NonNull RealLinkCall
            call) {
        // Marks the call's data as written before listeners hear about it.
        call.sendDataSuccess();
        notifyWriteCallSuccess(conn, call);
    }

    @Override
    public void writeFail(@NonNull BaseCoreConnection conn, @Nullable RealLinkCall call, Throwable e) {
        if (call != null) {
            ConnectionPipeline pipeline = pipelines.get(conn);
            if (pipeline != null) {
                // The write error is wrapped with code -1002 and the call is dropped from both its
                // pipeline and the global maps, which also cancels any pending QoS retry.
                call.sendDataFail(CoreUtils.safeException(-1002, e));
                String seqId = pipeline.takeSeqId(call);
                removeCall(seqId, call);
                MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "writeFailed...current call count:" + (seqCalls.size() + otherCalls.size()));
            }
        }
    }

    @Override
    public void readComplete(@NonNull BaseCoreConnection conn, @Nullable String
            seqId, byte[] headBytes, byte[] dataBody, long begin, long end) {
        ConnectionPipeline pipeline = pipelines.get(conn);
        RealLinkCall call;
        // Packets without a sequence ID, or arriving on a connection with no pipeline, cannot be
        // matched to a call and are passed to the listener as plain reads.
        if (seqId == null || TextUtils.isEmpty(seqId) || pipeline == null) {
            notifyReadCallSuccess(conn, seqId, headBytes, dataBody);
        } else {
            // Only this pipeline's map is consulted, so a response is matched only on the
            // connection where the call was last sent.
            call = pipeline.seqCalls.remove(seqId);
            if (call != null) {
                // notify data coming
                call.receiveData(new Response(seqId, headBytes, dataBody, true), begin, end);
                notifyResponseSuccess(conn, seqId, headBytes, dataBody);
            } else if (!options.isQoSEnable() || !droppedSeqIds.contains(seqId)) {
                // An unmatched response is still reported unless QoS is on and its ID is in
                // droppedSeqIds. Example: a call with seqId "7" is retried once, so two requests
                // are out; the first response matches and removeCall records "7", so the second
                // response finds no call, hits droppedSeqIds, and is not reported.
                notifyReadCallSuccess(conn, seqId, headBytes, dataBody);
            }
            // Runs even when call is null: it drops the ID from the global map and, if it was
            // present and QoS is on, records it as dropped; with a matched call it also stops that
            // call's retries.
            removeCall(seqId, call);
            MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "readCompleted...seqId:" + seqId + ",call:" + call);
        }
    }

    @Override
    public void readFail(@NonNull BaseCoreConnection conn, @Nullable String seqId,
                         Exception e, long begin, long end) {
        // Read errors are wrapped with code -1001; the matching mirrors readComplete, except that
        // unmatched failures are always reported, with no droppedSeqIds filter.
        CoreException cause = CoreUtils.safeException(-1001, e);
        ConnectionPipeline pipeline = pipelines.get(conn);
        RealLinkCall call;
        if (seqId == null || TextUtils.isEmpty(seqId) || pipeline == null) {
            notifyReadCallFail(conn, seqId, cause);
        } else {
            call = pipeline.seqCalls.remove(seqId);
            if (call != null) {
                // notify data coming
                call.receiveDataFail(cause);
                notifyResponseFail(conn, seqId, cause);
            } else {
                // just notify
                notifyReadCallFail(conn, seqId, cause);
            }
            removeCall(seqId, call);
            MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "readFailed...current call count:" + (seqCalls.size() + otherCalls.size()));
        }
    }

    /**
     * Called when the client is connected; resends pending calls if needed.
     */
    public void onClientConnected(@Nullable ICoreLinkClient coreLink) {
        //current connection
        synchronized (this) {
            // The cast requires coreLink to be a CoreLinkClient; the connection it exposes becomes
            // the target for QoS and reconnect resends.
            currentConnection = ((CoreLinkClient) coreLink).getCoreConnection();
        }
        // resend call
        if (currentConnection != null && resendPending.get()) {
            MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "notifyConnected...current call count:" + (seqCalls.size() + otherCalls.size()));
            // Resends use fromNormal false, so they neither create nor advance QoS retry entries.
            // Calls that canNotRetry rejects, including every call when QoS is off, stay in the
            // global maps but are not resent.
            for (Map.Entry<String, RealLinkCall> entry : seqCalls.entrySet()) {
                RealLinkCall call = entry.getValue();
                // filter fast fail
                if (canNotRetry(call)) {
                    continue;
                }
                sendCall(currentConnection, call, false);
            }
            for (RealLinkCall otherCall : otherCalls) {
                // filter fast fail
                if (canNotRetry(otherCall)) {
                    continue;
                }
                sendCall(currentConnection, otherCall, false);
            }
        }
        // Cleared even when nothing was resent, for example when the client exposes no connection.
        resendPending.getAndSet(false);
    }

    /**
     * Listeners are keyed per connection; a null listener removes the registration and a null
     * connection is ignored.
     */
    @Override
    public void setOnCallEventListener(@Nullable ICoreConnection connection, @Nullable OnCallEventListener listener) {
        if (connection == null) {
            return;
        }
        if (listener == null) {
            listeners.remove(connection);
        } else {
            listeners.put(connection, listener);
        }
    }

    /**
     * Like every notify method below, looks up the listener registered for this connection and
     * drops the event when there is none.
     */
    @Override
    public void notifyCallSend(@Nullable ICoreConnection connection, RealLinkCall call) {
        if (connection == null) {
            return;
        }
        OnCallEventListener l = listeners.get(connection);
        if (l != null) {
            l.onCallSend(call);
        }
    }

    @Override
    public void notifyReadCallFail(@Nullable ICoreConnection connection, @Nullable String seqId, @NonNull CoreException cause) {
        if (connection == null) {
            return;
        }
        OnCallEventListener l = listeners.get(connection);
        if (l != null) {
            l.onReadCallFail(seqId, cause);
        }
    }

    @Override
    public void notifyReadCallSuccess(@Nullable ICoreConnection connection, @Nullable String seqId, byte[] headData, byte[] bodyData) {
        if (connection == null) {
            return;
        }
        OnCallEventListener l = listeners.get(connection);
        if (l != null) {
            l.onReadCallSuccess(seqId, headData, bodyData);
        }
    }

    @Override
    public void notifyResponseFail(@Nullable ICoreConnection connection, @Nullable String seqId, @NonNull CoreException cause) {
        if (connection == null) {
            return;
        }
        OnCallEventListener l = listeners.get(connection);
        if (l != null) {
            l.onResponseFail(seqId, cause);
        }
    }

    @Override
    public void notifyResponseSuccess(@Nullable ICoreConnection connection, @Nullable String seqId, byte[] headData, byte[] bodyData) {
        if (connection == null) {
            return;
        }
        OnCallEventListener l = listeners.get(connection);
        if (l != null) {
            l.onResponseSuccess(seqId, headData, bodyData);
        }
    }

    @Override
    public void notifyWriteCallSuccess(@Nullable ICoreConnection connection, @NonNull RealLinkCall call) {
        if (connection == null) {
            return;
        }
        OnCallEventListener l = listeners.get(connection);
        if (l != null) {
            l.onWriteCallSuccess(call);
        }
    }

    /**
     * Core send path shared by send, onClientConnected and the QoS consumer. It requires an
     * existing pipeline for innerConn; without one nothing happens, including no retry scheduling.
     */
    public final void sendCall(@Nullable ICoreConnection innerConn, @Nullable RealLinkCall innerCall, boolean fromNormal) {
        if (innerConn == null || innerCall == null) {
            return;
        }
        ConnectionPipeline pipeline = pipelines.get(innerConn);
        if (pipeline == null) {
            return;
        }
        // droppedSeqIds is cleared once more than 300000 ms (five minutes) have passed since
        // lastResetTime, then the window restarts. Example: lastResetTime 1000 and now 301001 give
        // 300001, so the set is cleared and lastResetTime becomes 301001.
        if (options.isQoSEnable()) {
            synchronized (this) {
                if (lastResetTime == 0) {
                    lastResetTime = SystemClock.elapsedRealtime();
                }
            }
            long timeNow = SystemClock.elapsedRealtime();
            if (timeNow - lastResetTime > 300000L) {
                droppedSeqIds.clear();
                synchronized (this) {
                    lastResetTime = timeNow;
                }
            }
        }
        MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "send...call:" + innerCall);
        // A finished or cancelled call is cleaned out of every map and the retry queue rather than
        // sent.
        if (innerCall.isFinished() || innerCall.isCanceled()) {
            removeCall(pipeline.takeSeqId(innerCall), innerCall);
            return;
        }
        String seqId = null;
        try {
            boolean needResponse = innerCall.isNeedResponse();
            String callSeqId = innerCall.getSeqId();
            // The call is registered in the pipeline before being handed to the sender so the
            // receiver can match even a fast response; if isNeedResponse or getSeqId throws, seqId
            // stays null and the call is tracked as an other call.
            if (!needResponse || TextUtils.isEmpty(callSeqId)) {
                pipeline.otherCalls.add(innerCall);
            } else {
                seqId = callSeqId;
                pipeline.seqCalls.put(seqId, innerCall);
            }
            pipeline.sender.send(innerCall);
        } catch (Throwable e) {
            // do nothing
        }
        // Failures from registration or the sender are swallowed above, so the call is still
        // recorded here and considered for retry. These global maps mirror the pipeline maps but
        // outlive the connection; they are what onClientConnected replays.
        if (seqId != null && !TextUtils.isEmpty(seqId)) {
            seqCalls.put(seqId, innerCall);
        } else {
            otherCalls.add(innerCall);
        }
        // schedule or update the qos retry
        if (fromNormal) {
            // Only normal and QoS sends touch retry state. The first send creates a PacketCall
            // with retryTimes 0; each later send while retryTimes is below 2 bumps it and
            // re-queues it; at 2 the entry is removed.
            if (canNotRetry(innerCall)) {
                MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "addOrUpdateRetrying...can not retry:" + innerCall);
            } else {
                String qos_identifier = innerCall.uuid();
                PacketCall packetCall = retryMap.get(qos_identifier);
                MiLinkLog.get(getId()).d("MiLinkCallDispatcher", "addOrUpdateRetrying...uuid:" + qos_identifier + ",packet call:" + packetCall);
                if (packetCall == null) {
                    packetCall = new PacketCall(innerCall);
                    synchronized (packetCall) {
                        packetCall.timestamp = SystemClock.elapsedRealtime();
                    }
                    retryMap.put(qos_identifier, packetCall);
                    retryQueue.add(packetCall);
                } else {
                    // Example: a call sent at t with timeout 9000 gets a 3000 delay. At t+3000 the
                    // consumer resends (retryTimes 0 to 1), at t+6000 again (1 to 2), and at
                    // t+9000 sendFromQueue sees 2 and drops the map entry, so at most two resends
                    // follow the original.
                    if (packetCall.retryTimes < 2) {
                        synchronized (packetCall) {
                            packetCall.retryTimes++;
                        }
                        synchronized (packetCall) {
                            packetCall.timestamp = SystemClock.elapsedRealtime();
                        }
                        retryQueue.add(packetCall);
                    } else {
                        retryMap.remove(innerCall.uuid());
                    }
                }
            }
        }
        // Listeners hear of every send attempt, including resends.
        notifyCallSend(innerConn, innerCall);
    }

    /**
     * Invoked by the consumer thread for each PacketCall whose delay has expired; the resend goes
     * to currentConnection regardless of which connection the call was first sent on. If that
     * connection is null or has no pipeline, sendCall returns early and the packet is not queued
     * again.
     */
    public static void sendFromQueue(MiLinkCallDispatcher dispatcher, PacketCall packetCall) {
        if (packetCall != null) {
            RealLinkCall call = packetCall.call;
            if (call != null) {
                MiLinkLog.get(dispatcher.getId()).d("MiLinkCallDispatcher", "send by qos.call uuid:" + call.uuid());
            } else {
                MiLinkLog.get(dispatcher.getId()).d("MiLinkCallDispatcher", "send by qos.packet call:" + packetCall.timeout);
            }
            // Mirrors the limit in sendCall so a packet that has used its retries is retired here
            // without another send.
            if (packetCall.retryTimes < 2) {
                dispatcher.sendCall(dispatcher.currentConnection, call, true);
            } else {
                if (call != null) {
                    dispatcher.retryMap.remove(call.uuid());
                }
            }
        }
    }

    /**
     * Removes from the global maps and retry state; the pipeline copies are normally removed
     * first, usually through takeSeqId. A seqId is recorded as dropped only when it was still
     * tracked and QoS is on.
     */
    public final void removeCall(@Nullable String seqId, @Nullable RealLinkCall call) {
        if (seqId != null && !TextUtils.isEmpty(seqId)
                && seqCalls.remove(seqId) != null
                && options.isQoSEnable()) {
            droppedSeqIds.add(seqId);
        }
        if (call != null) {
            otherCalls.remove(call);
            removeRetry(call);
        }
    }

    /**
     * With QoS off nothing is ever added to retryMap, so this is skipped.
     */
    public final void removeRetry(@Nullable RealLinkCall call) {
        if (call != null && options.isQoSEnable()) {
            String qos_identifier = call.uuid();
            PacketCall packetCall = retryMap.remove(qos_identifier);
            if (packetCall != null) {
                retryQueue.remove(packetCall);
            }
        }
    }

    /**
     * Returns true, meaning no retry, when QoS is off, the call is null or internal, or its
     * request data is a MiLinkRequestData whose isNeedRetry is false; request data of any other
     * type counts as retryable.
     */
    public final boolean canNotRetry(RealLinkCall call) {
        // when qos not enable, can not retry
        return !options.isQoSEnable()
                // when is null, can not retry
                || call == null
                // when is internal, can not retry
                || call.isInternal()
                // when not need retry, can not retry
                || !(!(call.request().getRequestData() instanceof MiLinkRequestData) || ((MiLinkRequestData) call.request().getRequestData()).isNeedRetry());
    }

    /**
     * Delay-queue entry for one retryable call. It becomes available timeout milliseconds after
     * timestamp, so re-queuing after updating timestamp restarts its wait; the same instance is
     * shared by retryMap and retryQueue.
     */
    public static class PacketCall implements Delayed {

        public final RealLinkCall call;
        public final long timeout;
        /**
         * elapsedRealtime of the latest (re)queue, written under this instance's lock in sendCall.
         */
        public long timestamp;
        /**
         * Counts resends made through the queue; compared against 2 in sendCall and sendFromQueue.
         */
        public volatile int retryTimes = 0;

        public PacketCall(@NonNull RealLinkCall call) {
            this.call = call;
            // A third of the call's timeout. Example: a call timeout of 15000 gives a resend
            // interval of 5000 ms, so three intervals span the 15000.
            this.timeout = call.getTimeout() / 3;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            // Negative once timestamp plus timeout has passed, which is what lets DelayQueue.take
            // release the entry.
            long delay = (timestamp + timeout) - SystemClock.elapsedRealtime();
            return unit.convert(delay, TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed o) {
            Delayed other = (Delayed) o;
            // Orders entries by remaining delay so the soonest-due packet sits at the head of the
            // queue.
            return (int) (this.getDelay(TimeUnit.MILLISECONDS) - other.getDelay(TimeUnit.MILLISECONDS));
        }

        @Override
        @NonNull
        public String toString() {
            return "PacketCall{" +
                    "call uuid=" + call.uuid() +
                    ", timeout=" + timeout +
                    ", timestamp=" + timestamp +
                    ", retryTimes=" + retryTimes +
                    '}';
        }
    }

    /**
     * Per-connection state: the sender writes calls to the output stream, the receiver reads
     * responses, and both report back to the dispatcher passed as writer and reader dispatcher.
     * Its two maps hold only calls sent on this connection.
     */
    public static class ConnectionPipeline {

        public final int index;
        public final ConcurrentHashMap<String, RealLinkCall> seqCalls = new ConcurrentHashMap<>();
        public final Set<RealLinkCall> otherCalls = Collections.newSetFromMap(new ConcurrentHashMap<RealLinkCall, Boolean>());
        public final CoreSender sender;
        public final CoreReceiver receiver;

        public ConnectionPipeline(int index,
                                  @NonNull BaseCoreConnection connection,
                                  InputStream inputStream, OutputStream outputStream,
                                  CoreConnectionOptions options, ICoreWriterDispatcher
                                          writeDispatcher,
                                  ICoreReaderDispatcher readerDispatcher) {
            this.index = index;
            this.sender = new CoreSender(index, connection, outputStream, options, writeDispatcher);
            this.receiver = new CoreReceiver(index, connection, inputStream, options, readerDispatcher);
        }

        /**
         * Removes the call from this pipeline and returns the key it was filed under: null for
         * calls without response or sequence ID (removed from otherCalls), the seqId otherwise. An
         * exception while reading the call's properties yields null and leaves the maps unchanged.
         */
        @Nullable
        public String takeSeqId(@NonNull RealLinkCall call) {
            String seqId;
            try {
                boolean needResponse = call.isNeedResponse();
                seqId = call.getSeqId();
                if (!needResponse || TextUtils.isEmpty(seqId)) {
                    otherCalls.remove(call);
                    return null;
                }
            } catch (Throwable ignore) {
                return null;
            }
            try {
                seqCalls.remove(seqId);
            } catch (Throwable ignore) {
                // do nothing
            }
            return seqId;
        }

        /**
         * With causeByManual the given cause is ignored in favour of a fixed manual-close
         * exception; otherwise the cause is used, or a ConnectionClosedException with code -1010
         * when it is null.
         */
        public final void failCall(RealLinkCall call, boolean causeByManual, @Nullable CoreException cause) {
            if (call != null) {
                CoreException exception;
                if (causeByManual) {
                    exception = new ConnectionClosedByManualException(-1011,
                            "CoreCallDispatcher:connection closed by manual.");
                } else {
                    exception = (cause == null) ? new ConnectionClosedException(-1010,
                            "connection closed.") : cause;
                }
                call.failed(exception);
            }
        }
    }

    /**
     * Single consumer of retryQueue; the dispatcher starts it with the first pipeline and stops it
     * when the last one goes away.
     */
    public static class QosConsumerThread extends BaseLoopThread {
        public final MiLinkCallDispatcher dispatcher;

        public QosConsumerThread(@NonNull MiLinkCallDispatcher dispatcher) {
            super("qos-thread");
            this.dispatcher = dispatcher;
        }

        @Override
        public void onLoop() throws Exception {
            try {
                if (dispatcher != null) {
                    // take blocks until some PacketCall's delay has expired; an interrupt ends
                    // this pass without sending anything.
                    PacketCall packetCall = dispatcher.retryQueue.take();
                    sendFromQueue(dispatcher, packetCall);
                }
            } catch (InterruptedException ignore) {
                // do nothing
            }
        }
    }
}
