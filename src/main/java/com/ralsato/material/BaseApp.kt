/*
 * Sets up this module when the app starts, then keeps fee configuration in sync. init stores the
 * Application, initializes LitePal and the module database, and then launches one IO coroutine.
 * That coroutine syncs fee configs and fetches the server date, which RatingConfig saves when the
 * fetch succeeds. A permanent observer on the config-success event launches a fresh fee-config
 * sync in the same scope each time it fires. release and onEvent do nothing.
 */
package com.ralsato.material

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import com.ralsato.material.api.bean.StringDateResult
import com.ralsato.material.repository.RemoteMaterialRepository
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.utils.RatingConfig
import app.events.UiEvents
import app.net.result.ApiResult
import org.litepal.LitePal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import module.AppModule

/**
 * 集中初始化
 */
class BaseApp : AppModule {

    override fun init(application: Application) {
        // Assigned first so code that reads BaseApp.context during or after init finds it set.
        // Reading it before init throws, because it is lateinit.
        context = application
        LitePal.initialize(application)
        // 初始化本模块内部的数据库
        DatabaseProvider.init(application)
        // A single MainScope is shared by the startup sync and every later resync. Its
        // SupervisorJob keeps one failed launch from cancelling the others.
        val modulesCoroutinesScope = MainScope()
        modulesCoroutinesScope.launch {
            // Network and database calls run on the IO dispatcher, off the main thread. Fee
            // configs are synced before the server date is requested, in that order.
            withContext(Dispatchers.IO) {
                //优先执行配置
                val feeConfigRepo = DatabaseProvider.getFeeConfigRepository()
                // 同步配置到本地数据库
                feeConfigRepo.syncFeeConfigs()
                // 获取服务器时间
                val remoteMaterialModel = RemoteMaterialRepository
                val apiResp = remoteMaterialModel.fetchServerDate()
                // Only a Success whose payload is a StringDateResult with non-null data is stored.
                // Any other result leaves the saved remote config unchanged.
                when (apiResp) {
                    is ApiResult.Success -> {
                        val data = apiResp.data
                        if (data is StringDateResult && data.data != null) {
                            data.data?.let { RatingConfig().saveRemoteConfig(it) }
                        }
                    }
                    else -> {}
                }
            }
        }
        // observeForever is not bound to any lifecycle, so every emission starts another sync for
        // as long as the process lives.
        UiEvents.getConfigJsonSuccess().observeForever {
            //远程配置获取成功后同步报价配置
            onLiveDataChanged(modulesCoroutinesScope, it)
        }
    }

    override fun release(application: Application) {

    }

    override fun onEvent(activity: Activity?, event: Int, vararg args: Any?) {

    }

    /**
     * Each call launches a separate coroutine, so two quick emissions can run two syncs at once.
     */
    private fun onLiveDataChanged(modulesCoroutinesScope: CoroutineScope, s: String?) {
        //触发报价接口配置
        modulesCoroutinesScope.launch {
            withContext(Dispatchers.IO) {
                //同步报价接口
                val feeConfigRepo = DatabaseProvider.getFeeConfigRepository()
                feeConfigRepo.syncFeeConfigs()
            }
        }
    }

    companion object {
        /**
         * The static holds the Application passed to init, not an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Application
    }
}
