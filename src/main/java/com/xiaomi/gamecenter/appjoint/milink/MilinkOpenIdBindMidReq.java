/*
 * Builds an OpenIdBindMidReq from fuid, openId, toBindFuid and bindMidToke, plus device and
 * channel data taken from AppInfoUtils, NetworkUtils2 and ChannelPreference. The request is
 * exchanged over HTTP, encrypted with OPEN_ID_AES_KEY. getHttpParams serializes and encrypts the
 * built request into a single p parameter. parseHttpResponse decrypts the reply to JSON and
 * converts it into a message, while parseResponse parses a binary OpenIdBindMidRsp. Each parse
 * path stores the reply's retCode in the inherited field before returning.
 */
package com.xiaomi.gamecenter.appjoint.milink;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.utils.AESEncryption;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.milink.entry.MilinkBaseResult;
import com.xiaomi.gamecenter.appjoint.milink.entry.MilinkGetServiceTokenResult;
import com.xiaomi.gamecenter.appjoint.protocol.ProDefine;
import com.xiaomi.gamecenter.appjoint.protocol.encipher.MilinkLoginEncipher;
import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.appjoint.utils.ChannelPreference;
import com.xiaomi.gamecenter.appjoint.utils.NetworkUtils2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

public class MilinkOpenIdBindMidReq extends MilinkBaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MilinkOpenIdBindMidReq(Context context, long fuid, long openId, long toBindFuid, String bindMidToke, MiAppEntry miAppEntry) {
        super(context, "bsgsdk.account.bindmid", miAppEntry);
        AccountProto.OpenIdBindMidReq.Builder builder = AccountProto.OpenIdBindMidReq.newBuilder();
        builder.setFuid(fuid);
        // getNewAppId must hold a decimal number, for example "12345" gives 12345; any other text
        // makes Long.parseLong throw NumberFormatException out of the constructor.
        builder.setDevAppId(Long.parseLong(miAppEntry.getNewAppId()));
        builder.setOpenId(openId);
        builder.setToBindFuid(toBindFuid);
        builder.setBindMidToke(bindMidToke);
        // The SDK version is a fixed string sent with every bind request.
        builder.setSdkVersion("SDK_APP_3.6.2");
        String imei = AppInfoUtils.imei;
        // A null or empty imei is replaced with an empty string before it is set.
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        builder.setImei(imei);
        String md5 = AppInfoUtils.imeiMd5;
        builder.setImeiMd5(md5);
        String imsi = AppInfoUtils.imsi;
        builder.setImsi(imsi);
        String userAgent = NetworkUtils2.getUserAgent(context);
        builder.setUa(userAgent);
        // Both channel and currentChannel come from the same getChannel lookup on this context.
        String channelStr = AppInfoUtils.getChannel(context);
        builder.setChannel(channelStr);
        builder.setCurrentChannel(AppInfoUtils.getChannel(context));
        // This second setImeiMd5 call overwrites the one above, so the value read here is the one
        // sent.
        builder.setImeiMd5(AppInfoUtils.imeiMd5);
        // The first channel is looked up per app id, using the same id string that was parsed
        // above.
        String firstChannel = ChannelPreference.getFirstChannel(context, miAppEntry.getNewAppId());
        builder.setFirstChannel(firstChannel);
        // The inherited request is built only here, and getHttpParams serializes it later.
        request = builder.build();
    }

    @Override
    public final GeneratedMessageV3 parseResponse(byte[] data) throws InvalidProtocolBufferException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 802, new Class[]{byte[].class}, GeneratedMessageV3.class);
        if (proxyResult.isSupported) {
            return (GeneratedMessageV3) proxyResult.result;
        }
        // Malformed bytes raise InvalidProtocolBufferException to the caller; a parsed reply sets
        // retCode first.
        AccountProto.OpenIdBindMidRsp message = AccountProto.OpenIdBindMidRsp.parseFrom(data);
        if (message != null) {
            retCode = message.getRetCode();
        }
        return message;
    }

    @Override
    public final GeneratedMessageV3 parseHttpResponse(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 805, new Class[]{byte[].class}, GeneratedMessageV3.class);
        if (proxyResult.isSupported) {
            return (GeneratedMessageV3) proxyResult.result;
        }
        // Any failure is logged with its stack trace and ends in null, leaving retCode unchanged.
        try {
            // 解密
            // 响应体字符串
            String rspStr = new String(data, "UTF-8");
            // The reply text is decoded and decrypted in one call with OPEN_ID_AES_KEY, the same
            // key that getHttpParams encrypts with.
            String decDataStr = AESEncryption.decryptToString(rspStr, ProDefine.OPEN_ID_AES_KEY);
            JSONObject jsonObject = null;
            // 字符串转成json
            try {
                // Decrypted text that is not a JSON object returns null without logging or
                // touching retCode.
                jsonObject = new JSONObject(decDataStr);
            } catch (Exception ex) {
                return null;
            }
            // The JSON is read through the service-token result type; its retCode is copied, and
            // toMessage supplies the returned message.
            MilinkBaseResult openIdBindMidResult = MilinkGetServiceTokenResult.fromJson(jsonObject);
            if (openIdBindMidResult != null) {
                retCode = openIdBindMidResult.getRetCode();
                return openIdBindMidResult.toMessage();
            }
            return null;
        } catch (Exception e) {
            Logger.log(Logger.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public final void initEncipher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 804, new Class[0], Void.TYPE).isSupported || encipher != null) {
            return;
        }
        // The encipher is created only on the first call; an existing one is kept.
        encipher = new MilinkLoginEncipher();
    }

    @Override
    public final String getMethodName() {
        return ProDefine.OPEN_ID_BIND_METHOD_NAME;
    }

    @Override
    public final boolean isSecure() {
        // This request reports itself as not secure, unlike the third-account login request.
        return false;
    }

    @Override
    public final String getHttpParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 803, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without a built request there is nothing to serialize, so null is returned.
        if (request == null) {
            return null;
        }
        try {
            // 加密参数串
            String encData = AESEncryption.encryptToString((ParamSerializer.serialize(request.getAllFields())).getBytes(), ProDefine.OPEN_ID_AES_KEY);
            // The ciphertext text is URL-encoded because it becomes the value of the single p
            // parameter.
            return "p=" + URLEncoder.encode(encData, "UTF-8");
        } catch (Exception e) {
            Logger.log(Logger.getStackTraceString(e));
        }
        return null;
    }
}
