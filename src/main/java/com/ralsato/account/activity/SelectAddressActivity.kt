/*
 * Shows a scrollable list of entries sorted by pinyin, with sticky group headers and a side
 * character index, and returns the tapped entry's code to the calling screen. onCreate inflates
 * the layout, applies the status-bar inset and stores a dark mode state on the root view, then
 * calls initView. initView wires the adapter, the index and the click listeners, and starts
 * loadContacts. The contacts list is shared with the adapter, so entries loaded later appear once
 * the adapter is notified.
 */
package com.ralsato.account.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.darkmode.DarkModeState
import com.ralsato.account.activity.addressview.adapter.ContactAdapter
import com.ralsato.account.activity.addressview.adapter.TestUtils
import com.ralsato.account.activity.addressview.cn.CNPinyin
import com.ralsato.account.activity.addressview.cn.CNPinyinFactory
import com.ralsato.account.activity.addressview.search.CharIndexView
import com.ralsato.account.activity.addressview.search.Contact
import com.ralsato.account.activity.addressview.stickyheader.StickyHeaderDecoration
import com.ralsato.account.base.BaseActivity
import com.ralsato.account.databinding.ActivitySelectAddressBinding
import com.ralsato.common_ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

class SelectAddressActivity : BaseActivity() {

    companion object {
        const val RESULT_SELECT = 105
    }

    /**
     * The adapter holds this same list instance, and loadContacts adds to it in place, so the list
     * must not be replaced by a new one.
     */
    private val contacts = ArrayList<CNPinyin<Contact>?>()
    private var adapter: ContactAdapter? = null

    private lateinit var binding:ActivitySelectAddressBinding

    private lateinit var darkModeManager: DarkModeState

    private fun initView() {
        binding.backButton.setOnClickListener { v -> onBackClick(v)}

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        binding.recyclerView.layoutManager = layoutManager

        adapter = ContactAdapter(contacts)
        binding.recyclerView.adapter =adapter
        // The decoration is given the adapter so that the headers it draws follow the adapter's
        // items.
        binding.recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))

        // Loading starts only after the adapter is assigned, so the notify that follows the load
        // reaches it.
        loadContacts()

        binding.charIndex.setOnCharIndexChangedListener(object : CharIndexView.OnCharIndexChangedListener {
            override fun onCharIndexChanged(c: Char) {

                // The list is sorted, so the first entry whose firstChar matches is the start of
                // that letter's group. For example, with A, B, B and c = 'B', the list scrolls to
                // position 1 at the top. If no entry matches, or nothing has loaded yet, the list
                // does not scroll.
                for (i in contacts.indices) {
                    val name = contacts[i]
                    if (name!!.firstChar == c ) {
                        layoutManager.scrollToPositionWithOffset(i, 0)// 第二个参数为偏移量
                        return
                    }
                }
            }

            override fun onCharIndexSelected(currentIndex: String) {
                // 显示当前  字母
                if (currentIndex.isNotEmpty()) {
                    // The label is only shown and updated here; this listener never hides it.
                    binding.indexLabel.visibility = View.VISIBLE
                    binding.indexLabel.text = currentIndex
                }
            }
        })

        adapter!!.setClickListener { v -> onContactClick(v) }
    }

    private fun onBackClick(v:View) {
        finish()
    }

    // 返回 当前行的 code
    private fun onContactClick(v:View?) {
        // Converts the tapped row view back to its index in contacts.
        val position = binding.recyclerView.getChildAdapterPosition(v!!)
        if (contacts[position] != null) {
            val contact = contacts[position]
            var data = Intent()
            // The caller receives result code 105 with the entry's code under the "code" extra.
            setResult(RESULT_SELECT,data.putExtra("code",contact!!.data.code))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

         binding = ActivitySelectAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableEdgeToEdge()
        // Only top padding is applied, equal to the status bar height, so content starts below the
        // status bar in edge-to-edge mode.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }
        // 设置 夜间模式
        // Initialize dark mode manager
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        // Night mode is detected by masking uiMode. The state is stored as a tag on the root view
        // under R.id.DarkModeManager so that views can look it up.
        darkModeManager = DarkModeState(isDarkMode)
        binding.root.setTag(R.id.DarkModeManager,darkModeManager)

        // Runs last because initView uses binding, which must already be inflated and set as the
        // content.
        initView()
    }

    // 加载地址列表
    fun loadContacts() {
        // 在 IO 线程中构建并排序, 主线程中刷新列表
        lifecycleScope.launch(Dispatchers.IO) {
            // Builds and sorts the list on the IO dispatcher. Collections.sort uses the natural
            // ordering of CNPinyin.
            val cnlist = CNPinyinFactory.createCNPinyinList(TestUtils.contactList(this@SelectAddressActivity))
            Collections.sort(cnlist)
            // The list is changed on the main thread because the adapter reads it there while
            // drawing.
            withContext(Dispatchers.Main){
                contacts.addAll(cnlist)
                adapter?.notifyDataSetChanged()
            }

        }
    }

}
