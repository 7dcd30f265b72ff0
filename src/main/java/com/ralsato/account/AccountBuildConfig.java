/*
 * Constant build metadata for the account module: a release, non-debug build of a combined flavor
 * whose two parts are also listed, plus an opaque encoded string.
 */
package com.ralsato.account;

public final class AccountBuildConfig {

    public static final String APPLICATION_ID = "com.ralsato.account";
    public static final String BUILD_TYPE = "release";
    /**
     * Joins FLAVOR_CHINA and FLAVOR_XIAOMI in camel case, so the two constants below must stay
     * consistent with it.
     */
    public static final String FLAVOR = "chinaXiaomi";
    public static final boolean DEBUG = false;

    public static final String FLAVOR_CHINA = "china";
    public static final String FLAVOR_XIAOMI = "xiaomi";

    public static final String ENCODED_BLOB = "iBkhsXOS/pkh+toM99qpW/yeAq4BhFeB2YGegwDiiDDR6MyA5EmEtbG11fAupqQs3it3yJ1deKPeb/3tp5wPf2jJ+S5ORhu7lhpl4KVStf3cRwzmMZ/TKup1OxTE8A85PSPmBtJufaCLCdWGyCLDgy+SlQnrcEjjJwidUTtOIGrc0CYozIuwDBd6wIgb2wN/YGzjMJ4Lr6LyU8XJIDivZXXAJVMU1cTMCjejV2R0EsX3b3PSG3WqwgvrJ6F2i42KN93wAnm2MA3K6HUyP/qjjmfoIzqAukZ/+sDJa5QH3XCodSCAawWk76vqfe0VorCf";
}
