/*
 * Answers header lookups from the data SDK by key: the two IMEI hashes and the user agent are read
 * from AppInfoUtils fields, the OAID is fetched from AppInfoUtils each time it is asked for, and
 * any other key yields an empty string.
 */
package com.xiaomi.gamecenter.appjoint.report;

import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.HeaderInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class HeaderProvider implements HeaderInfoProvider {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public final String getValue(String key) {
		// When PatchProxy reports isSupported, its result is returned as is and the key switch
		// below never runs.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 940, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// Switching on a String calls hashCode, so a null key throws NullPointerException rather
		// than reaching the default branch.
		switch (key) {
			case "imeiSha1":
				return AppInfoUtils.imeiSha1;
			case "ua":
				return AppInfoUtils.userAgent;
			case "imeiMd5":
				return AppInfoUtils.imeiMd5;
			case "oaid":
				return AppInfoUtils.getOaid();
			default:
				return "";
		}
	}
}
