package com.ralsato.knockout;

/**
 * 构建配置常量
 */
public final class BuildConfigValues {

    /** 链接 */
    public static final String PHOTO_SHARE_URL = "https://share.example/photo?mid=YOUR_MID";

    /** 是否为调试模式 */
    public static final boolean IS_DEBUG = false;

    /** 应用包名 */
    public static final String APPLICATION_ID = "com.ralsato.knockout.free.cn";

    /** 版本号 */
    public static final int VERSION_CODE = 129;

    /** 版本名称 */
    public static final String VERSION_NAME = "6.8.3";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 风味 */
    public static final String FLAVOR_STORE = "none";

    /** 地区风味 */
    public static final String FLAVOR_REGION = "china";

    /** 厂商风味 */
    public static final String FLAVOR_VENDOR = "xiaomi";

    /** 组合风味 */
    public static final String FLAVOR_CHANNEL = "chinaXiaomiNone";
}
