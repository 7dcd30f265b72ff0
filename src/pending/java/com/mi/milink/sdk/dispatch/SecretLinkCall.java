/*
 * A RealLinkCall that also carries the PacketSecret used to encode its request and parse its
 * response; the field is public and writable, and ConnectWaitInterceptor assigns the provider's
 * secret when it was created null.
 */
package com.mi.milink.sdk.dispatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.ICoreLinkClient;
import com.mi.milink.core.Request;
import com.mi.milink.core.connection.RealLinkCall;
import com.mi.milink.sdk.secret.PacketSecret;

public class SecretLinkCall extends RealLinkCall {
    public PacketSecret secret;

    public SecretLinkCall(@NonNull ICoreLinkClient coreLinkClient,
                          @NonNull Request request,
                          boolean isInternal,
                          @Nullable PacketSecret secret) {
        super(coreLinkClient, request, isInternal);
        this.secret = secret;
    }
}
