/*
 * Wraps one PacketData as a single-use call that runs either synchronously through execute or
 * asynchronously through enqueue. Both paths claim the call once under the object lock, build one
 * SecretLinkCall lazily, reject an empty command, start a reconnect if the heartbeat has timed
 * out, and turn the core Response into PacketData with PacketParser. An MNS code of 0 is success;
 * any other code becomes a ResponseException carrying that code and the packet's message. After a
 * non-null parse, a ResponseDispatchTask is posted to the worker handler so the client also sees
 * the packet. cancel may run before or during either path.
 */
package com.mi.milink.sdk;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.ICoreLinkClient;
import com.mi.milink.core.LinkCall;
import com.mi.milink.core.LinkCallback;
import com.mi.milink.core.Request;
import com.mi.milink.core.Response;
import com.mi.milink.core.exception.CoreException;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.data.RequestBuilder;
import com.mi.milink.sdk.dispatch.ConnectionTypeProvider;
import com.mi.milink.sdk.dispatch.PacketParser;
import com.mi.milink.sdk.dispatch.SecretLinkCall;
import com.mi.milink.sdk.exception.ResponseException;
import com.mi.milink.sdk.security.PacketSecret;

public class MiLinkCall implements Call {
    public final int id;
    public final PacketData packetData;
    public final ICoreLinkClient coreLinkClient;
    public final Handler workerHandler;
    public final Integer timeout;
    /**
     * Set once, under the lock, by the first enqueue or execute, and never cleared, so a call
     * cannot be reused even after it fails.
     */
    public volatile boolean executed;
    /**
     * Can become true before networkCall exists; the request paths check it again after creating
     * the network call so an early cancel is not lost.
     */
    public volatile boolean canceled;
    /**
     * Created lazily and at most once per call; read without the lock by isCanceled.
     */
    public volatile SecretLinkCall networkCall;

    public MiLinkCall(int id, @NonNull PacketData packetData, @NonNull ICoreLinkClient client,
               @NonNull Handler workerHandler, Integer timeout) {
        this.id = id;
        this.packetData = packetData;
        this.coreLinkClient = client;
        this.workerHandler = workerHandler;
        this.timeout = timeout;
    }

    /**
     * When the client is not a ConnectionManager, a heartbeat timeout is only logged and no
     * reconnect is started.
     */
    public final void reconnectIfHeartbeatTimeout() {
        if (coreLinkClient.isHeartbeatTimeout()) {
            MiLinkLog.get(id).i("MiLinkCall", "connection heartbeat is timeout,will reconnect.");
            if (coreLinkClient instanceof ConnectionManager) {
                ((ConnectionManager) coreLinkClient).reconnect();
            }
        }
    }

    /**
     * Not synchronized itself; enqueue and execute call it inside synchronized(this), which keeps
     * two threads from each building a network call. The connection type is 2 unless the client is
     * a ConnectionTypeProvider.
     */
    @NonNull
    public final SecretLinkCall getOrCreateNetworkCall() {
        if (networkCall != null) {
            return networkCall;
        }
        int connectionType = 2;
        if (coreLinkClient instanceof ConnectionTypeProvider) {
            connectionType = ((ConnectionTypeProvider) coreLinkClient).getConnectionType();
        }
        Request request = RequestBuilder.createRequest(packetData, connectionType, timeout);
        networkCall = new SecretLinkCall(coreLinkClient, request, false, null);
        return networkCall;
    }

    @Override
    public void cancel() {
        // The lock pairs with the one in enqueue and execute: either this sees the network call
        // already built and cancels it, or the request path later sees canceled set and cancels it
        // itself.
        synchronized (this) {
            canceled = true;
            if (networkCall != null) {
                networkCall.cancel();
            }
        }

    }

