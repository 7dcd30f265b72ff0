// Stand-in for com.xiaomi.gamecenter.appjoint.protocol.ProDefine, part of the Xiaomi game-center SDK (vendor) that no registry serves:
// only the members that the project calls.
package com.xiaomi.gamecenter.appjoint.protocol;

public class ProDefine {
    public static final String CACHE_FILE_PREFIX = "";
    public static final String ENCRYPTION_KEY = "";
    public static final String KEY_EXPIRE_TIME = "";
    public static final String KEY_OPEN_ID = "";
    public static final String KEY_SECURITY = "";
    public static final String KEY_SERVICE_TICKET = "";
    public static final String KEY_SERVICE_TOKEN = "";
    public static final String KEY_SESSION_KEY = "";
    public static final String KEY_USER_ID = "";
    public static final String LOGIN_AES_KEY = "";
    public static final String LOGIN_METHOD_NAME = "";
    public static final String OPEN_ID_AES_KEY = "";
    public static final String OPEN_ID_BIND_METHOD_NAME = "";
    public static final String TOKEN_SEPARATOR = "";
}
