/*
 * Keeps the SDK's analytics reporting state in static fields and sends events through DataSDK and
 * SdkInitializer. initDataSdk builds an HBean header from the device, locale, channel and app info
 * and passes it, together with a HeaderProvider, to DataSDK. init then renews the trace id,
 * creates the page queue and caches DataSDK's header and the socket touch id. Event reports become
 * ReportEventTask or ReportItemsTask runnables posted to one background HandlerThread, so they run
 * in the order they were posted and never on the caller's thread. sendStat instead builds a flat
 * key/value map and passes it to SdkInitializer. Every public method first asks PatchProxy whether
 * to skip its body.
 */
package com.xiaomi.gamecenter.appjoint.report;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.gamecenter.appjoint.GeneralStatInfo;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.log.DebugUtils;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.AndroidUtils;
import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.appjoint.utils.OSUtils;
import com.xiaomi.gamecenter.appjoint.utils.SdkInitializer;
import com.xiaomi.gamecenter.appjoint.utils.SocketTouch;
import com.xiaomi.gamecenter.appjoint.utils.StatInitUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 功能：数据上报
 * 内容：三类数据，页面，页面下的item数据，header信息
 */
public class ReportData {

	/**
	 * Also used as the name of the worker thread below, so report work shows up under this tag in
	 * thread dumps.
	 */
	private static final String TAG = Logger.TAG_PREFIX + ".ReportData";

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Null until init copies it from DataSDK.getHeader; updateHeader then changes that same object
	 * in place.
	 */
	private static HBean mHeader;

	/**
	 * Only the static setters in this class write the last and current page; nothing here reads
	 * them back.
	 */
	private static PageBean lastPage; //保存上一次页面
	private static PageBean curPage; //保存当前页面

	private static EventBean currentEvent;

	/**
	 * Null until init runs, and each later init replaces it with a new empty queue. getPageQueue
	 * hands it out as a raw type.
	 */
	private static ConcurrentLinkedQueue<PageBean> pageQueue;

	/**
	 * Set by initDataSdk. sendStat reads it for the channel id and app version, so before
	 * initDataSdk those lookups receive null.
	 */
	private static Context context;

	/**
	 * Stays empty until init asks SocketTouch for an id.
	 */
	private static String socketTouchId = "";

	/**
	 * Started once in the static block when the class loads. The handler is bound to this thread's
	 * Looper, so every posted task runs one at a time on this thread.
	 */
	private static HandlerThread workThread = new HandlerThread(TAG);

	private static Handler workHandler;

	static {
		//开启子线程
		workThread.start();
		//生成handler
		workHandler = new Handler(workThread.getLooper());
	}


	/**
	 * Stores the event and returns the same reference, which lets a caller assign and use it in
	 * one expression.
	 */
	public static EventBean setCurrentEvent(EventBean currentEvent) {
		return ReportData.currentEvent = currentEvent;
	}

	/**
	 * 功能：包含Header信息
	 **/
	public static HBean getHeader() {
		return mHeader;
	}


	/**
	 * 功能：当前页面数据
	 **/
	public static PageBean getCurPage() {
		return curPage;
	}

	public static EventBean getCurrentEvent() {
		return currentEvent;
	}


	public static ConcurrentLinkedQueue getPageQueue() {
		return pageQueue;
	}


	public static String getTag() {
		return ReportData.TAG;
	}

	public static String getSocketTouchId() {
		return socketTouchId;
	}

	public static PageBean getLastPage() {
		return lastPage;
	}

	public static PageBean setCurPage(PageBean curPage) {
		return ReportData.curPage = curPage;
	}

	public static PageBean setLastPage(PageBean lastPage) {
		return ReportData.lastPage = lastPage;
	}

	public static void init() {

		// When the proxy handles the call, none of the reset steps below run.
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 913, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		DataSDK.updataTraceId();
		// A new queue here drops any pages collected before this call.
		pageQueue = new ConcurrentLinkedQueue<>();
		mHeader = DataSDK.getHeader();
		socketTouchId = SocketTouch.getTouchId();
	}

