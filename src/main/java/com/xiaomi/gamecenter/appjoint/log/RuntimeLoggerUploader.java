/*
 * Reads a runtime log file line by line, decrypts each line, and collects the session line, upload
 * index, fuid, type and pay/login monitor records from it. Each line is also classified into a
 * tag, a sub-event type and a kill tag, and the lines are joined with "&&" up to a cap of 4194304
 * characters. uploadLog then uses createLogEntity to wrap the text in a JSON log entity, adds
 * monitor data for the pay or login types, and sends it through UploadClient. The file is deleted
 * when its session line does not match the current session id, when nothing was buffered, or after
 * a successful upload; a failed upload leaves it on disk. Every method first calls
 * PatchProxy.proxy and, when that reports supported, returns its result instead of running its own
 * body.
 */
package com.xiaomi.gamecenter.appjoint.log;

import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.URLBase64;

import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * class desc：读取运行日志文件并上报
 */

public class RuntimeLoggerUploader implements Runnable {
    /**
     * Hook consulted at the top of every method through PatchProxy.proxy; the static methods pass
     * null as the target object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Path that run reads and may delete.
     */
    private String filePath;
    /**
     * When true, uploadLog starts superType with "file_log" instead of "runtime", and run appends
     * a marker sentence to the text.
     */
    private boolean fromFile;
    /**
     * Instance state filled from the first "uploadIndex=" line; it is only set while empty, so
     * reusing the same object keeps the earlier value.
     */
    private String uploadIndex = "";

    public RuntimeLoggerUploader(String filePath, boolean fromFile) {
        this.filePath = filePath;
        this.fromFile = fromFile;
    }

