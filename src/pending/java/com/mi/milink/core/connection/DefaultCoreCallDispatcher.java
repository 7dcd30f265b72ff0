/*
 * Pairs each request with its response by sequence id over one sender/receiver pair. send records
 * a call under its request's seqId when a response is needed, resets its receive state and hands
 * it to the current CoreSender. readComplete and readFail remove the matching call and deliver the
 * result, or fall back to connection-level notifications when no call matches. startListen builds
 * and starts the sender and receiver on a connection's streams, and stopListen stops them, fails
 * every waiting call and empties the map. finish and writeFail drop a call from the map.
 */
package com.mi.milink.core.connection;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.LinkCall;
import com.mi.milink.core.Request;
import com.mi.milink.core.Response;
import com.mi.milink.core.connection.io.BaseLoopThread;
import com.mi.milink.core.connection.io.CoreReceiver;
import com.mi.milink.core.connection.io.CoreSender;
import com.mi.milink.core.exception.ConnectionClosedByManualException;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.core.utils.CoreUtils;
import com.mi.milink.log.MiLinkLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultCoreCallDispatcher extends BaseCoreCallDispatcher {

    /**
     * key-call seqid
     */
    public final Map<String, RealLinkCall> calls;
    /**
     * Null before startListen and after stopListen; while it is null, send still registers the
     * call and notifies but writes nothing.
     */
    public CoreSender sender;

    public CoreReceiver receiver;


    /**
     * A ConcurrentHashMap lets send, the read callbacks and stopListen update calls without
     * locking; it rejects null keys, which the non-empty seqId checks keep out.
     */
    public DefaultCoreCallDispatcher(@NonNull CoreConnectionOptions coreConnectionOptions) {
        super(coreConnectionOptions);
        calls = new ConcurrentHashMap<>();
    }

    @Override
    public void finish(@Nullable ICoreConnection connection, @Nullable RealLinkCall call) {
        removeCall(call);
    }

    /**
     * The connection is told first, then stopListen fails the waiting calls with the same error;
     * writeChannelDead repeats this order.
     */
    @Override
    public void readChannelDead(@NonNull BaseCoreConnection connection, @NonNull CoreException error) {
        //1. 第一时间通知 TcpCoreConnection
        connection.notifyChannelDead(error);
        //2. 内部进行 listener 关闭  linkcall 通知 也是失败，再告知上层
        stopListen(connection, false, error);

    }

    @Override
    public void readComplete(@NonNull BaseCoreConnection connection, @Nullable String seqId, byte[] headData, byte[] bodyData, long startReadTs, long endReadTs) {
        //交给call来处理
        if (!TextUtils.isEmpty(seqId)) {
            // Using remove rather than get delivers each response to its call at most once. A
            // later frame with the same seqId, an empty seqId or an unknown one goes to
            // notifyReadCallSuccess instead.
            RealLinkCall linkCall = calls.remove(seqId);
            if (null != linkCall) {
                linkCall.receiveData(new Response(seqId,headData,bodyData,true),startReadTs, endReadTs);
                //通知约定好响应的连接
                notifyResponseSuccess(connection, seqId, headData, bodyData);
                return;
            }
        }
        //通知约定好响应的连接
        notifyReadCallSuccess(connection, seqId, headData, bodyData);
    }

    @Override
    public void readFail(@NonNull BaseCoreConnection connection, @Nullable String seqId, Exception exception, long startReadTs, long endReadTs) {
        // One wrapped exception goes to both the call and the notifier.
        CoreException coreException = CoreUtils.safeException(-1001, exception);
        if (!TextUtils.isEmpty(seqId)) {
            //处理call
            RealLinkCall linkCall = calls.remove(seqId);
            if (null != linkCall) {
                linkCall.receiveDataFail(coreException);
                //通知约定好响应的连接
                notifyResponseFail(connection, seqId, coreException);
                return;
            }
        }
        //通知约定好响应的连接
        notifyReadCallFail(connection, seqId, coreException);

    }

    @Override
    public void send(@Nullable ICoreConnection connection, @Nullable RealLinkCall call) {
        // Only requests that need a response and carry a non-empty seqId are tracked. Any
        // exception here, a null call included, is only logged, and sending still goes ahead.
        try {
            Request request = call.request();
            boolean needResp = request.isNeedResponse();
            IRequestData requestData = request.getRequestData();
            String seqId = requestData == null ? null : requestData.getSeqId();
            // A duplicate seqId replaces the earlier call, which then receives no response through
            // readComplete.
            if (needResp && !TextUtils.isEmpty(seqId)) {
                calls.put(seqId, call);
            }
        } catch (Throwable tr) {
            MiLinkLog.get(getId()).e("CoreCallDispatcher", "CoreCallDispatcher cacheCall error:%s", tr.toString());
        }

        //重置 receiveDataStartTs
        if (null != call) {
            call.resetReceiveData();
        }
        //发送数据
        CoreSender senderCopy = sender;
        if (senderCopy != null) {
            senderCopy.send(call);
        }
        //通知约定好响应的连接
        notifyCallSend(connection, call);
    }

    @Override
    public void startListen(@NonNull BaseCoreConnection connection, InputStream inputStream, OutputStream outputStream) {
        //不重要，做记数
        int index = getSendAndReceiverCounter().getAndIncrement();
        sender = new CoreSender(index, connection, outputStream, getConnectionOptions(), DefaultCoreCallDispatcher.this);
        receiver = new CoreReceiver(index, connection, inputStream, getConnectionOptions(), DefaultCoreCallDispatcher.this);

        sender.start();
        receiver.start();
    }

    /**
     * Threads are stopped before calls are failed. With isManual, each call gets its own
     * ConnectionClosedByManualException; otherwise all calls share the passed error.
     */
    @Override
    public void stopListen(@NonNull BaseCoreConnection connection, boolean isManual, @NonNull CoreException error) {
        MiLinkLog.get(getId()).i("CoreCallDispatcher", "stopListen...isManual:%b,error:%s", isManual, error.toString());
        BaseLoopThread senderCopy = sender;
        if (senderCopy != null) {
            senderCopy.stop();
            sender = null;
        }
        BaseLoopThread receiverCopy = receiver;
        if (receiverCopy != null) {
            receiverCopy.stop();
            receiver = null;

        }
        //通知还在等待的 call 已经断开了
        for (RealLinkCall call : calls.values()) {
            if (call != null) {
                CoreException e = isManual ? new ConnectionClosedByManualException(-1011, "CoreCallDispatcher:" + "connection closed by manual.") : error;
                call.failed(e);
            }
        }
        calls.clear();
    }


    @Override
    public void writeChannelDead(@NonNull BaseCoreConnection connection, CoreException error) {
        //1. 第一时间通知 TcpCoreConnection
        connection.notifyChannelDead(error);
        //2. 内部进行 listener 关闭  linkcall 通知 也是失败，再告知上层
        stopListen(connection, false, error);

    }

    @Override
    public void writeComplete(@NonNull BaseCoreConnection connection, @NonNull RealLinkCall call) {
        call.sendDataSuccess();
        notifyWriteCallSuccess(connection, call);
    }

    /**
     * Nothing can answer a request that was never written, so the entry is dropped to keep the
     * call from lingering in the map.
     */
    @Override
    public void writeFail(@NonNull BaseCoreConnection connection, @Nullable RealLinkCall call, Throwable tr) {
        call.sendDataFail(CoreUtils.safeException(-1002, tr));
        //移除缓存，避免call泄漏
        removeCall(call);

    }

    /**
     * Applies the same needResponse and seqId test as send and removes whatever call is stored
     * under that seqId, which after a duplicate may not be this one; any exception is swallowed.
     */
    public final void removeCall(LinkCall call) {
        if (call != null) {
            try {
                Request request = call.request();
                boolean needResp = request.isNeedResponse();
                IRequestData requestData = request.getRequestData();
                String seqId = requestData == null ? null : requestData.getSeqId();
                if (needResp && !TextUtils.isEmpty(seqId)) {
                    calls.remove(seqId);
                }
            } catch (Throwable ignored) {

            }
        }
    }
}
