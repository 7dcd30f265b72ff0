/*
 * Runs the SDK initialization check on a background thread and reports the outcome to the
 * platform's callbackHandler as messages with what 100. It sends the request through
 * MessageFactory.initAppUnionSdk and reports events along the way. The response becomes arg1 -2001
 * on success, or -2000 with a reason string on failure. Only a validated response clears
 * MiCommplatform.mInitNotPassed and requests the activity window. An exception is reported with
 * its stack trace and also forwarded as a -2000 message.
 */
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.protocol.MessageFactory;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.appjoint.utils.MiSDKUncaughtExceptionHandler;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.SDKAccountUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import org.xiaomi.gamecenter.milink.msg.InitProto;

public final class InitVerifyThread extends Thread {

	public static ChangeQuickRedirect changeQuickRedirect;
	final MiCommplatform platform;
	final MiAppInfo appInfo;
	final Activity activity;

	public InitVerifyThread(MiCommplatform platform, MiAppInfo miAppInfo, Activity activity) {
		this.platform = platform;
		this.appInfo = miAppInfo;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Installs the SDK handler for this thread, so errors escaping run reach it instead of the
		// default handler.
		Thread.currentThread().setUncaughtExceptionHandler(new MiSDKUncaughtExceptionHandler());
		super.run();
		try {
			// Event 10003 marks the start of the check; 10004, 10005 and 10006 below mark a null
			// response, a non-200 code and a caught exception.
			ReporterUtils.getInstance()
					.report(new ReportInfo.Builder().setEventCode("10003").setType(
							ReportType.LOGIN).build());
			MiAppEntry miAppEntry = new MiAppEntry(appInfo);
			InitProto.AppUnionSdkInitRsp initRspEntity = MessageFactory.initAppUnionSdk(platform.getApplicationContext(), miAppEntry);
			if (null == initRspEntity) {
				ReporterUtils.getInstance()
						.report(new ReportInfo.Builder().setEventCode("10004").setType(
								ReportType.LOGIN).build());
				// With no handler there is nobody to notify, so the thread ends after the report.
				if (platform.callbackHandler == null) {
					return;
				}
				platform.callbackHandler.sendMessage(platform.callbackHandler.obtainMessage(100,
						-2000, -1, "初始化校验请求失败"));
				return;
			} else {
				int retCode = initRspEntity.getRetCode();
				// Any code other than 200 is a failure; the code goes into both the report and the
				// message text, for example 500 gives "错误代码-500".
				if (retCode != 200) {
					ReporterUtils.getInstance().report(
							new ReportInfo.Builder().setEventCode("10005").setType(
									ReportType.LOGIN).setErrorInfo(String.valueOf(retCode)).build());
					if (platform.callbackHandler == null) {
						return;
					}
					platform.callbackHandler.sendMessage(platform.callbackHandler.obtainMessage(100,
							-2000, -1, "错误代码-" + String.valueOf(retCode)));
					return;
				}
				// Checked before the validation flag is read, so with no handler mInitNotPassed
				// stays unchanged and no window is requested.
				if (platform.callbackHandler == null) {
					return;
				}
				boolean validResult = initRspEntity
						.getValidateResult();
				if (validResult) {
					// Set before the success message is queued, so code handling -2001 already
					// sees the check as passed.
					MiCommplatform.mInitNotPassed = false;
					platform.callbackHandler.sendMessage(platform.callbackHandler.obtainMessage(100,
							-2001, -1));
					SDKAccountUtil.requestActivityWindow(activity, new MiAppEntry(appInfo));
				} else {
					platform.callbackHandler.sendMessage(platform.callbackHandler.obtainMessage(100,
							-2000, -1, "初始化校验未通过"));
				}
				return;
			}
		} catch (Throwable e) {
			String stackTrace = Log.getStackTraceString(e);
			ReporterUtils.getInstance()
					.report(new ReportInfo.Builder().setEventCode("10006").setType(
							ReportType.LOGIN).setErrorInfo(stackTrace).build());
			Logger.error(Logger.TAG, "初始化catch:" + stackTrace);
			// Read once into a local, so the null check and the send use the same reference.
			Handler callbackHandler = platform.callbackHandler;
			if (callbackHandler != null) {
				callbackHandler.sendMessage(callbackHandler.obtainMessage(100,
						-2000, -1, "catch:" + stackTrace));
				return;
			}
		}
	}
}