	/**
	 * 上报事件，其余参数为空
	 */
	public static void reportBasic(String packageName,
								   String dataType, String eventName,
								   String pageId, MiAppEntry appEntry) {
		if (PatchProxy.proxy(new Object[]{packageName, dataType, eventName, pageId, appEntry}, null, changeQuickRedirect, true, 928, new Class[]{String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
			return;
		}
		// The fuid, event id and extra fields are passed as null, and so is the item list further
		// down the chain.
		reportEvent(packageName, dataType, eventName, pageId, null, null, null, appEntry);
	}


	/**
	 * 初始化DataSDK及header信息
	 */
	public static void initDataSdk(Application application, MiAppInfo appInfo) {
		// Stores the context before the try block, so sendStat has it even if building the header
		// fails.
		if (PatchProxy.proxy(new Object[]{application, appInfo}, null, changeQuickRedirect, true, 912, new Class[]{Application.class, MiAppInfo.class}, Void.TYPE).isSupported) {
			return;
		}

		context = application;
		HBean hBean = new HBean();

		// Any Throwable thrown while filling the header is printed and then ignored. The finally
		// block still initializes DataSDK with whichever fields were set before the failure.
		try {
			DataSDK.setLogEnabled(DebugUtils.isLogDebug());

			DataSDK.initHeader(new HeaderProvider());

			/**
			 * 业务标识
			 */
			hBean.setSdkType(2);
			/**
			 *android 版本
			 */
			hBean.setAndroid(Build.VERSION.RELEASE);
			// The OS string joins the ROM enum name, the base version and the version with "|". A
			// negative base version or a null version is left out, so a ROM named R with base
			// version 10 and a null version gives "R|10".
			OSUtils.ROM rom = OSUtils.getRom();

			/**
			 * 格式：ROM名|基础版本|版本
			 */
			hBean.setOs(rom.name() + (rom.getBaseVersion() < 0 ? "" : ("|" + rom.getBaseVersion())) + (rom.getVersion() == null ? "" : ("|" + rom.getVersion())));
			/**
			 *国家
			 */
			hBean.setRegion(application.getResources().getConfiguration().locale.getCountry());
			/**
			 *时区
			 */
			hBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

			/**
			 * 渠道
			 */
			hBean.setCid(AppInfoUtils.getChannelId(application));
			/**
			 *oaid，为空时不设置
			 */
			if (!TextUtils.isEmpty(AppInfoUtils.getOaid())) {
				// The OAID is set only when it is non-empty, so an empty OAID leaves the field
				// unset.
				hBean.setOaid(AppInfoUtils.getOaid());
			}

			/**
			 * imei md5
			 */
			hBean.setImeiMd5(AppInfoUtils.imeiMd5);
			/**
			 * imei sha1
			 */
			hBean.setImeiSha1(AppInfoUtils.imeiSha1);
			/**
			 * imei sha2
			 */
			hBean.setImeiSha2(AppInfoUtils.imeiSha2);

			// The developer app id is copied only when appInfo is non-null. Otherwise the header
			// is sent without it.
			if (appInfo != null) {
				/**
				 * MiAppInfo类中输入的appId
				 */
				hBean.setDevAppId(appInfo.getAppId());
			}
			// ua
			hBean.setUa(AppInfoUtils.userAgent);
			// The union id has its own try block, so a failure here is printed and the log line
			// below still runs.
			try {
				hBean.setUnionId(StatInitUtils.getInstance().getUnionId());
			} catch (Exception e) {
				e.printStackTrace();
			}

			Logger.log(TAG, "initDataSDK  " + application);
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// DataSDK is initialized and sending is turned on even when building the header threw.
			// Exceptions from these two calls are swallowed with no log.
			try {
				DataSDK.initDataSDK(application, hBean);
				DataSDK.allowSend(true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 上报事件
	 */
	synchronized private static void reportEvent(String packageName,
												 String dataType, String eventName,
												 String pageId, String fuid, String eventId, String extra, MiAppEntry appEntry) {
		// Synchronized on the ReportData class. It only forwards to enqueueTask with a null item
		// list, so the report itself still runs later on the worker thread.
		if (PatchProxy.proxy(new Object[]{packageName, dataType, eventName, pageId, fuid, eventId, extra, appEntry}, null, changeQuickRedirect, true, 916, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
			return;
		}
		enqueueTask(packageName, dataType, eventName, pageId, fuid, eventId, extra, appEntry, null);
	}


	/**
	 * Refreshes the time, network type and fuid of the shared header before a report.
	 */
	public static void updateHeader(MiAppEntry appEntry) {
		if (PatchProxy.proxy(new Object[]{appEntry}, null, changeQuickRedirect, true, 938, new Class[]{MiAppEntry.class}, Void.TYPE).isSupported) {
			return;
		}

		if (PatchProxy.proxy(new Object[]{appEntry}, null, changeQuickRedirect, true, 918, new Class[]{MiAppEntry.class}, Void.TYPE).isSupported) {
			return;
		}
		// If init has not run, mHeader is null. The resulting NullPointerException is caught and
		// printed, and nothing is updated.
		try {
			mHeader.setLocalTime(System.currentTimeMillis());
			Context context = MiCommplatform.getInstance().getApplicationContext();
			mHeader.setNetwork(AppInfoUtils.getNetworkType(context));

			long startStamp = GeneralStatInfo.getSessionTime();
			// The fuid is replaced only by a positive session start time. A value of zero or less
			// leaves the previous fuid in the header.
			if (startStamp > 0) {
				mHeader.setFuid(String.valueOf(startStamp));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 除packageName外参数都为空
	 * @param packageName
	 * @param appEntry
	 */
	public static void reportSimple(String packageName, MiAppEntry appEntry) {
		if (PatchProxy.proxy(new Object[]{packageName, appEntry}, null, changeQuickRedirect, true, 931, new Class[]{String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
			return;
		}
		reportEvent(packageName, null, null, null, null, null, null, appEntry);

	}

	/**
	 * 上报事件，dataType 为空
	 * @param packageName
	 * @param appEntry
	 * @param fuid
	 * @param eventName
	 * @param pageId
	 */
	public static void reportWithAttributes(String packageName, MiAppEntry appEntry, String fuid, String eventName, String pageId) {
		if (PatchProxy.proxy(new Object[]{packageName, appEntry, fuid, eventName, pageId}, null, changeQuickRedirect, true, 932, new Class[]{String.class, MiAppEntry.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		reportEvent(packageName, null, eventName, pageId, fuid, null, null, appEntry);
	}


	/**
	 * 发送业务统计
	 *
	 * @param statKey
	 * @param trackId
	 * @param miAppEntry
	 * @param fuid
	 * @param curPageName
	 * @param curPageId
	 * @param curPageEventName
	 * @param curPageEventId
	 * @param itemPos
	 * @param loginType
	 * @param payType
	 * @param errCode
	 * @param strategyId
	 */
	public static void sendStat(String statKey,
								String trackId,
								MiAppEntry miAppEntry, String fuid,
								String curPageName,
								String curPageId,
								String curPageEventName,
								String curPageEventId,
								String itemPos,
								String loginType,
								String payType,
								String errCode,
								String strategyId) {
		if (PatchProxy.proxy(new Object[]{statKey, trackId, miAppEntry, fuid, curPageName, curPageId, curPageEventName,
				curPageEventId, itemPos, loginType, payType, errCode, strategyId}, null, changeQuickRedirect, true, 939, new Class[]{String.class, String.class, MiAppEntry.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (PatchProxy.proxy(new Object[]{statKey, trackId, miAppEntry, fuid, curPageName, curPageId, curPageEventName,
				curPageEventId, itemPos, loginType, payType, errCode, strategyId}, null, changeQuickRedirect, true, 937, new Class[]{String.class, String.class, MiAppEntry.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Empty or null optional arguments are left out of the map entirely rather than sent as
		// empty values.
		Map<String, Object> params = new HashMap<>();
		// The channel id, version keys and app version are added only when an app entry is given.
		// dev_appid also needs a non-empty new app id.
		if (miAppEntry != null) {
			params.put("cid", AppInfoUtils.getChannelId(context));
			params.put("sdk_jar_version", "SDK_APP_3.6.2");
			if (!TextUtils.isEmpty(miAppEntry.getNewAppId())) {
				params.put("dev_appid", miAppEntry.getNewAppId());
			}
			params.put("client_version", AndroidUtils.getAppVersion(context));
		}
		if (!TextUtils.isEmpty(fuid)) {
			params.put("fuid", fuid);
		}

		if (!TextUtils.isEmpty(trackId)) {
			params.put("track_id", trackId);
		}
		// The strategy starts empty and takes strategyId only when that is non-empty, so the
		// strategy key below is added only in that case.
		String strategy = "";
		if (!TextUtils.isEmpty(strategyId)) {
			strategy = strategyId;
		}
		// These keys are put on every call, whatever arguments were passed.
		params.put("ac", "gamesdkstat");
		params.put("sdk_service_version", "SDK_APP_3.6.2");
		params.put("unionid", StatInitUtils.getInstance().getUnionId());
		params.put("sdk_sessionid", "");
		if (!TextUtils.isEmpty(curPageName)) {
			params.put("curpage_name", curPageName);
		}
		if (!TextUtils.isEmpty(curPageId)) {
			params.put("curpage_id", curPageId);
		}
		if (!TextUtils.isEmpty(curPageEventName)) {
			params.put("curpage_event_name", curPageEventName);
		}
		if (!TextUtils.isEmpty(curPageEventId)) {
			params.put("curpage_event_id", curPageEventId);
		}
		if (!TextUtils.isEmpty(itemPos)) {
			params.put("curpage_item_pos", itemPos);
		}
		if (!TextUtils.isEmpty(loginType)) {
			params.put("curpage_event_login_type", loginType);
		}
		if (!TextUtils.isEmpty(payType)) {
			params.put("curpage_event_pay_type", payType);
		}
		if (!TextUtils.isEmpty(errCode)) {
			params.put("curpage_event_err_code", errCode);
		}
		if (!TextUtils.isEmpty(strategy)) {
			params.put("curpage_event_strategy_id", strategy);
		}

		params.put("client", "miapp");
		params.put("data_type", "0");
		// The map is sent under statKey through SdkInitializer and does not go through DataSDK or
		// the worker thread.
		SdkInitializer.getInstance().report(statKey, params);
	}

	/**
	 * 子线程上报
	 *
	 * @param packageName
	 * @param dataType
	 * @param eventName
	 * @param pageId
	 * @param appEntry
	 */
	public static void reportPageEvent(String packageName, String dataType, String eventName,
									   String pageId, MiAppEntry appEntry) {
		if (PatchProxy.proxy(new Object[]{packageName, dataType, eventName, pageId, appEntry}, null, changeQuickRedirect, true, 924, new Class[]{String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
			return;
		}
		// The report is posted to the worker thread as a ReportEventTask. The fuid, event id and
		// extra fields are null.
		postTask(packageName, dataType, eventName, pageId, null, null, null, appEntry);
	}

	public static void reportDetailed(String packageName, String dataType, String eventName,
									  String pageId, String fuid, MiAppEntry appEntry) {
		if (PatchProxy.proxy(new Object[]{packageName, dataType, eventName, pageId, fuid, appEntry}, null, changeQuickRedirect, true, 925, new Class[]{String.class, String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
			return;
		}
		// Same as reportPageEvent, but the caller's fuid is passed through.
		postTask(packageName, dataType, eventName, pageId, fuid, null, null, appEntry);
	}

	/**
	 * 子线程执行task任务
	 *
	 * @param packageName
	 * @param dataType
	 * @param eventName
	 * @param pageId
	 */
	private static void postTask(String packageName,
								 String dataType, String eventName,
								 String pageId, String fuid, String eventId, String extra, MiAppEntry appEntry) {
		// Both proxy checks must decline before the task is posted, and either one can end the
		// call early.
		if (PatchProxy.proxy(new Object[]{packageName, dataType, eventName, pageId, fuid, eventId, extra, appEntry}, null, changeQuickRedirect, true, 914, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
			return;
		}
		if (PatchProxy.proxy(new Object[]{packageName, dataType, eventName, pageId, fuid, eventId, extra, appEntry, null}, null, changeQuickRedirect, true, 915, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, MiAppEntry.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		// The task carries a null item list and runs after any tasks already queued on
		// workHandler.
		workHandler.post(new ReportEventTask(appEntry, packageName, dataType, eventName, pageId, fuid, eventId, extra, null));
	}

	/**
	 * 同步任务
	 */
	synchronized private static void enqueueTask(String packageName,
												 String dataType, String eventName,
												 String pageId, String fuid, String eventId, String extra, MiAppEntry appEntry, List<ItemBean> itemBeans) {
		// Synchronized, like reportEvent, so posts made through this path reach the handler one at
		// a time.
		if (PatchProxy.proxy(new Object[]{packageName, dataType, eventName, pageId, fuid, eventId, extra, appEntry, itemBeans}, null, changeQuickRedirect, true, 917, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, MiAppEntry.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Posts a ReportItemsTask to the same worker handler that postTask uses, so both paths
		// share one queue and are run in the order they were posted.
		workHandler.post(new ReportItemsTask(appEntry, packageName, dataType, eventName, pageId, fuid, eventId, extra, itemBeans));
	}

}