    /**
     * Called once per line with the previous result as logTag, so a tag sticks until a later line
     * matches. "login index" is tested before "start pay", so a line holding both yields the login
     * tag. Example: lines "start pay", then "ok" give the pay tag and keep it. Non-matching
     * content turns an empty tag into "other", and empty content returns logTag unchanged.
     */
    public static String resolveTag(String logTag, String logContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logTag, logContent}, null, changeQuickRedirect, true, 718,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(logContent)) {
            if (logContent.contains("login index")) {
                return "MiApp_JointSDK_Login";
            } else if (logContent.contains("start pay")) {
                return "MiApp_JointSDK_Pay";
            } else if (TextUtils.isEmpty(logTag)) {
                return "other";
            }
        }
        return logTag;
    }

    /**
     * Works like resolveTag: the phrases are tested in order, the first match wins, and otherwise
     * the carried-over logType is kept or becomes "other" when empty. Example: "pay failed" after
     * "pay success" changes the result to pay_failed.
     */
    public static String resolveEventType(String logType, String logContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType, logContent}, null, changeQuickRedirect, true, 719,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(logContent)) {
            if (logContent.contains("Login success")) {
                return TYPE_LOGIN_SUCCESS;
            } else if (logContent.contains("Login failed")) {
                return TYPE_LOGIN_FAILED;
            } else if (logContent.contains("pay cancel")) {
                return TYPE_PAY_CANCEL;
            } else if (logContent.contains("pay success")) {
                return TYPE_PAY_SUCCESS;
            } else if (logContent.contains("pay failed")) {
                return TYPE_PAY_FAILED;
            } else if (logContent.contains("pay repeat")) {
                return TYPE_PAY_REPEAT;
            } else if (logContent.contains("pay missing login")) {
                return TYPE_PAY_MISSING_LOGIN;
            } else if (logContent.contains("pay invalid parameter")) {
                return TYPE_PAY_INVALID_PARAMETER;
            } else if (TextUtils.isEmpty(logType)) {
                return "other";
            }
        }
        return logType;
    }

    /**
     * A "binderDied:" line gives "killGame" in either mode; "UIInterruptReport:" gives
     * "mayKillGame" only when fromFile is true; anything else, including empty input, gives "".
     */
    public static String resolveKillTag(String reportLine, boolean fromFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportLine, fromFile ? (byte) 1 : (byte) 0}, null,
                changeQuickRedirect, true, 720, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(reportLine)) {
            return "";
        } else {
            if (reportLine.contains("binderDied:")) {
                return "killGame";
            } else if (fromFile && reportLine.contains("UIInterruptReport:")) {
                return "mayKillGame";
            }
        }
        return "";
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 716, new Class[0], void.class).isSupported) {
            return;
        }
        // A missing or zero-length file returns at once and is left in place.
        File ff = new File(filePath);
        if (!ff.exists() || ff.length() == 0) {
            return;
        }
        String tag = "";
        String subTag = "";
        String killTag = "";
        String type = "";
        String fuid = "";
        String logSession = "";
        // Set once the buffer has reached the cap and passed to uploadLog as strTooLong.
        boolean logLength = false;
        List<MonitorTagData> monitorTags = new LinkedList<>();
        StringBuffer stringBuffer = new StringBuffer();
        LineNumberReader bf = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            bf = new LineNumberReader(new InputStreamReader(fis));
            String line = bf.readLine();
            while (line != null) {
                // decryptLine returns the line unchanged when decryption fails, so plain-text
                // lines still go through the checks below.
                line = decryptLine(line);
                // Only the first line starting with the session id is kept; the later equality
                // check means that line must be exactly the id.
                if (TextUtils.isEmpty(logSession) && line.startsWith(LogConfig.getSessionId())) {
                    logSession = line;
                }
                if (TextUtils.isEmpty(uploadIndex) && line.startsWith("uploadIndex=")) {
                    uploadIndex = line.replace("uploadIndex=", "");
                }
                if (TextUtils.isEmpty(fuid) && line.startsWith("fuid:")) {
                    fuid = line.replace("fuid:", "");
                }
                if (TextUtils.isEmpty(type) && line.startsWith("type:")) {
                    type = line.replace("type:", "");
                }
                // For pay or login report lines, the text after the first '&' is parsed as
                // MonitorTagData. A line with no '&' has indexOf -1, so substring(0) parses the
                // whole line. The length check skips lines that end at that '&'.
                if (line.contains("pay_report") || line.contains("login_report")) {
                    if (line.length() > line.indexOf("&") + 1) {
                        String monitorInfo = line.substring(line.indexOf("&") + 1);
                        MonitorTagData tagdata = new Gson().fromJson(monitorInfo, MonitorTagData.class);
                        if (tagdata != null) {
                            monitorTags.add(tagdata);
                        }
                    }
                }
                // the uploaded text is capped at 4 MB; later lines only mark the log as too long
                if (stringBuffer.length() < 4194304) {
                    stringBuffer.append(line);
                    stringBuffer.append("&&");
                } else {
                    logLength = true;
                }
                // Tag and sub-event carry over from line to line, so their final values come from
                // the last matching line.
                tag = resolveTag(tag, line);
                subTag = resolveEventType(subTag, line);
                Logger.d(Logger.TAG, "tag = " + tag + " subTag = " + subTag);
                killTag = resolveKillTag(line, true);
                line = bf.readLine();
            }
        } catch (IOException e) {
            // A read error ends the loop, but the lines already read are still used below.
            e.printStackTrace();
        } finally {
            try {
                if (bf != null) bf.close();
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A file whose session line was never found, or differs from the current session id, is
        // removed without being uploaded.
        if (!TextUtils.equals(logSession, LogConfig.getSessionId())) {
            ff.delete();
            return;
        }
        // Appends the upload index to the kill tag. Example: "killGame" with index "3" becomes
        // "killGame_3"; an empty kill tag becomes just "3".
        if (!TextUtils.isEmpty(uploadIndex)) {
            if (TextUtils.isEmpty(killTag)) {
                killTag = uploadIndex;
            } else {
                killTag += "_" + uploadIndex;
            }
        }
        // Nothing buffered means nothing to send, so the file is dropped.
        if (TextUtils.isEmpty(stringBuffer)) {
            ff.delete();
            return;
        }
        if (fromFile) {
            stringBuffer.append("this log come form file");
        }

        // A sub-event of "PayResultSucceed" clears the too-long flag, so no "_strTooLong" suffix
        // is added.
        if (TextUtils.equals("PayResultSucceed", subTag)) {
            logLength = false;
        }
        // The file is deleted only when the upload reports success.
        if (uploadLog(stringBuffer.toString(), tag, subTag, killTag, monitorTags, type, fuid, fromFile, logLength, uploadIndex)) {
            ff.delete();
        }
    }

    /**
     * Base64-decodes the line (NO_WRAP), then DES-decrypts it with a key built from a fixed
     * string's UTF-8 bytes. Any exception, such as invalid Base64 or bad padding, returns the
     * input as is. The plaintext bytes are decoded with the platform default charset.
     */
    private String decryptLine(String pLine) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pLine}, this, changeQuickRedirect, false, 721,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            DESKeySpec dks = new DESKeySpec("RuntimeLogWriter".getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            byte[] contentBytes = Base64.decode(pLine, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptBytes = cipher.doFinal(contentBytes);
            return new String(decryptBytes);
        } catch (Exception ex) {
            return pLine;
        }
    }

    /**
     * Removes every space and turns newlines into "&&". It then builds superType from the source,
     * the suffix and the too-long flag. Example: fromFile true, tagSuffix "killGame_3" and
     * strTooLong true give "file_log_killGame_3_strTooLong". An empty tag is replaced by the SDK
     * name as the event. Returns true only on an OK response status.
     */
    public static boolean uploadLog(String log, String tag, String subTag, String tagSuffix, List<MonitorTagData> monitorTags, String type, String fuid, boolean fromFile, boolean strTooLong, String uploadIndex) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{log, tag, subTag, tagSuffix, monitorTags, type, fuid, fromFile ? (byte) 1 : (byte) 0,
                        strTooLong ? (byte) 1 : (byte) 0, uploadIndex}, null, changeQuickRedirect, true, 717,
                new Class[]{String.class, String.class, String.class, String.class, List.class, String.class,
                        String.class, boolean.class, boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        log = log.replaceAll(" ", "").replaceAll("\n", "&&");
        String superType = fromFile ? "file_log" : "runtime";
        if (!TextUtils.isEmpty(tagSuffix)) {
            if (TextUtils.isEmpty(superType)) {
                superType = tagSuffix;
            } else {
                superType += "_" + tagSuffix;
            }
        }
        if (strTooLong) {
            superType += "_strTooLong";
        }
        UploadJsonLogEntity entity = createLogEntity(
                "",
                TextUtils.isEmpty(tag) ? LogConfig.getSdkName() : tag,
                subTag, log, superType,
                fuid, System.currentTimeMillis(), uploadIndex);
        UploadJsonListLogEntity logEntity = new UploadJsonListLogEntity();
        logEntity.getLogList().add(entity);
        // Monitor data is attached only when records were collected and type is exactly "pay" or
        // "login"; any other type sends just the log list.
        if (!monitorTags.isEmpty()) {
            switch (type) {
                case "pay":
                    MonitorData data = new MonitorData(monitorTags, AppInfoUtils.monitorAppId, "sdk_app_pay");
                    logEntity = new UploadJsonPayMonitorEntity(logEntity.getLogList(), data);
                    break;
                case "login":
                    MonitorData data1 = new MonitorData(monitorTags, AppInfoUtils.monitorAppId, "sdk_app_login");
                    logEntity = new UploadJsonPayMonitorEntity(logEntity.getLogList(), data1);
                    break;
            }
        }
        UploadResponse responseData = UploadClient.getInstance().upload(logEntity);
        boolean success = false;
        // A null response and a non-OK status both count as failure.
        if (responseData != null && responseData.status == NetworkSuccessStatus.OK) {
            success = true;
            Logger.d("RuntimeLoggerUploader", "upload success。requestResult" + responseData);
        } else {
            Logger.d("RuntimeLoggerUploader", "upload failure!");
        }
        return success;
    }

    /**
     * Fills one entity from device, process and session data. level arrives empty from uploadLog,
     * and pid/tid belong to the calling thread. A null uploadIndex is stored as "".
     */
    public static UploadJsonLogEntity createLogEntity(
            String level,
            String game,
            String subEvent,
            String message,
            String extra,
            String fuid,
            long time,
            String uploadIndex
    ) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{level, game, subEvent, message, extra, fuid, time, uploadIndex}, null,
                changeQuickRedirect, true, 722,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                        long.class, String.class}, UploadJsonLogEntity.class);
        if (result.isSupported) {
            return (UploadJsonLogEntity) result.result;
        }

        // When non-empty, oaid and message are each AES-encrypted and then URL-safe Base64
        // encoded. If that throws, the plain value is kept and the stack trace is printed.
        String LogOaid = AppInfoUtils.oaid;
        if (!TextUtils.isEmpty(LogOaid)) {
            try {
                LogOaid = URLBase64.a(AESEncryption.b(LogOaid, "".getBytes("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                message = URLBase64.a(AESEncryption.b(message, "".getBytes("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new UploadJsonLogEntity.Builder()
                .setFuid(fuid)
                .setImei(AppInfoUtils.imei)
                .setOaid(LogOaid)
                .setPid(Process.myPid())
                .setTid(Thread.currentThread().getId())
                .setLevel(level)
                .setEvent(game)
                .setSubevent(subEvent)
                .setMsg(message)
                .setMigameDeviceId("")
                .setExtra(extra)
                .setTimestamp(time)
                .setUa(DeviceUtil.getDeviceInfo(LogConfig.getContext()))
                .setVersion(LogConfig.getSessionId())
                .setNetwork(DeviceUtil.getNetworkType(LogConfig.getContext()))
                .setGame(LogConfig.getAppId())
                .setUploadIndex(TextUtils.isEmpty(uploadIndex) ? "" : uploadIndex).build();
    }

    /**
     * Sub-event values returned by resolveEventType for the matching log phrases.
     */
    private final static String TYPE_LOGIN_SUCCESS = "login_succeed";
    private final static String TYPE_LOGIN_FAILED = "login_failed";
    private final static String TYPE_PAY_CANCEL = "pay_cancel";
    private final static String TYPE_PAY_SUCCESS = "pay_success";
    private final static String TYPE_PAY_FAILED = "pay_failed";
    private final static String TYPE_PAY_REPEAT = "pay_repeat";
    private final static String TYPE_PAY_MISSING_LOGIN = "pay_missing_login";
    private final static String TYPE_PAY_INVALID_PARAMETER = "pay_invalid_parameter";
}
