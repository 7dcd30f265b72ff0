/*
 * A Runnable that hands one parsed response packet, with the secret taken from its network call,
 * to the call's core client; it does this only when that client implements PacketResponseListener,
 * and otherwise running it does nothing.
 */
package com.mi.milink.sdk;

import com.mi.milink.core.ICoreLinkClient;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.dispatch.PacketResponseListener;
import com.mi.milink.sdk.security.PacketSecret;

public class ResponseDispatchTask implements Runnable {

    public final MiLinkCall call;
    public final PacketData data;
    public final PacketSecret secret;

    public ResponseDispatchTask(final MiLinkCall call, final PacketData data, final PacketSecret secret) {
        this.call = call;
        this.data = data;
        this.secret = secret;
    }

    @Override
    public void run() {
        ICoreLinkClient client = call.coreLinkClient;
        if (client instanceof PacketResponseListener) {
            ((PacketResponseListener) client).onPacketResponse(data, secret);
        }
    }
}
