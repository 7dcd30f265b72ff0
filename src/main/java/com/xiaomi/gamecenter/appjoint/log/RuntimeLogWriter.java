/*
 * Runs as a consumer that drains queued log messages into a local file and then passes the
 * collected text to RuntimeLoggerUploader. Producers call addLog to queue messages and finish to
 * signal the end. run keeps polling until finish has been called and the queue is empty, so
 * messages queued before finish are still handled. Most file lines are DES-encrypted and
 * Base64-encoded before they are appended, while a plain-text copy builds up in a buffer for
 * upload. The file is deleted after a successful upload or when uploading is disabled.
 */
package com.xiaomi.gamecenter.appjoint.log;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class RuntimeLogWriter implements Runnable {
    private String logPath;
    private LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue<>();
    /**
     * Set by finish; the loop in run ends only after this is true and the queue is empty.
     */
    private boolean finished = false;

    private String uploadIndex;
    private static final String DES_KEY = "RuntimeLogWriter";
    private String logType;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RuntimeLogWriter(String logPath, String uploadIndex, String logType) {
        this.logPath = logPath;
        this.uploadIndex = uploadIndex;
        this.logType = logType;
    }

    /**
     * Encrypts the text it is given; on any failure it returns the input unchanged, so that line
     * is written in plain text.
     */
    private String encryptDes(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 701, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            DESKeySpec dks = new DESKeySpec(DES_KEY.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            byte[] encryptData = cipher.doFinal(key.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line, which the newline-separated file format
            // depends on.
            return Base64.encodeToString(encryptData, Base64.NO_WRAP);
        } catch (Exception e) {
            return key;
        }


    }

    private void deleteLogFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new File(logPath).delete();
    }

    public final String getLogPath() {
        return logPath;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same timestamp is used in the file header and at the start of the upload buffer.
        String curTime = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.getDefault()).format(new Date());

        appendToFile(logPath, encryptDes("uploadIndex=" + uploadIndex) + "\n");
        appendToFile(logPath, encryptDes(curTime) + "\n");
        // The session id and type lines are written unencrypted, unlike the two header lines above
        // them.
        appendToFile(logPath, LogConfig.getSessionId() + "\n");
        appendToFile(logPath, "type:" + logType + "\n");

        StringBuffer buffer = new StringBuffer();
        // Fields in the upload buffer are separated by "&&", for example
        // uploadIndex=7&&time&&msg1&&msg2&&.
        buffer.append("uploadIndex=").append(uploadIndex).append("&&");
        buffer.append(curTime).append("&&");

        List<MonitorTagData> totalTags = new LinkedList<>();
        String tag = "", killTag = "", eventCode = "";
        boolean isReachMaxSize = false;
        // The timed poll lets the loop check the finished flag again every 100 ms instead of
        // blocking on an empty queue.
        while (!finished || messageQueue.size() != 0) {
            String msg = null;
            try {
                // An interrupt leaves msg null, and the loop simply polls again.
                msg = messageQueue.poll(100L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                //ignore
            }
            if (!TextUtils.isEmpty(msg)) {
                //打点带tags的msg数据
                if (msg.contains("pay_report") || msg.contains("login_report")) {
                    int endIndex = msg.length();
                    int startIndex = msg.indexOf("&") + 1;
                    if (endIndex > startIndex) {
                        String tagDataJson = msg.substring(startIndex);
                        Gson gson = new Gson();
                        MonitorTagData monitorTagData = gson.a(tagDataJson, MonitorTagData.class);
                        if (monitorTagData != null) {
                            totalTags.add(monitorTagData);
                        }
                    }
                }
                // The limit is 4194304 characters (4 × 1024 × 1024). Length is checked before
                // appending, so the last message accepted can push the buffer past the limit.
                // After that, later messages are neither written nor buffered, and isReachMaxSize
                // records this.
                if (buffer.length() < 4194304L) {
                    // A fuid line, with the fuid read again each time, comes before each message
                    // line.
                    appendToFile(logPath, encryptDes("fuid:" + LogConfig.getFuid()) + "\n");
                    appendToFile(logPath, encryptDes(msg) + "\n");
                    buffer.append(msg).append("&&");
                } else {
                    isReachMaxSize = true;
                }
                // The tag and event code are updated for every message, even one past the size
                // limit, while killTag keeps only the value from the last message.
                tag = RuntimeLoggerUploader.resolveTag(tag, msg);
                eventCode = RuntimeLoggerUploader.resolveEventType(eventCode, msg);
                killTag = RuntimeLoggerUploader.resolveKillTag(msg, false);
            }
        }

        // Example: killTag "k" with uploadIndex "3" becomes "k_3"; an empty killTag becomes just
        // "3".
        if (!TextUtils.isEmpty(uploadIndex)) {
            if (TextUtils.isEmpty(killTag)) {
                killTag = uploadIndex;
            } else {
                killTag += "_" + uploadIndex;
            }
        }
        if (StatisticsManager.getInstance().isUploadEnabled()) {
            String message = buffer.toString();
            //登录成功的日志不做此项判断
            boolean isCheckPermission = true;
            // For login success events, the size-limit argument is false no matter what
            // isReachMaxSize holds.
            if ("Login_succeed".equalsIgnoreCase(eventCode)) {
                isCheckPermission = false;
            }
            if (!TextUtils.isEmpty(message)) {
                // The local file is kept when uploadLog returns false.
                if (RuntimeLoggerUploader.uploadLog(message, tag, eventCode, killTag, totalTags, logType, Long.toString(LogConfig.getFuid()), false, (isCheckPermission && isReachMaxSize), uploadIndex)) {
                    deleteLogFile();
                }
            }
        } else {
            // When uploads are disabled, the local file is discarded.
            deleteLogFile();
        }
    }

    /**
     * 向本地队列添加日志消息
     */
    public final void addLog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 697, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The queue was created without a capacity, so offer does not block the caller.
        messageQueue.offer(message);
    }

    /**
     * 标记日志写入结束
     */
    public final void finish() {
        // run stops only after it sees both this flag and an empty queue, so messages added
        // shortly after this call may still be written.
        finished = true;
    }

    private void appendToFile(String fullFileName, String content) {
        if (PatchProxy.proxy(new Object[]{fullFileName, content}, this, changeQuickRedirect, false, 699, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileWriter writer = null;

        try {
            File file = new File(logPath);
            // The file at logPath is created on the first write; later writes append to it.
            if (!file.exists()) {
                file.createNewFile();
            }

            writer = new FileWriter(fullFileName, true);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
