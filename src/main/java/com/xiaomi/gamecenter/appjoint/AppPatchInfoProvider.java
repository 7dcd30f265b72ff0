/*
 * Supplies the patch library's MiPatchInfoProvider with an app id, a test flag, device properties
 * and a fixed version code. getAppId and isTestEnvironment both read SDKConfig.isTestEnv, so they
 * agree on which environment is in use. getProperties first lets a patch redirect answer.
 * Otherwise it encrypts the device OAID with AES and returns it under the key "oaid".
 */
package com.xiaomi.gamecenter.appjoint;

import android.text.TextUtils;

import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.BytesCodec;

import com.xiaomi.gamecenter.appjoint.pay.SDKConfig;
import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class AppPatchInfoProvider implements MiPatchInfoProvider {


    /**
     * Returned by getAppId when SDKConfig.isTestEnv is false; appIdInTest is returned when it is
     * true.
     */
    private static String appIdInProduction = "YOUR_PATCH_PRODUCTION_APP_ID";
    private static String appIdInTest = "YOUR_PATCH_TEST_APP_ID";

    
    /**
     * Passed to the PatchProxy.proxy call in getProperties; when that call reports isSupported,
     * the proxy's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getAppId() {
        String appId;
        if (SDKConfig.isTestEnv) {
            appId = appIdInTest;
        } else {
            appId = appIdInProduction;
        }
        return appId;
    }


    @Override
    public HashMap<String, String> getProperties() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 544, new Class[0], HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        String oaid = AppInfoUtils.getOaid();
        // A null or empty OAID yields null rather than an empty map, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(oaid)) {
            return null;
        }
        HashMap<String, String> properties = new HashMap<>();
        // The OAID is AES-encrypted under the UTF-8 bytes of the key, then BytesCodec turns the
        // cipher bytes into a string for the map.
        properties.put("oaid", BytesCodec.encode(AESEncryption.encrypt(oaid, "YOUR_OAID_AESKEY".getBytes(StandardCharsets.UTF_8))));
        return properties;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public boolean isTestEnvironment() {
        return SDKConfig.isTestEnv;
    }

    @Override
    public String getVersionCode() {
        return "30602";
    }
}
