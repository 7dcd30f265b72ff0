/*
 * An AndroidX Startup initializer that depends on the same two initializers as GraftInitializer.
 * On the calling thread it sets up utilities, Fragmentation, AGConnect with crash collection off,
 * per-process WebView data directories, CC with MainComponent, and AutoSize fold-screen widths. A
 * GlobalScope coroutine then sets the share delegate, fetches remote config into ConfigUrlConsumer
 * or ConfigErrorConsumer, and initializes ConfigManager.
 */
package com.ralsato.initializer

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Trace
import android.util.Log
import android.webkit.WebView
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_base.ScreenAdapter
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_utils.ColorUtils
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.MainComponent
import com.ralsato.knockout.SocialShareHandler
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.crash.AGConnectCrash
import com.jeremyliao.liveeventbus.utils.AppUtils
import me.jessyan.autosize.AutoSizeConfig
import me.yokeyword.fragmentation.Fragmentation
import config.ConfigManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock

class MainInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initMain(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java
        )
    }

    fun initMain(context: Context){
        // The trace section covers only the synchronous steps; the coroutine work runs after
        // endSection.
        Trace.beginSection("MainInitializer")
        Utils.init(context.applicationContext as? Application?)



        Fragmentation.builder()
            .stackViewMode(2)
            .debug(false)
            .install()

        AGConnectInstance.initialize(context)
        AGConnectCrash.getInstance().enableCrashCollection(false)


        //<editor-fold desc="设置 WebView 的 DataDir 以处理 Android 9+ 上的多进程问题">
        setupWebViewDataDir(context)
        //</editor-fold>

        AppUtils.init(BaseApp.instance)
        // CC and AppUtils take BaseApp.instance rather than the passed context, so that instance
        // must already exist when this runs.
        CC.init(BaseApp.instance)

        CC.enableDebug(false)

        CC.enableVerboseLog(false)

        CC.registerComponent(MainComponent())


        val config = AutoSizeConfig.getInstance()
        //是否让框架支持折叠屏
        config.setFoldScreenAutoAdaptParam(
            ScreenAdapter.phoneDesignWidth,
            ScreenAdapter.padDesignWidth
        ).setLog(false)

        // Runs on the default dispatcher and is not tied to any lifecycle, so the config fetch can
        // finish after create returns.
        GlobalScope.launch {
            setupShareApp()
            // The config host is chosen from the cached Chinese-locale check.
            val configUrl = if (ColorUtils.isChineseLocaleCached()) {
                "https://config-cn.example/app/"
            } else {
                "https://config-global.example/app/"
            }
            // Successful results go to ConfigUrlConsumer and errors go to ConfigErrorConsumer.
            com.ralsato.common_utils.net.ImageDownloader.fetchStringAsync(configUrl, "", "config", null)
                .subscribe(ConfigUrlConsumer, ConfigErrorConsumer)
            ConfigManager.getInstance().init(context)
        }
        Log.e("xj_test", MainInitializer::class.java.simpleName)
        Trace.endSection()
    }

    private fun setupShareApp() {
        ShareAppUtils.delegate = SocialShareHandler.getInstance()
    }

    // webview setDataDirectorySuffix 的处理逻辑
    fun setupWebViewDataDir(context: Context) {
        // WebView.setDataDirectorySuffix exists only from API 28 (P), so earlier versions skip all
        // of this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        try {
            var processSuffix = ""
            // The main process keeps the default directory and an empty suffix. A process named
            // "app:push" gets suffix "_app:push", so its lock is checked under
            // app_webview_app:push.
            if (!ProcessUtils.isMainProcess()) { // 如果不是主进程
                val processName = ProcessUtils.getCurrentProcessName()
                WebView.setDataDirectorySuffix(processName)
                processSuffix = "_$processName"
            }
            checkWebViewLock(context, processSuffix)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    fun checkWebViewLock(context: Context, processSuffix: String) {
        val dataDir = context.dataDir.absolutePath
        val lockPath = "$dataDir/app_webview$processSuffix/webview_data.lock"
        val inUseFile = File(lockPath)

        // Runs only if the lock file exists; an exclusive lock is taken and released at once to
        // test whether another holder still has it.
        if (inUseFile.exists()) {
            try {
                val channel = RandomAccessFile(inUseFile, "rw").channel
                // use closes the channel on every path, which also releases the lock if it was
                // taken.
                channel.use {
                    // 锁被占用时 tryLock 返回 null，按异常处理
                    val lock: FileLock = channel.tryLock()
                    lock.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If locking fails, the file is deleted when present, and the deletion result is
                // passed to BaseApp.createFileIfNeeded.
                val deleted = if (inUseFile.exists()) inUseFile.delete() else false
                BaseApp.createFileIfNeeded(inUseFile, deleted)
            }
        }
    }
}
