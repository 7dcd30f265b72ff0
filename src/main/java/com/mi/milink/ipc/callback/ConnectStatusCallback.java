/*
 * Binder interface that reports connection state to another process. onConnecting carries a
 * connection type and a waiting flag, onConnected carries the type, and onDisconnected carries an
 * active flag, an error number and a message. Stub decodes incoming transactions and calls its own
 * implementation. asInterface returns either that local object or a Proxy wrapping a remote
 * binder. Proxy writes the interface token and then the arguments as primitives, with booleans as
 * 0 or 1, and onTransact must read them in the same order. A transaction the remote does not
 * handle is passed to an optional process-wide default.
 */
package com.mi.milink.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 连接状态
 *
 */
public interface ConnectStatusCallback extends IInterface {

    /**
     * Default implementation for ConnectStatusCallback. Methods do nothing and return default
     * values.
     */
    public static class Default implements com.mi.milink.ipc.callback.ConnectStatusCallback {
        @Override
        public void onConnecting(int connectionType, boolean isWaitingConnect) throws RemoteException {
        }

        @Override
        public void onConnected(int connectionType) throws RemoteException {
        }

        @Override
        public void onDisconnected(boolean isActive, int errno, String errorMsg) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // No binder backs the default object, so it cannot be passed to another process.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements com.mi.milink.ipc.callback.ConnectStatusCallback {
        /**
         * Token written at the start of each call and checked by enforceInterface on receipt.
         */
        private static final String DESCRIPTOR = "com.mi.milink.ipc.callback.ConnectStatusCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.mi.milink.ipc.callback.ConnectStatusCallback interface,
         * generating a proxy if needed.
         */
        public static com.mi.milink.ipc.callback.ConnectStatusCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Succeeds only for a Stub in this process; calls then go straight to the object
            // without any parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.mi.milink.ipc.callback.ConnectStatusCallback))) {
                return ((com.mi.milink.ipc.callback.ConnectStatusCallback) iin);
            }
            return new com.mi.milink.ipc.callback.ConnectStatusCallback.Stub.Proxy(obj);
        }

        public static com.mi.milink.ipc.callback.ConnectStatusCallback getDefaultImpl() {
            return com.mi.milink.ipc.callback.ConnectStatusCallback.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Set the implementation used when a transaction isn't handled by the remote side.
         */
        public static boolean setDefaultImpl(com.mi.milink.ipc.callback.ConnectStatusCallback impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // A null impl returns false and changes nothing. A non-null impl is then used by all
            // proxies and cannot be replaced through this method, because a second registration
            // throws above.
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case com.mi.milink.ipc.callback.ConnectStatusCallback.Stub.TRANSACTION_onConnecting: {
                    // Throws if the caller wrote a different interface token.
                    data.enforceInterface(descriptor);
                    int connectionType;
                    connectionType = data.readInt();
                    boolean isWaitingConnect;
                    // Any nonzero int reads as true, matching the 1 or 0 that the proxy writes.
                    isWaitingConnect = (0 != data.readInt());
                    this.onConnecting(connectionType, isWaitingConnect);
                    reply.writeNoException();
                    return true;
                }
                case com.mi.milink.ipc.callback.ConnectStatusCallback.Stub.TRANSACTION_onConnected: {
                    data.enforceInterface(descriptor);
                    int connectionType;
                    connectionType = data.readInt();
                    this.onConnected(connectionType);
                    reply.writeNoException();
                    return true;
                }
                case com.mi.milink.ipc.callback.ConnectStatusCallback.Stub.TRANSACTION_onDisconnected: {
                    data.enforceInterface(descriptor);
                    boolean isActive;
                    // Fields are read in the order active flag, errno, message, which must match
                    // the proxy's write order; any mismatch would misread every field after it.
                    isActive = (0 != data.readInt());
                    int errno;
                    errno = data.readInt();
                    String errorMsg;
                    // readString returns null when the proxy wrote a null message.
                    errorMsg = data.readString();
                    this.onDisconnected(isActive, errno, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unhandled codes fall to Binder, which reports them as unhandled so the proxy
                    // can use the default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.mi.milink.ipc.callback.ConnectStatusCallback {
            /**
             * Static, so a single default serves every proxy of this interface in the process.
             */
            public static com.mi.milink.ipc.callback.ConnectStatusCallback sDefaultImpl;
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

            /**
             * 连接中
             *
             * @param connectionType   连接类型
             * @param isWaitingConnect 是否在等待连接
             */
            @Override
            public void onConnecting(int connectionType, boolean isWaitingConnect) throws RemoteException {
                // The pooled parcels are recycled in finally, including when transact throws
                // RemoteException.
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(connectionType);
                    dataParcel.writeInt(((isWaitingConnect) ? (1) : (0)));
                    // Flags 0 makes this a synchronous call: this thread blocks until the remote
                    // onConnecting returns.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onConnecting, dataParcel, replyParcel, 0);
                    // false from transact means the remote did not handle the code; the default
                    // then receives the same arguments locally and no reply is read.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onConnecting(connectionType, isWaitingConnect);
                        return;
                    }
                    // Rethrows locally any exception that the remote side recorded in the reply.
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            /**
             * 连接成功
             *
             * @param connectionType 连接类型
             */
            @Override
            public void onConnected(int connectionType) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(connectionType);
                    boolean status = mRemote.transact(Stub.TRANSACTION_onConnected, dataParcel, replyParcel, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onConnected(connectionType);
                        return;
                    }
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            /**
             * 连接断开
             *
             * @param isActive 是否主动断开
             * @param errno    错误码
             * @param errorMsg 错误信息
             */
            @Override
            public void onDisconnected(boolean isActive, int errno, String errorMsg) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as an int, 1 or 0, which onTransact turns back into a
                    // boolean.
                    dataParcel.writeInt(((isActive) ? (1) : (0)));
                    dataParcel.writeInt(errno);
                    dataParcel.writeString(errorMsg);
                    boolean status = mRemote.transact(Stub.TRANSACTION_onDisconnected, dataParcel, replyParcel, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onDisconnected(isActive, errno, errorMsg);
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
         * Codes follow declaration order; for example onDisconnected is FIRST_CALL_TRANSACTION +
         * 2, so both sides need the same method order.
         */
        static final int TRANSACTION_onConnecting = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onConnected = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onDisconnected = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    /**
     * 连接中
     *
     * @param connectionType   连接类型
     * @param isWaitingConnect 是否在等待连接
     * @throws RemoteException
     */
    void onConnecting(int connectionType, boolean isWaitingConnect) throws RemoteException;

    /**
     * 连接成功
     *
     * @param connectionType 连接类型
     * @throws RemoteException
     */
    void onConnected(int connectionType) throws RemoteException;

    /**
     * 连接断开
     *
     * @param isActive 是否主动断开
     * @param errno    错误码
     * @param errorMsg 错误信息
     * @throws RemoteException
     */
    void onDisconnected(boolean isActive, int errno, String errorMsg) throws RemoteException;
}
