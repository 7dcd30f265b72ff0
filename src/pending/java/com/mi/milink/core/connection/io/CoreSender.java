/*
 * Writes queued calls to the output stream, one per loop pass. send() adds calls to the queue from
 * any thread. onLoop waits on the queue, turns the call's request into bytes, checks the size,
 * writes them and tells the dispatcher whether that call succeeded or failed. A socket error ends
 * the loop; onShutdown then fails every call still queued and closes the stream.
 */
package com.mi.milink.core.connection.io;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.Request;
import com.mi.milink.core.connection.BaseCoreConnection;
import com.mi.milink.core.connection.CoreConnectionOptions;
import com.mi.milink.core.connection.ICoreWriterDispatcher;
import com.mi.milink.core.connection.IRequestDataConverter;
import com.mi.milink.core.connection.RealLinkCall;
import com.mi.milink.core.exception.ChannelException;
import com.mi.milink.core.exception.RequestParamException;
import com.mi.milink.log.MiLinkLog;

import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;

public class CoreSender extends BaseLoopThread {
    private static final String TAG = "CoreSender";
    private final int maxWriteDataMB;
    private final OutputStream outputStream;
    private final BaseCoreConnection connection;
    private final ICoreWriterDispatcher dispatcher;
    private final int id;
    /**
     * The queue has no bound, so send() never blocks or drops a non-null call.
     */
    private final LinkedBlockingQueue<RealLinkCall> sendQueue = new LinkedBlockingQueue<>();

    public CoreSender(final int connectionCount, @NonNull final BaseCoreConnection connection,
            final OutputStream outputStream, final CoreConnectionOptions options,
            ICoreWriterDispatcher dispatcher) {
        super("core-sender-" + connectionCount);
        this.connection = connection;
        this.id = options == null ? 0 : options.getId();
        this.outputStream = outputStream;
        this.dispatcher = dispatcher;
        // Without options the limit defaults to 5 MB, which is 5,242,880 bytes.
        maxWriteDataMB = options == null ? 5 : options.getMaxWriteDataMB();
        if (maxWriteDataMB <= 0) {
            throw new RuntimeException("Please set maxWriteDataMB > 0");
        }

    }

    public void send(@Nullable final RealLinkCall call) {
        if (call == null) {
            return;
        }
        sendQueue.offer(call);
    }

    @Override
    public void onLoop() throws Exception {
        RealLinkCall call = null;
        try {
            // Waits until a call arrives. stop() interrupts this wait, and the
            // InterruptedException is caught below without being rethrown. The loop then exits
            // because stop() already set the stopped flag.
            call = sendQueue.take();
            if (call == null) {
                return;
            }
            Request request = call.request();
            if (request.getRequestData() == null) {
                if (dispatcher != null && connection != null) {
                    dispatcher.writeFail(connection, call, new RequestParamException(-1007, "requestData is null"));
                }
                return;
            }
            IRequestDataConverter requestConverter = request.getRequestDataConverter();
            IRequestDataConverter clientConverter = call.client().getRequestDataConverter();
            // A converter set on the request wins over the client's.
            requestConverter = requestConverter == null ? clientConverter : requestConverter;
            if (requestConverter == null) {
                if (dispatcher != null && connection != null) {
                    dispatcher.writeFail(connection, call, new RequestParamException(-1007, "please set RequestDataConverter."));
                }
                return;
            }
            // Each rejection below fails only this call and returns, so the next queued call is
            // still sent.
            byte[] sendData = requestConverter.convert(call);
            if (sendData == null) {
                if (dispatcher != null && connection != null) {
                    dispatcher.writeFail(connection, call, new RequestParamException(-1007, "sendData is null"));
                }
                return;
            }
            if (sendData.length > maxWriteDataMB * 1024 * 1024) {
                if (dispatcher != null && connection != null) {
                    dispatcher.writeFail(connection, call, new RequestParamException(-1007, "sendData is too large,>" + maxWriteDataMB + "MB"));
                }
                return;
            }
            if (outputStream != null) {
                outputStream.write(sendData);
                // The data is flushed for each call so it is pushed out before writeComplete is
                // reported.
                outputStream.flush();
            }
            if (dispatcher != null) {
                dispatcher.writeComplete(connection, call);
            }
        } catch (Throwable e) {
            if (call != null && dispatcher != null && connection != null) {
                dispatcher.writeFail(connection, call, e);
            }
            MiLinkLog.get(id).e(TAG, "write error:%s", e.toString());
            // Socket errors are rethrown to end the sender thread. Other errors, including one
            // thrown by a converter, only fail the current call.
            if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                if (dispatcher != null && connection != null) {
                    dispatcher.writeChannelDead(connection, new ChannelException(-1017, e.getMessage()));
                }
                throw e;
            }
        }
    }

    @Override
    public void onShutdown() throws Exception {
        super.onShutdown();
        // Calls still queued are reported through writeFail.
        RealLinkCall pending;
        // poll returns null once the queue is empty, so this loop does not wait for new calls.
        while ((pending = sendQueue.poll()) != null) {
            if (dispatcher != null && connection != null) {
                dispatcher.writeFail(connection, pending, new ChannelException(-1017, "sender shutdown"));
            }
        }
        if (outputStream != null) {
            outputStream.close();
        }
    }
}
