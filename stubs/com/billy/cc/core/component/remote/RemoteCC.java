// Stand-in for the CC component bus library (com.billy.android:cc): a call's identity in a
// Parcelable, so that an opened activity can carry it and answer the call.
package com.billy.cc.core.component.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.billy.cc.core.component.CC;

public class RemoteCC implements Parcelable {
    private final String componentName;
    private final String actionName;
    /**
     * This stub keeps and parcels only these three strings; the library's RemoteCC also carries
     * the call's parameters, which a receiver cannot get from this one.
     */
    private final String callId;

    public RemoteCC(CC cc) {
        this(cc.getComponentName(), cc.getActionName(), cc.getCallId());
    }

    private RemoteCC(String componentName, String actionName, String callId) {
        this.componentName = componentName;
        this.actionName = actionName;
        this.callId = callId;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(componentName);
        dest.writeString(actionName);
        dest.writeString(callId);
    }

    public static final Creator<RemoteCC> CREATOR = new Creator<RemoteCC>() {
        @Override
        public RemoteCC createFromParcel(Parcel in) {
            return new RemoteCC(in.readString(), in.readString(), in.readString());
        }

        @Override
        public RemoteCC[] newArray(int size) {
            return new RemoteCC[size];
        }
    };
}
