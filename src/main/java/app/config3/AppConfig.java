/*
 * Central store of constants shared across the app: request codes, third-party app IDs, download
 * addresses, storage directory names, type tags and size limits. Most fields are static final, but
 * the directory and file names, the blend-mode key and the seven boolean flags are plain public
 * statics, so any code can reassign them and every reader sees the change.
 */
package app.config3;

/**
 * 常量存储类
 */

public class AppConfig {

    public static final int REQUEST_CODE_PICK = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final String APP_NAME = "knockout";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_ID_ALT = "YOUR_QQ_APP_ID_ALT";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Built by string concatenation at compile time, so the query name here is exactly APP_NAME;
     * the global variant appends "_global", giving knockout_global.
     */
    public static final String DOWNLOAD_URL = "https://www.vendor.example/app_download?name=" + APP_NAME;
    public static final String DOWNLOAD_URL_GLOBAL = "https://www.vendor.example/app_download?name=" + APP_NAME + "_global";

    public static final String SUBSCRIPTION_TAG = "Subscription";

    public static final String ICON_URL = "https://pp.myapp.com/ma_icon/0/icon_53273368_1558323117/96";

    /**
     * Holds the same string as VipKeys.VIP_MONTH_KEY, but the two are separate constants, so
     * editing one leaves the other unchanged.
     */
    public static final String VIP_MONTH_KEY = "vip_month";

    public static final String OSS_BASE_URL = "https://storage.vendor.example/";
    public static final int ITEM_COUNT = 5;
    public static final int GRID_SPAN = 6;
    public static final int MONTHS_PER_YEAR = 12;
    public static final String CONFIG_KEY = "android_config";
    public static final String USER_HEAD_BITMAP_KEY = "USER_HEAD_BITMAP";
    public static String FILTER_FILE_NAME = "filter.json";

    /**
     * CACHE_PATH_NAME and CACHE_DIR_NAME both start as "cache" but are independent mutable fields;
     * reassigning one does not affect the other.
     */
    public static String CACHE_PATH_NAME = "cache";
    public static final String AI_DEL_OBJECT_FILE = "AiDelObject.json";

    public static String MASK_DIR_NAME = "mask";
    public static String CACHE_DIR_NAME = "cache";
    public static String EFFECT_DIR_NAME = "effect";
    public static String FILES_DIR_NAME = "files";

    public static final String TYPE_CUSTOM = "CUSTOM";
    public static final String TYPE_SUB = "SUB";
    public static final int MAX_ITEMS = 10;
    public static String BLEND_MODE_KEY = "blend_mode";
    /**
     * Mutable global flags that start false, since Java zero-initializes static booleans; nothing
     * here synchronizes them.
     */
    public static boolean flagOne;
    public static boolean flagTwo;
    public static boolean flagThree;
    public static boolean flagFour;
    public static boolean flagFive;
    public static boolean flagSix;
    public static boolean flagSeven;
}