    @Override
    public void enqueue(final Callback responseCallback) {
        final SecretLinkCall call;
        synchronized (this) {
            // A second enqueue or execute fails with -1022; here it goes through the callback
            // rather than being thrown, and with a null callback it returns silently.
            if (executed) {
                if (responseCallback != null) {
                    responseCallback.onFailure(this, new ResponseException(
                            -1022, "Call Already executed."));
                }
                return;
            }
            executed = true;
            // A failure while building the request is reported as -1020, but executed stays true,
            // so the call cannot be tried again.
            try {
                call = getOrCreateNetworkCall();
            } catch (Exception e) {
                if (responseCallback != null) {
                    responseCallback.onFailure(this, new ResponseException(
                            -1020, e.getMessage()));
                }
                return;
            }
        }

        // Checked outside the lock to cover a cancel that ran before networkCall was created.
        if (canceled) {
            call.cancel();
        }

        // The command is checked only after executed is set, so an empty command still uses up the
        // call; the error code is -1007.
        if (TextUtils.isEmpty(packetData.getCommand())) {
            if (responseCallback != null) {
                responseCallback.onFailure(this, new ResponseException(
                        -1007, "packetData command must be not empty."));
            }
            return;
        }

        // Runs before the request is queued, so any reconnect is started before the request goes
        // out.
        reconnectIfHeartbeatTimeout();

        MiLinkLog.get(id).i("MiLinkCall", "enqueue...request cmd:%s start.", getCommandName(packetData));
        call.enqueue(new LinkCallback() {
            @Override
            public void onFailure(@NonNull LinkCall call, @NonNull CoreException exception) {
                MiLinkLog.get(id).i("MiLinkCall", "enqueue...request cmd:%s failed:%s",
                        getCommandName(packetData), exception.toString());
                if (responseCallback != null) {
                    responseCallback.onFailure(MiLinkCall.this,
                            new ResponseException(exception.getErrorCode(), exception.getMessage()));
                }
            }

            @Override
            public void onResponse(@NonNull LinkCall call, @NonNull Response response) {
                // A response that arrives after cancel is discarded as -1016, and no dispatch task
                // is posted for it.
                if (canceled) {
                    MiLinkLog.get(id).i("MiLinkCall", "enqueue...request cmd:%s failed:call is canceled.",
                            getCommandName(packetData));
                    if (responseCallback != null) {
                        responseCallback.onFailure(MiLinkCall.this,
                                new ResponseException(-1016, "call is canceled."));
                        return;
                    }
                } else {
                    try {
                        PacketData data = PacketParser.parse(response);
                        if (data == null) {
                            MiLinkLog.get(id).i("MiLinkCall", "enqueue...request cmd:%s error:parse error.",
                                    getCommandName(packetData));
                            if (responseCallback != null) {
                                responseCallback.onFailure(MiLinkCall.this,
                                        new ResponseException(-1021, "parse error packetData is null."));
                            }
                            return;
                        }
                        // MNS code 0 means success; for example, a packet with code 5 reaches
                        // onFailure as a ResponseException with code 5 and the packet's error
                        // message.
                        if (data.getMnsCode() == 0) {
                            MiLinkLog.get(id).i("MiLinkCall", "enqueue...request cmd:%s success.",
                                    getCommandName(packetData));
                            if (responseCallback != null) {
                                responseCallback.onResponse(MiLinkCall.this, data);
                            }
                        } else {
                            int retCode = data.getMnsCode();
                            MiLinkLog.get(id).i("MiLinkCall", "enqueue...request cmd:%s failed,retCode:%d",
                                    getCommandName(packetData), retCode);
                            if (responseCallback != null) {
                                responseCallback.onFailure(MiLinkCall.this,
                                        new ResponseException(retCode, data.getMnsErrorMsg()));
                            }
                        }
                        // The secret comes from the core call only when it is a SecretLinkCall,
                        // otherwise null; the dispatch is posted for both success and nonzero
                        // codes, after the callback has returned.
                        PacketSecret secret = null;
                        if (call instanceof SecretLinkCall) {
                            secret = ((SecretLinkCall) call).secret;
                        }
                        workerHandler.post(new ResponseDispatchTask(MiLinkCall.this, data, secret));
                    } catch (Exception e) {
                        MiLinkLog.get(id).i("MiLinkCall", "enqueue...request cmd:%s error:%s",
                                getCommandName(packetData), e.toString());
                        if (responseCallback != null) {
                            responseCallback.onFailure(MiLinkCall.this,
                                    new ResponseException(-1020, e.getMessage()));
                        }
                    }
                }
            }
        });
    }

    @Override
    @NonNull
    public PacketData execute() throws ResponseException {
        final SecretLinkCall call;
        // Same single-use guard as enqueue, but errors are thrown; an exception from building the
        // network call propagates unwrapped here.
        synchronized (this) {
            if (executed) {
                throw new ResponseException(-1022, "Call Already executed.");
            }
            executed = true;
            call = getOrCreateNetworkCall();
        }

        if (canceled) {
            call.cancel();
        }

        if (TextUtils.isEmpty(packetData.getCommand())) {
            throw new ResponseException(-1007, "packetData command must be not empty.");
        }

        reconnectIfHeartbeatTimeout();

        MiLinkLog.get(id).i("MiLinkCall", "execute...request cmd:%s start.",
                getCommandName(packetData));

        final PacketData data;
        // A CoreException keeps its own error code; any other Throwable, including an Error,
        // becomes -1020 with its message.
        try {
            data = PacketParser.parse(call.execute());
        } catch (Throwable throwable) {
            MiLinkLog.get(id).i("MiLinkCall", "execute...request cmd:%s error:%s.",
                    getCommandName(packetData), throwable.toString());
            if (throwable instanceof CoreException) {
                CoreException e = (CoreException) throwable;
                throw new ResponseException(e.getErrorCode(), e.getMessage());
            } else {
                throw new ResponseException(-1020, throwable.getMessage());
            }
        }

        if (data == null) {
            MiLinkLog.get(id).i("MiLinkCall", "execute...request cmd:%s error:parse error.",
                    getCommandName(packetData));
            throw new ResponseException(-1021, "parse error packetData is null.");
        }
        // Posted before the MNS code is checked, so the client gets the packet even when execute
        // goes on to throw for a nonzero code.
        PacketSecret secret = call.secret;
        workerHandler.post(new ResponseDispatchTask(this, data, secret));
        if (data.getMnsCode() == 0) {
            // The log names the command from the response packet, not the request, so it shows
            // "unknown" if the response carries no command.
            MiLinkLog.get(id).i("MiLinkCall", "execute...request cmd:%s success.",
                    getCommandName(data));
            return data;
        } else {
            int retCode = data.getMnsCode();
            MiLinkLog.get(id).i("MiLinkCall", "execute...request cmd:%s failed,retCode:%d",
                    getCommandName(data), retCode);
            throw new ResponseException(retCode, data.getMnsErrorMsg());
        }
    }

    @Override
    public boolean isCanceled() {
        // Also true when the network call was canceled on its own, without this call's cancel.
        if (canceled) {
            return true;
        }
        return networkCall != null && networkCall.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @NonNull
    @Override
    public PacketData request() {
        return packetData;
    }

    /**
     * Falls back to "unknown" for a null packet or a null command; an empty command string is
     * returned as it is.
     */
    @NonNull
    public final String getCommandName(@Nullable PacketData data) {
        if (data == null) {
            return "unknown";
        }
        String command = data.getCommand();
        return command != null ? command : "unknown";
    }

}
