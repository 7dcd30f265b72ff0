/*
 * Carries the result of one synchronous request between processes as a Parcelable: either a
 * response packet with the success flag set, or a ResponseException with the flag cleared. The
 * static factories fill only one of the two payloads. writeToParcel writes the flag byte, then the
 * response, then the exception, and the Parcel constructor must read them back in that same order.
 */
package com.mi.milink.ipc.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.exception.ResponseException;

/**
 * 封装的响应：封装正常返回或者异常返回（二选一）
 */
public class SyncResponse implements Parcelable {
    /**
     * mResponse stays null, so readers should check isSuccess before using either payload.
     */
    public static SyncResponse error(@NonNull ResponseException exception) {
        SyncResponse response = new SyncResponse();
        response.setSuccess(false);
        response.setException(exception);
        return response;
    }

    public static SyncResponse success(@NonNull PacketData response) {
        SyncResponse syncResponse = new SyncResponse();
        syncResponse.setSuccess(true);
        syncResponse.setResponse(response);
        return syncResponse;
    }

    private PacketData mResponse;
    private ResponseException mException;
    /**
     * 是否成功
     */
    private boolean mSuccess;

    public SyncResponse() {
    }

    public SyncResponse(Parcel in) {
        // The read order must match writeToParcel: flag byte, response, exception. Any nonzero
        // byte means success.
        mSuccess = in.readByte() != 0;
        mResponse = in.readParcelable(PacketData.class.getClassLoader());
        mException = in.readParcelable(ResponseException.class.getClassLoader());
    }

    public static final Creator<SyncResponse> CREATOR = new Creator<SyncResponse>() {
        @Override
        public SyncResponse createFromParcel(Parcel in) {
            return new SyncResponse(in);
        }

        @Override
        public SyncResponse[] newArray(int size) {
            return new SyncResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ResponseException getException() {
        return mException;
    }

    public PacketData getResponse() {
        return mResponse;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setException(ResponseException exception) {
        mException = exception;
    }

    public void setResponse(PacketData response) {
        mResponse = response;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mSuccess ? 1 : 0));
        // writeParcelable also records a null value, so whichever payload is unset comes back as
        // null after the round trip.
        dest.writeParcelable(mResponse, flags);
        dest.writeParcelable(mException, flags);
    }
}
