/*
 * Wraps each Milink request class behind one static call. Each call builds the request from the
 * caller's arguments, calls sendRequest and casts the reply to the matching protobuf response
 * type. It returns that reply, or wraps it in GameLastLoginInfo for the last-login query, and
 * returns null when there is no reply. Every method first asks PatchProxy, passing the arguments
 * boxed into an Object array together with their declared types. When the proxy result reports
 * isSupported, that result replaces the rest of the body. The class keeps no state besides the
 * shared changeQuickRedirect field.
 */
package com.xiaomi.gamecenter.appjoint.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.milink.MilinkAppLoginReq;
import com.xiaomi.gamecenter.appjoint.milink.MilinkGetLoginAppAccount;
import com.xiaomi.gamecenter.appjoint.milink.MilinkGetServiceTokenReq;
import com.xiaomi.gamecenter.appjoint.milink.MilinkInitReq;
import com.xiaomi.gamecenter.appjoint.milink.MilinkOpenIdBindMidReq;
import com.xiaomi.gamecenter.appjoint.milink.MilinkOpenIdIsBindMidReq;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.xiaomi.gamecenter.milink.msg.AccountProto;
import org.xiaomi.gamecenter.milink.msg.InitProto;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public final class MessageFactory {
    /**
     * Static redirect handle that every method passes to PatchProxy.proxy; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns last-login info built from a GetLoginAppAccountRsp, or null when no response object
     * is obtained.
     */
    public static GameLastLoginInfo getLoginAppAccount(final Context context,
                                                       final long samsunguid,
                                                       final String data,
                                                       final MiAppEntry appDataEntry) {
        // new Long boxes the primitive uid so it fits the Object array, while long.class in the
        // Class array keeps the declared parameter type; a supported result is returned as the
        // finished GameLastLoginInfo.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Long(samsunguid), data, appDataEntry}, null,
                changeQuickRedirect, true, 873, new Class[]{Context.class, long.class, String.class, MiAppEntry.class}, GameLastLoginInfo.class);
        if (patchResult.isSupported) {
            return (GameLastLoginInfo) patchResult.result;
        }

        LoginProto.GetLoginAppAccountRsp connectReq2Rsp = null;

        // A second proxy check, declared to yield the raw GetLoginAppAccountRsp; if supported, it
        // skips the network request, but its response still goes through the null check and the
        // wrapping below.
        PatchProxyResult rspResult = PatchProxy.proxy(new Object[]{context, new Long(samsunguid), data, appDataEntry}, null,
                changeQuickRedirect, true, 874, new Class[]{Context.class, long.class, String.class, MiAppEntry.class}, LoginProto.GetLoginAppAccountRsp.class);
        if (rspResult.isSupported) {
            connectReq2Rsp = (LoginProto.GetLoginAppAccountRsp) rspResult.result;
        } else {
            // The cast assumes this request object replies with GetLoginAppAccountRsp; any other
            // type would throw ClassCastException.
            connectReq2Rsp = (LoginProto.GetLoginAppAccountRsp)new MilinkGetLoginAppAccount(context,
                    samsunguid, data, appDataEntry).sendRequest();
        }

        // Only a non-null response is wrapped, so callers must handle a null return.
        if (connectReq2Rsp == null) {
            return null;
        } else {
            return new GameLastLoginInfo(connectReq2Rsp);
        }
    }

    /**
     * Sends a service-token request for the given uid, data and app entry and returns the response
     * as is, null included.
     */
    public static LoginProto.GetServiceTokenRsp getServiceToken(Context context, long samsunguid, String data, MiAppEntry appDataEntry) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Long(samsunguid), data, appDataEntry}, null,
                changeQuickRedirect, true, 876, new Class[]{Context.class, long.class, String.class, MiAppEntry.class}, LoginProto.GetServiceTokenRsp.class);
        if (patchResult.isSupported) {
            return (LoginProto.GetServiceTokenRsp)patchResult.result;
        } else {
            LoginProto.GetServiceTokenRsp connectReq2Rsp = (LoginProto.GetServiceTokenRsp) new MilinkGetServiceTokenReq(context,
                    samsunguid, data, appDataEntry).sendRequest();
            if (connectReq2Rsp == null) {
                return null;
            } else {
                return connectReq2Rsp;
            }
        }
    }

    /**
     * Anonymous login goes through MilinkAppLoginReq and takes no uid, only the data string and
     * the app entry.
     */
    public static LoginProto.AnonymousLoginV2Rsp anonymousLoginV2(Context context, String data, MiAppEntry appDataEntry) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, data, appDataEntry}, null,
                changeQuickRedirect, true, 877, new Class[]{Context.class, String.class, MiAppEntry.class}, LoginProto.AnonymousLoginV2Rsp.class);
        if (patchResult.isSupported) {
            return (LoginProto.AnonymousLoginV2Rsp)patchResult.result;
        } else {
            LoginProto.AnonymousLoginV2Rsp connectReq2Rsp = (LoginProto.AnonymousLoginV2Rsp) new MilinkAppLoginReq(context,
                     data, appDataEntry).sendRequest();
            if (connectReq2Rsp == null) {
                return null;
            } else {
                return connectReq2Rsp;
            }
        }
    }

    /**
     * samsungusn, usn and uid are passed to MilinkOpenIdBindMidReq in this order; since all three
     * are longs, swapping two at a call site still compiles but sends wrong values.
     */
    public static AccountProto.OpenIdBindMidRsp getOpenIdBindMid(Context context, long samsungusn, long usn, long uid, String data, MiAppEntry appDataEntry) {
        AccountProto.OpenIdBindMidRsp connectReq2Rsp = null;

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Long(samsungusn), new Long(usn), new Long(uid), data, appDataEntry}, null,
                changeQuickRedirect, true, 879, new Class[]{Context.class, long.class, long.class, long.class, String.class, MiAppEntry.class}, AccountProto.OpenIdBindMidRsp.class);
        if (patchResult.isSupported) {
            connectReq2Rsp = (AccountProto.OpenIdBindMidRsp)patchResult.result;
        } else {
            connectReq2Rsp = (AccountProto.OpenIdBindMidRsp)new MilinkOpenIdBindMidReq(context,
                    samsungusn, usn, uid, data, appDataEntry).sendRequest();
        }

        if (connectReq2Rsp == null) {
            return null;
        } else {
            return connectReq2Rsp;
        }
    }

    /**
     * Only queries whether a binding exists, so unlike getOpenIdBindMid it takes no uid and no
     * data string.
     */
    public static AccountProto.OpenIdIsBindMidRsp isOpenIdBindMid(Context context, long samsungusn, long usn, MiAppEntry appDataEntry) {
        AccountProto.OpenIdIsBindMidRsp connectReq2Rsp = null;

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Long(samsungusn), new Long(usn), appDataEntry}, null,
                changeQuickRedirect, true, 878, new Class[]{Context.class, long.class, long.class, MiAppEntry.class}, AccountProto.OpenIdIsBindMidRsp.class);
        if (patchResult.isSupported) {
            connectReq2Rsp = (AccountProto.OpenIdIsBindMidRsp)patchResult.result;
        } else {
            connectReq2Rsp = (AccountProto.OpenIdIsBindMidRsp) new MilinkOpenIdIsBindMidReq(context, samsungusn, usn, appDataEntry).sendRequest();
        }

        if (connectReq2Rsp == null) {
            return null;
        } else {
            return connectReq2Rsp;
        }
    }

    /**
     * Builds the init request from just the context and app entry and returns its response, or
     * null.
     */
    public static InitProto.AppUnionSdkInitRsp initAppUnionSdk(Context context, MiAppEntry appDataEntry) {
        InitProto.AppUnionSdkInitRsp connectReq2Rsp = null;

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, appDataEntry}, null,
                changeQuickRedirect, true, 880, new Class[]{Context.class, MiAppEntry.class}, InitProto.AppUnionSdkInitRsp.class);
        if (patchResult.isSupported) {
            connectReq2Rsp = (InitProto.AppUnionSdkInitRsp)patchResult.result;
        } else {
            connectReq2Rsp = (InitProto.AppUnionSdkInitRsp) new MilinkInitReq(context, appDataEntry).sendRequest();

        }

        if (connectReq2Rsp == null) {
            return null;
        } else {
            return connectReq2Rsp;
        }
    }


}
