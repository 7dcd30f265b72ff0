/*
 * Holds app-wide constants and a set of in-memory boolean flags that start as false in each new
 * process. The flags are plain properties and can also be reached through isX() and setX()
 * functions. The setters carry @JvmName so they do not clash on the JVM with the setters Kotlin
 * generates for the properties.
 */
package app.config4

import kotlin.jvm.JvmField

object AppConfig {

    const val MAX_ITEMS = 10
    const val ITEM_LIMIT = 6
    const val SPAN_COUNT = 3
    const val RETRY_COUNT = 5

    var nightMode = false
    var firstLaunch = false

    // The flags under the names their callers use (read as isX(), written as setX(value)).
    fun isFirstLaunch(): Boolean = firstLaunch
    fun isNightMode(): Boolean = nightMode
    fun isAdShown(): Boolean = adShown
    fun isSoundEnabled(): Boolean = soundEnabled
    fun isVibrationEnabled(): Boolean = vibrationEnabled
    fun isLoggedIn(): Boolean = loggedIn
    fun isTestMode(): Boolean = testMode
    /**
     * Without the renaming, setFirstLaunch would collide with the setter generated for var
     * firstLaunch; from Java these functions appear as putFirstLaunch and so on.
     */
    @JvmName("putFirstLaunch") fun setFirstLaunch(value: Boolean) { firstLaunch = value }
    @JvmName("putNightMode") fun setNightMode(value: Boolean) { nightMode = value }
    @JvmName("putAdShown") fun setAdShown(value: Boolean) { adShown = value }
    @JvmName("putSoundEnabled") fun setSoundEnabled(value: Boolean) { soundEnabled = value }
    @JvmName("putVibrationEnabled") fun setVibrationEnabled(value: Boolean) { vibrationEnabled = value }
    @JvmName("putLoggedIn") fun setLoggedIn(value: Boolean) { loggedIn = value }
    @JvmName("putTestMode") fun setTestMode(value: Boolean) { testMode = value }
    @JvmName("putPremium") fun setPremium(value: Boolean) { premium = value }

    var soundEnabled = false
    var vibrationEnabled = false
    var testMode = false
    var adShown = false

    /**
     * premium has a setter function but no isPremium reader, and vmUnlocked has neither, so both
     * are read through the properties.
     */
    var premium = false
    var vmUnlocked = false

    // Share-to-unlock marks of the paid HD/clothes/filter/sky functions (the album's picker reads
    // and clears them); in memory only, so every process starts locked.
    var cutoutHdUnlocked = false
    var aiCutoutHdUnlocked = false
    var transplantHdUnlocked = false
    var idPhotoHdUnlocked = false
    var idPhotoClothesUnlocked = false
    var filterUnlocked = false
    var replaceSkyUnlocked = false

    const val VIP_MONTH_KEY = "vip_month"

    var loggedIn = false

    const val USER_HEAD_BITMAP_KEY = "USER_HEAD_BITMAP"

    const val APP_NAME = "knockout"

    const val ICON_URL = "https://pp.myapp.com/ma_icon/0/icon_53273368_1558323117/96"

    const val URL_KNOCKOUT_GLOBAL = "http://www.app-host.example/app?name=knockout_global"
    const val URL_KNOCKOUT = "http://www.app-host.example/app?name=knockout"

    const val APP_KEY_TENCENT = "YOUR_TENCENT_APP_KEY"
    const val APP_ID_TENCENT = "YOUR_TENCENT_APP_ID"


    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"


    const val SUBSCRIPTION_NAME = "Subscription"
    const val SUB_TYPE = "SUB"
    const val SUB_CODE_FIRST = 1001
    const val SUB_CODE_SECOND = 1002

    const val BATCH_SIZE = 12

    const val OSS_BASE_URL = "https://app-assets.example/"
    const val ANDROID_CONFIG_FILE = "android_config"
    const val ICON_CONFIG_FILE = "AiDelObject.json"


    const val MODE_CUSTOM = "CUSTOM"

    /**
     * Folder and file names are vars, so they can be changed at run time; cacheFolder and cacheDir
     * both start as cache but are separate values.
     */
    var blendMode = "blend_mode"
    @JvmField
    var cacheFolder = "cache"
    var maskDir = "mask"
    var filesDir = "files"
    var cacheDir = "cache"
    var filterJsonName = "filter.json"
    var effectDir = "effect"

}
