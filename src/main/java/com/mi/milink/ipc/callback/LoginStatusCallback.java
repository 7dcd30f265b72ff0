/*
 * Binder interface with a single method, onLoginStatusChanged, that pushes a LoginStatus to
 * another process. Stub receives transactions and calls its own implementation. asInterface
 * returns that object directly in the same process, and wraps a remote binder in a Proxy
 * otherwise. The status is sent as an int presence flag followed by its parcelled body, so a null
 * status crosses as the flag 0 alone. If the remote side does not handle the call, Proxy passes it
 * to a default implementation registered once through setDefaultImpl.
 */
package com.mi.milink.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mi.milink.sdk.data.LoginStatus;

/**
 * 登录状态
 *
 */
public interface LoginStatusCallback extends IInterface {

    /**
     * Default implementation for LoginStatusCallback. Methods do nothing and return default
     * values.
     */
    public static class Default implements com.mi.milink.ipc.callback.LoginStatusCallback {
        @Override
        public void onLoginStatusChanged(LoginStatus loginStatus) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // Returns a null binder, so this fallback object is for local use only.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements com.mi.milink.ipc.callback.LoginStatusCallback {
        /**
         * Token that each call carries and that is checked on receipt.
         */
        private static final String DESCRIPTOR = "com.mi.milink.ipc.callback.LoginStatusCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.mi.milink.ipc.callback.LoginStatusCallback interface,
         * generating a proxy if needed.
         */
        public static com.mi.milink.ipc.callback.LoginStatusCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a Stub living in this process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.mi.milink.ipc.callback.LoginStatusCallback))) {
                return ((com.mi.milink.ipc.callback.LoginStatusCallback) iin);
            }
            return new com.mi.milink.ipc.callback.LoginStatusCallback.Stub.Proxy(obj);
        }

        public static com.mi.milink.ipc.callback.LoginStatusCallback getDefaultImpl() {
            return com.mi.milink.ipc.callback.LoginStatusCallback.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Set the implementation used when a transaction isn't handled by the remote side.
         */
        public static boolean setDefaultImpl(com.mi.milink.ipc.callback.LoginStatusCallback impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // A null impl returns false and leaves the slot empty; once a default is set, any
            // further call throws above.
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
                case com.mi.milink.ipc.callback.LoginStatusCallback.Stub.TRANSACTION_onLoginStatusChanged: {
                    // Rejects a parcel carrying another interface's token before the status is
                    // read.
                    data.enforceInterface(descriptor);
                    LoginStatus loginStatus;
                    // A zero flag means the sender passed null and no body follows, so
                    // onLoginStatusChanged must accept null.
                    if ((0 != data.readInt())) {
                        loginStatus = com.mi.milink.sdk.data.LoginStatus.CREATOR.createFromParcel(data);
                    } else {
                        loginStatus = null;
                    }
                    this.onLoginStatusChanged(loginStatus);
                    // Lets the proxy's readException return without throwing.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes are left to Binder, which reports them as unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.mi.milink.ipc.callback.LoginStatusCallback {
            /**
             * Process-wide fallback that every proxy uses when transact returns false.
             */
            public static com.mi.milink.ipc.callback.LoginStatusCallback sDefaultImpl;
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
            public void onLoginStatusChanged(LoginStatus loginStatus) throws RemoteException {
                // Both parcels are taken from the pool and recycled in finally, whatever happens.
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag is written before the body so onTransact can tell null
                    // from a value.
                    if ((loginStatus != null)) {
                        dataParcel.writeInt(1);
                        loginStatus.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }
                    // Blocking call with flags 0; this thread waits until the remote callback has
                    // finished.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onLoginStatusChanged, dataParcel, replyParcel, 0);
                    // The remote did not handle the code, so the default receives the status
                    // locally and the reply is skipped.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onLoginStatusChanged(loginStatus);
                        return;
                    }
                    // Rethrows on this side any exception that the remote recorded.
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }
        }

        /**
         * The only code of this interface; both processes must agree on its value.
         */
        static final int TRANSACTION_onLoginStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /**
     * 登录态变化回调
     *
     * @param loginStatus 登录态，可为null
     * @throws RemoteException
     */
    void onLoginStatusChanged(LoginStatus loginStatus) throws RemoteException;
}
