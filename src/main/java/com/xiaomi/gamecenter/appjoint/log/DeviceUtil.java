/*
 * Builds device and network description strings. getDeviceInfo joins several system properties
 * into one pipe-separated line and caches it in a static field for the life of the process. The
 * properties are read by reflection on android.os.SystemProperties. getNetworkType maps the active
 * connection to WIFI, 2G, 3G, 4G, the subtype name, or an empty string. Each method first asks
 * PatchProxy and returns its result when the call is reported as supported.
 */
package com.xiaomi.gamecenter.appjoint.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class DeviceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the cached result of getDeviceInfo; it is null until the first call and is never
     * rebuilt afterwards.
     */
    private static String deviceInfo = null;

    /**
     * 无效Imei
     */
    private static final String[] invalidImeis = {null, "", "000000000000000"};

    /**
     * 无效MAC地址
     */
    private static final String[] invalidMacs = {"02:00:00:00:00:00"};

    private static String getMarketName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 678, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts as an empty string, so a reflection failure returns an empty string rather than
        // null.
        String marketName = "";
        Class<?> clz;
        try {
            clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getMethod("get", String.class);
            marketName = (String) getMethod.invoke(clz, "ro.product.marketname");
            // Falls back to the model property when the market name property is empty.
            if (TextUtils.isEmpty(marketName)) {
                marketName = (String) getMethod.invoke(clz, "ro.product.model");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return marketName;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 679, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // context must not be null; the active network may be null when offline, which is handled
        // below.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or disconnected network gives an empty string, the same result as an
        // unrecognised connection type.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String _strNetworkType = networkInfo.getSubtypeName();
            // The case values are the Android TelephonyManager NETWORK_TYPE constants; for
            // example, 13 is LTE and returns 4G.
            switch (networkInfo.getSubtype()) {
                case 11:
                case 7:
                case 4:
                case 2:
                case 1:
                    return "2G";
                case 14:
                case 5:
                case 6:
                case 12:
                case 8:
                case 9:
                case 10:
                case 3:
                case 15:
                    return "3G";
                case 13:
                    return "4G";
            }
            // A subtype not listed above returns its own subtype name, unless that name is one of
            // three 3G technology names, which map to 3G.
            if (!_strNetworkType.equalsIgnoreCase("TD-SCDMA") &&
                    !_strNetworkType.equalsIgnoreCase("WCDMA") &&
                    !_strNetworkType.equalsIgnoreCase("CDMA2000")) {
                return _strNetworkType;
            }
            return "3G";
        }

        return "";
    }

    /**
     * 厂商|机型|系统版本|Rom|SDK版本|设备
     */
    public static String getDeviceInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 676, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The string is built only once; later calls return the cached value even if the
        // properties change.
        if (deviceInfo == null) {
            StringBuilder sb = new StringBuilder();
            // The fields are manufacturer, market name, OS release, build display id, SDK level
            // and device, in that order, each followed by a pipe, so the result ends with a
            // trailing pipe.
            sb.append(getSystemProperty("ro.product.manufacturer")).append("|")
                    .append(getMarketName()).append("|")
                    .append(getSystemProperty("ro.build.version.release")).append("|")
                    .append(getSystemProperty("ro.build.display.id")).append("|")
                    .append(getSystemProperty("ro.build.version.sdk")).append("|")
                    .append(getSystemProperty("ro.product.device")).append("|");
            deviceInfo = sb.toString();
        }
        return deviceInfo;
    }

    private static String getSystemProperty(String propKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{propKey}, null, changeQuickRedirect, true, 677, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret = "";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", String.class);

            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = propKey;

            ret = (String) method.invoke(SystemProperties, arrayOfObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // A null, empty or whitespace-only value, including the result of a reflection failure,
        // becomes the literal "empty", so no field produced by this helper is blank.
        if (ret == null || TextUtils.getTrimmedLength(ret) <= 0) {
            return "empty";
        }
        return ret;
    }
}
