/*
 * Builds a third-party account login request as a protobuf LoginReq and carries it over an
 * AES-encrypted HTTP exchange. The constructor fills the request once, and getHttpParams later
 * reads it back through getAllFields. getHttpParams serializes, encrypts and encodes those fields
 * into a single p parameter. parseHttpResponse reverses that path: it decodes and decrypts with
 * the same key, parses JSON and converts the result to a message, while parseResponse reads a
 * binary LoginRsp directly. Both parse methods copy the reply's retCode into the inherited retCode
 * field.
 */
package com.xiaomi.gamecenter.appjoint.milink;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.BytesCodec;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.milink.entry.MilinkBaseResult;
import com.xiaomi.gamecenter.appjoint.milink.entry.MilinkLoginThirdAccountResult;
import com.xiaomi.gamecenter.appjoint.protocol.MessageMethod;
import com.xiaomi.gamecenter.appjoint.protocol.ProDefine;
import com.xiaomi.gamecenter.appjoint.protocol.encipher.MilinkLoginEncipher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

public class MilinkLoginForThirdAccount extends MilinkBaseRequest {
    /**
     * Every overridable method below first asks PatchProxy; when the call is reported as
     * supported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MilinkLoginForThirdAccount(Context context, int accountType, String code, String openid,
                                      String access_token, boolean isSaveSt, MiAppEntry miAppEntry) {
        super(context, "misdk.account.login", miAppEntry);
        this.method = MessageMethod.POST;
        AccountProto.LoginReq.Builder builder = AccountProto.LoginReq.newBuilder();
        builder.setAccountType(accountType);
        // Only non-empty code, openid and access_token are set, so empty values never appear among
        // the fields that getHttpParams serializes.
        if (!TextUtils.isEmpty(code)) {
            builder.setCode(code);
        }
        if (!TextUtils.isEmpty(openid)) {
            builder.setOpenid(openid);
        }
        if (!TextUtils.isEmpty(access_token)) {
            builder.setAccessToken(access_token);
        }
        builder.setIsSaveSt(isSaveSt);
        // The appid is a fixed value written on every request, independent of miAppEntry.
        builder.setAppid(2000212);
        // The inherited request is built only here, and getHttpParams serializes it later.
        request = builder.build();
    }

    @Override
    public final GeneratedMessageV3 parseResponse(byte[] data) throws InvalidProtocolBufferException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 797, new Class[]{byte[].class}, GeneratedMessageV3.class);
        if (proxyResult.isSupported) {
            return (GeneratedMessageV3) proxyResult.result;
        }
        // Malformed bytes raise InvalidProtocolBufferException to the caller; a parsed reply sets
        // retCode before it is returned.
        AccountProto.LoginRsp loginRsp = AccountProto.LoginRsp.parseFrom(data);
        if (loginRsp != null) {
            retCode = loginRsp.getRetCode();
        }
        return loginRsp;
    }

    @Override
    public final GeneratedMessageV3 parseHttpResponse(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 800, new Class[]{byte[].class}, GeneratedMessageV3.class);
        if (proxyResult.isSupported) {
            return (GeneratedMessageV3) proxyResult.result;
        }
        // Any failure in decoding, decryption or conversion is caught and printed, and the method
        // returns null with retCode left unchanged.
        try {
            // 解密
            // 响应体字符串
            String rspStr = new String(data, "UTF-8");
            Logger.log("Milink http responseString:" + rspStr);
            // 字符串转成字节数组
            byte[] rspBytes = BytesCodec.decode(rspStr);
            // 解密
            byte[] decData = AESEncryption.decrypt(rspBytes, ProDefine.LOGIN_AES_KEY.getBytes());
            String decDataStr = new String(decData, "UTF-8");
            Logger.log("Milink http responseData:" + decDataStr);

            JSONObject json = null;
            // Decrypted text that is not a JSON object returns null without touching retCode.
            try {
                json = new JSONObject(decDataStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            // The parsed result supplies retCode and is converted into the protobuf message that
            // the caller receives.
            MilinkBaseResult milinkLoginResult = MilinkLoginThirdAccountResult.fromJson(json);
            if (milinkLoginResult != null) {
                retCode = milinkLoginResult.getRetCode();
                return milinkLoginResult.toMessage();
            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public final void initEncipher() {
        // The encipher is created only once; an existing encipher is kept.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 798, new Class[0], Void.TYPE).isSupported || encipher != null) {
            return;
        }
        encipher = new MilinkLoginEncipher();
    }

    @Override
    public final String getMethodName() {
        return ProDefine.LOGIN_METHOD_NAME;
    }

    @Override
    public final boolean isSecure() {
        // This request reports itself as secure, while both openId requests in this package report
        // false.
        return true;
    }

    @Override
    public final String getHttpParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 799, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without a built request there is nothing to send, so no parameters are produced.
        if (request == null) {
            return null;
        }
        try {
            StringBuffer paramBuffer = new StringBuffer();
            Map<Descriptors.FieldDescriptor, Object> allFields = request.getAllFields();
            // 参数串
            String params = ParamSerializer.serialize(allFields);
            Logger.log("Milink(" + methodName + ")-->Http params length:" + (params == null ? 0 : params.length()));
            // A null or empty parameter string stops here with null, before any encryption
            // happens.
            if (TextUtils.isEmpty(params)) {
                return null;
            }

            // aes加密
            byte[] keyBytes = ProDefine.LOGIN_AES_KEY.getBytes();
            try {
                // The serialized fields are encrypted with LOGIN_AES_KEY and then encoded to text.
                // An encryption failure returns null instead of sending plain parameters.
                byte[] encData = AESEncryption.encrypt(params, keyBytes);
                params = BytesCodec.encode(encData);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            // The encoded ciphertext is URL-encoded and becomes the value of the only parameter,
            // giving a string of the form p=<encoded>.
            paramBuffer.append("p=" + URLEncoder.encode(params, "UTF-8"));
            return paramBuffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
