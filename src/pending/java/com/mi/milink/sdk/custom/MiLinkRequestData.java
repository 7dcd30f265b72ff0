/*
 * Wraps an outgoing PacketData together with an encode byte and a ping flag, and exposes the
 * packet's sequence id as a string and its command as the request key through IRequestData; each
 * of these lookups handles a null packet.
 */
package com.mi.milink.sdk.custom;

import androidx.annotation.NonNull;

import com.mi.milink.core.connection.IRequestData;
import com.mi.milink.sdk.aidl.PacketData;

public class MiLinkRequestData implements IRequestData {

    private final PacketData mRequestPacket;
    private final byte       mEncodeType;
    /**
     * Unlike the other fields it is not final; it starts false and changes only through setPing
     * after construction.
     */
    private       boolean    mIsPing;

    public MiLinkRequestData(PacketData requestPacket, byte encodeType) {
        this.mRequestPacket = requestPacket;
        this.mEncodeType = encodeType;
    }

    public byte getEncodeType() {
        return mEncodeType;
    }

    public PacketData getRequestPacket() {
        return mRequestPacket;
    }

    @Override
    public String getSeqId() {
        if (mRequestPacket == null) {
            return null;
        }
        // The numeric sequence id becomes its decimal string, so 42 yields "42".
        return String.valueOf(mRequestPacket.getSeqId());
    }

    public boolean isNeedRetry() {
        if (mRequestPacket == null) {
            // With no packet, retry defaults to true rather than false.
            return true;
        } else {
            return mRequestPacket.isNeedRetry();
        }
    }

    public boolean isPing() {
        return mIsPing;
    }

    @Override
    public String requestKeyOrPath() {
        if (mRequestPacket != null) {
            return mRequestPacket.getCommand();
        }
        return null;
    }

    public void setPing(boolean ping) {
        mIsPing = ping;
    }

    @NonNull
    @Override
    public String toString() {
        return "MiLinkRequestData{" +
                "mRequestPacket=" + mRequestPacket +
                ", mEncodeType=" + mEncodeType +
                ", mIsPing=" + mIsPing +
                '}';
    }
}
