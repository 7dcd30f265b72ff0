/*
 * Holds a parsed service token and keeps one copy in a single static memory slot tagged with its
 * account type, plus an AES-encrypted copy in a per-type file. saveFromJson parses the JSON, fills
 * the slot and writes the file. getByPackage maps a package to its account type and returns the
 * slot only when the types match. clear and clearByPackage delete that type's file and empty the
 * slot. Each static method first consults PatchProxy and skips its own body when the proxy reports
 * isSupported.
 */
package com.xiaomi.gamecenter.appjoint.protocol;

import android.text.TextUtils;

import cn.com.wali.basetool.utils.AESEncryption;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.AccountType;
import com.xiaomi.gamecenter.appjoint.utils.PackgeInfoHelper;
import com.xiaomi.gamecenter.appjoint.utils.NetworkUtils2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public final class ServiceToken {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by saveFromJson from the matching ProDefine keys; optString turns absent keys into
     * empty strings rather than null.
     */
    String userId;
    String serviceToken;
    String security;
    String sessionKey;
    String openId;
    String serviceTicket;
    /**
     * Read with optLong, so it is 0 when the key is missing or not numeric.
     */
    long expireTime;

    /**
     * cachedType and cachedToken form one slot: both are set together in saveFromJson and cleared
     * together in clear, and a lookup needs both to be non-null.
     */
    private static AccountType cachedType;
    private static ServiceToken cachedToken;

    public static ServiceToken getByPackage(String packageName) {

        // boolean arguments are handed to the patch proxy boxed as Byte
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{packageName, (byte) 1}, null, changeQuickRedirect, true, 900,
                new Class[]{String.class, boolean.class}, ServiceToken.class);
        if (patchResult.isSupported) {
            return (ServiceToken)patchResult.result;
        } else {

            // A null or empty name returns null before any account-type lookup.
            if (TextUtils.isEmpty(packageName)) {
                return null;
            }
            AccountType type = PackgeInfoHelper.getInstance().getAccountType(packageName);

            return getByPackage(type, true);
        }
    }

    private static ServiceToken getByPackage(AccountType type, boolean appJoint) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{type, (byte) (appJoint ? 1 : 0)}, null, changeQuickRedirect, true, 901,
                new Class[]{AccountType.class, boolean.class}, ServiceToken.class);
        if (patchResult.isSupported) {
            return (ServiceToken)patchResult.result;
        } else {

            // Matches by enum ordinal, so a token saved under one account type is never returned
            // for another. Only memory is checked, so in a new process this returns null until
            // saveFromJson runs.
            if (cachedType != null && cachedToken != null && cachedType.ordinal() == type.ordinal()) {
                return cachedToken;
            }

            return null;
        }
    }

    private static File getCacheFile(AccountType type) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 906,
                new Class[]{AccountType.class}, File.class);
        if (patchResult.isSupported) {
            return (File)patchResult.result;
        } else {

            // For an account type with ordinal 2 the name is CACHE_FILE_PREFIX followed by
            // "type_2"; reordering the enum would point existing files at a different type.
            String name = ProDefine.CACHE_FILE_PREFIX + "type_" + type.ordinal();
            return new File(MiCommplatform.getInstance().getApplicationContext().getFilesDir(), name);
        }
    }


    public final String getUserId() {
        return userId;
    }

    /**
     * The exact JSON string passed to saveFromJson, kept alongside the parsed fields.
     */
    public final String getRawToken() {
        return rawToken;
    }

    public final String getSecurity() {
        return security;
    }

    String rawToken;


    public static ServiceToken saveFromJson(String jsonStr, AccountType type) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonStr, type}, null, changeQuickRedirect, true, 902,
                new Class[]{String.class, AccountType.class}, ServiceToken.class);
        if (patchResult.isSupported) {

            return (ServiceToken)patchResult.result;
        } else {

            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            ServiceToken result = null;
            try {
                // Created after parsing, so on malformed JSON the error is logged and the caller
                // gets null, which is not cached.
                JSONObject obj = new JSONObject(jsonStr);
                result = new ServiceToken();
                result.userId = obj.optString(ProDefine.KEY_USER_ID);
                result.serviceToken = obj.optString(ProDefine.KEY_SERVICE_TOKEN);
                result.security = obj.optString(ProDefine.KEY_SECURITY);
                result.sessionKey = obj.optString(ProDefine.KEY_SESSION_KEY);
                result.openId = obj.optString(ProDefine.KEY_OPEN_ID);
                result.serviceTicket = obj.has(ProDefine.KEY_SERVICE_TICKET) ? obj.optString(ProDefine.KEY_SERVICE_TICKET) : "";
                result.expireTime = obj.optLong(ProDefine.KEY_EXPIRE_TIME);
                result.rawToken = jsonStr;

                // The slot is filled before the disk write, and myEncrypt swallows its own
                // encryption and I/O errors, so the token stays usable in memory even if writing
                // the file fails.
                ServiceToken.cachedToken = result;
                ServiceToken.cachedType = type;


                //加密缓存
                myEncrypt(jsonStr, type);
            } catch (Exception e) {
                Logger.error(Logger.TAG, Logger.getStackTraceString(e));
            }

            return result;
        }
    }

    private static void myEncrypt(String jsonStr, AccountType type) {

        if (!PatchProxy.proxy(new Object[]{jsonStr, type}, null, changeQuickRedirect, true, 905,
                new Class[]{String.class, AccountType.class}, void.class).isSupported) {

            File tempFile = getCacheFile(type);
            if (tempFile != null) {
                // The plaintext is the device id, the separator and then the JSON, converted to
                // bytes with the platform default charset.
                byte[] tmp = (NetworkUtils2.getDeviceId(MiCommplatform.getInstance().getApplicationContext()) + ProDefine.TOKEN_SEPARATOR + jsonStr).getBytes();
                RandomAccessFile saveFile = null;
                try {
                    byte[] tp = AESEncryption.encrypt(tmp, ProDefine.ENCRYPTION_KEY.getBytes());
                    // Mode "rw" creates the file if it is missing and writes from the start
                    // without truncating.
                    saveFile = new RandomAccessFile(tempFile, "rw");
                    saveFile.write(tp);
                    // Cuts the file to the ciphertext length so bytes from a longer earlier token
                    // do not trail the new one.
                    saveFile.setLength(tp.length);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        saveFile.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 清除cache
     */
    public static void clearByPackage(String pn) {

        if (!PatchProxy.proxy(new Object[]{pn}, null, changeQuickRedirect, true, 904,
                new Class[]{String.class}, void.class).isSupported) {

            // Resolves the package to its account type and delegates to clear.
            AccountType type = PackgeInfoHelper.getInstance().getAccountType(pn);
            clear(type);
        }
    }

    /**
     * 清除cache
     */
    public static void clear(AccountType type) {

        if (!PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 903,
                new Class[]{AccountType.class}, void.class).isSupported) {
            File tempFile = getCacheFile(type);
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            // The slot is emptied whatever type it held, so clearing one type also drops a cached
            // token of another type.
            ServiceToken.cachedToken = null;
            ServiceToken.cachedType = null;
        }
    }
}
