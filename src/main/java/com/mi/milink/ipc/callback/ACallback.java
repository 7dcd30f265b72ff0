/*
 * Binder interface that carries a request's result back across processes. onResponse delivers a
 * reply packet and onFailure a ResponseException, each paired with the original request. Stub is
 * the receiving side. asInterface returns the local object when the binder lives in this process,
 * and otherwise wraps the binder in a Proxy that marshals the arguments into a Parcel and calls
 * transact. Each nullable argument is sent as an int presence flag followed by its parcelled body,
 * and onTransact reads them back in the same order. If the remote side does not handle a
 * transaction, Proxy falls back to a process-wide default set once through setDefaultImpl.
 */
package com.mi.milink.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.exception.ResponseException;

public interface ACallback extends IInterface {

    /**
     * Default implementation for ACallback. Methods do nothing and return default
     * values.
     */
    public static class Default implements com.mi.milink.ipc.callback.ACallback {
        @Override
        public void onResponse(PacketData req, PacketData rsp) throws RemoteException {
        }

        @Override
        public void onFailure(PacketData req, ResponseException exception) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // No binder backs this object, so it can serve only as an in-process fallback.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements com.mi.milink.ipc.callback.ACallback {
        /**
         * Written as the interface token on every call and checked by enforceInterface; both
         * processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.mi.milink.ipc.callback.ACallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.mi.milink.ipc.callback.ACallback interface,
         * generating a proxy if needed.
         */
        public static com.mi.milink.ipc.callback.ACallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the object attached in the constructor only when obj is a
            // Stub in this process, so same-process calls skip marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.mi.milink.ipc.callback.ACallback))) {
                return ((com.mi.milink.ipc.callback.ACallback) iin);
            }
            return new com.mi.milink.ipc.callback.ACallback.Stub.Proxy(obj);
        }

        public static com.mi.milink.ipc.callback.ACallback getDefaultImpl() {
            return com.mi.milink.ipc.callback.ACallback.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Set the implementation used when a transaction isn't handled by the remote side.
         */
        public static boolean setDefaultImpl(com.mi.milink.ipc.callback.ACallback impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // With no default registered yet, a null impl returns false and changes nothing. Once
            // a default is set it cannot be replaced, because every later call throws above.
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query without calling either callback.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case com.mi.milink.ipc.callback.ACallback.Stub.TRANSACTION_onResponse: {
                    // Rejects a parcel carrying a different interface token before any argument is
                    // read.
                    data.enforceInterface(descriptor);
                    PacketData request;
                    // A zero flag means the proxy sent null and no body follows in the parcel.
                    if ((0 != data.readInt())) {
                        request = com.mi.milink.sdk.aidl.PacketData.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    PacketData response;
                    if ((0 != data.readInt())) {
                        response = com.mi.milink.sdk.aidl.PacketData.CREATOR.createFromParcel(data);
                    } else {
                        response = null;
                    }
                    this.onResponse(request, response);
                    // Marks the reply as free of exceptions, so the proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case com.mi.milink.ipc.callback.ACallback.Stub.TRANSACTION_onFailure: {
                    data.enforceInterface(descriptor);
                    PacketData request;
                    if ((0 != data.readInt())) {
                        request = com.mi.milink.sdk.aidl.PacketData.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    ResponseException exception;
                    if ((0 != data.readInt())) {
                        exception = com.mi.milink.sdk.exception.ResponseException.CREATOR.createFromParcel(data);
                    } else {
                        exception = null;
                    }
                    this.onFailure(request, exception);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which reports them as unhandled; the proxy then
                    // tries the default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.mi.milink.ipc.callback.ACallback {
            /**
             * Shared by every Proxy of this interface in the process and used only when transact
             * returns false.
             */
            public static com.mi.milink.ipc.callback.ACallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResponse(PacketData req, PacketData rsp) throws RemoteException {
                // Both parcels come from the framework pool and are recycled in finally, even if
                // transact throws.
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The flag and body are written in the order onTransact reads them; swapping
                    // req and rsp here would swap them on the receiving side.
                    if ((req != null)) {
                        dataParcel.writeInt(1);
                        req.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }
                    if ((rsp != null)) {
                        dataParcel.writeInt(1);
                        rsp.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call: the calling thread waits until the
                    // remote onResponse has finished.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onResponse, dataParcel, replyParcel, 0);
                    // transact returns false when the remote did not handle the code. If a default
                    // is registered, the call is redirected to it locally and the reply is never
                    // read.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onResponse(req, rsp);
                        return;
                    }
                    // Rethrows on this side any exception that the remote side recorded in the
                    // reply.
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onFailure(PacketData req, ResponseException exception) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if ((req != null)) {
                        dataParcel.writeInt(1);
                        req.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }
                    // The exception is sent through its own writeToParcel and rebuilt with its
                    // CREATOR in onTransact.
                    if ((exception != null)) {
                        dataParcel.writeInt(1);
                        exception.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }
                    boolean status = mRemote.transact(Stub.TRANSACTION_onFailure, dataParcel, replyParcel, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onFailure(req, exception);
                        return;
                    }
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }
        }

        /**
         * Codes are numbered by declaration order from FIRST_CALL_TRANSACTION, so both processes
         * must be built with the same method order.
         */
        static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailure = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    void onResponse(PacketData req, PacketData rsp) throws RemoteException;

    void onFailure(PacketData req, ResponseException exception) throws RemoteException;
}
