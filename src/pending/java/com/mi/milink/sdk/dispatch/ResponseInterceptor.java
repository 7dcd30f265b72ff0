/*
 * Lets the rest of the chain run first, then wraps the raw response in a MiLinkResponse that keeps
 * the sequence id, head, body and response flag and adds the PacketData parsed from the body.
 * Parsing uses the secret carried by a SecretLinkCall, else the client's secret, matching how
 * MiLinkRequestEncoder picks it; with no body the packet data stays null.
 */
package com.mi.milink.sdk.dispatch;

import androidx.annotation.NonNull;

import com.mi.milink.core.Interceptor;
import com.mi.milink.core.LinkCall;
import com.mi.milink.core.Request;
import com.mi.milink.core.Response;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.data.MiLinkResponse;
import com.mi.milink.sdk.secret.PacketSecret;

import java.io.IOException;

public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        SdkLinkClient client = (SdkLinkClient) chain.client();
        LinkCall linkCall = chain.call();
        Request request = chain.request();
        Response response = chain.proceed(request);

        // 解析返回数据
        PacketData packetData = null;
        byte[] bodyArr = response.getBody();
        if (bodyArr != null) {
            PacketSecret secret = linkCall instanceof SecretLinkCall ? ((SecretLinkCall) linkCall).secret : client.getSecret();
            packetData = PacketParser.parseResponse(client, response.getBody(), secret);
        }

        MiLinkResponse miLinkResponse = new MiLinkResponse(response.getSeqId(),
                response.getHead(), response.getBody(), response.hasResponse());
        miLinkResponse.setPacketData(packetData);
        return miLinkResponse;
    }
}
