/*
 * Holds process-wide statistics state: the channel name and the session start timestamp.
 * channelName is copied from AppInfoUtils only after AppInfoUtils.init and StatInitUtils.init both
 * succeed. Until initialize has run, getChannelName returns null.
 */
package com.xiaomi.gamecenter.appjoint;

import android.content.Context;

import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.appjoint.utils.StatInitUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class GeneralStatInfo {

    private static String channelName;
    /**
     * Stays zero until setSessionTime is called; nothing in this class sets it otherwise.
     */
    private static long sessionTime;


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @return 渠道名称
     */
    public static String getChannelName() {
        return channelName;
    }

    /**
     * 会话开启的时间戳
     */
    public static long getSessionTime() {
        return sessionTime;
    }

    /**
     * 设置会话开启的时间戳
     */
    public static void setSessionTime(long time) {
        sessionTime = time;
    }

    /**
     * 初始化数服配置
     */
    public static void initialize(Context context, String appId, String appKey) {
        if (PatchProxy.proxy(new Object[]{context, appId, appKey}, null, changeQuickRedirect, true, 507,
                new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from either init call is printed and swallowed, so initialize never throws
        // to its caller.
        try {
            AppInfoUtils.init(context);

            StatInitUtils.init(context);
            // Assigned last, so it keeps its previous value if either init call throws.
            channelName = AppInfoUtils.channelName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
