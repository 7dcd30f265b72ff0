package com.ralsato.account.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import com.ralsato.account.BuyRecordDetailAct
import com.ralsato.account.R
import com.ralsato.account.base.BaseToolBarListActivity
import com.ralsato.account.databinding.PayLogListLayoutBinding
import com.ralsato.account.getPayTypeName
import com.ralsato.account.moudle.v2.RecordData
import com.ralsato.account.moudle.v2.RecordModel
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.servicesV2.OrderServicesV2
import com.gyf.immersionbar.ImmersionBar
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import app.darkmode.DarkModeState
import android.widget.TextView

class BuyRecordListActivity : BaseToolBarListActivity<RecordData>() {

    lateinit var darkModeManager: DarkModeState

    override fun getLayoutResId(): Int {
        return R.layout.pay_log_list_layout
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return com.ralsato.material.R.color.main_bg_color_white
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isDarkMode = (newConfig.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isDarkMode){
            val  immersionBar=  ImmersionBar.with(this@BuyRecordListActivity)
            immersionBar.statusBarColor(getStatusBarColor())
            immersionBar.init()
        }
    }

    override fun initUi() {
    }

    fun setupAdapter() {
        adapter?.apply {
            setOnItemClickListener { position: Int ->
                val data = getItem(position)
                if (data != null && data.isAliSubOrder()) {
                    BuyRecordDetailAct.start(
                        this@BuyRecordListActivity,
                        data
                    )
                }

            }
        }
        loadData()
    }

    override fun loadData() {
        OrderServicesV2.observeRecords(object : BaseObserver<RecordModel>() {
            override fun onSuccess(t: RecordModel) {
                adapter?.clear()
                val data = t.data
                if (data != null && data.isNotEmpty()) {
                    adapter?.addAll(t.data)
                } else {
                    adapter?.addAll(ArrayList())
                }
            }
        })
    }

    override fun onRefresh() {
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataBinding = binding as PayLogListLayoutBinding? ?: return

        val isDarkMode = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isDarkMode)

        val view = dataBinding.root
        view.setTag(com.ralsato.common_ui.R.id.DarkModeManager,darkModeManager)

        setupAdapter()
    }



    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<RecordData> {
        return MyHolder(parent)
    }

    inner class MyHolder(itemView: ViewGroup) :
        BaseViewHolder<RecordData>(itemView, R.layout.pay_log_item) {

        val titleView: TextView = `$`(R.id.tv_title)
        val statusView: TextView = `$`(R.id.tv_status)
        val validityView: TextView = `$`(R.id.tv_validity)
        val noView: TextView = `$`(R.id.tv_no)
        val orderTimeView: TextView = `$`(R.id.tv_order_time)
        val payTimeView: TextView = `$`(R.id.tv_pay_time)
        val equityTimeView: TextView = `$`(R.id.tv_equity_time)
        val typeView: TextView = `$`(R.id.tv_type)

        override fun setData(data: RecordData?) {
            statusView.text = getString(R.string.mine_payed)

            data?.let {
                validityView.text = it.validTime
                noView.text = it.orderNo
                orderTimeView.text = it.createTime
                payTimeView.text = it.payTime
                equityTimeView.text = it.pubTime
                typeView.text = getPayTypeName(it.payType)
            }
        }
    }
}
